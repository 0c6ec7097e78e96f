/*
 * Reads yoga class records ("sessions") from the app's local SQLite database and builds the SQL
 * text used to filter, sort and search them. Every public query method opens the database through
 * EvraRelDatabaseOpenHelper, runs one or more raw queries against the table for the current
 * language, turns each cursor row into a ProgramSession through sessionFrom, then closes the
 * cursor and the database. The static helpers build WHERE and ORDER BY fragments from saved search
 * selections or from a recommendation filter map, and getSessionsFTS splices those fragments into
 * its queries. getRecommendations combines these pieces and caches the chosen ids in
 * RecommendationsDatabase, so fresh recommendations are recomputed only when that cache is stale,
 * empty or forced.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.Settings;
import com.evrarel.androidplayer.models.ProgramSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class SessionsDatabase
{
	/**
	 * Column names read by sessionFrom; the search queries alias their selected columns to these
	 * same names so that one reader serves every query.
	 */
	private static final String COL_SESSION_ID = "id";
	private static final String COL_DURATION = "duration";
	private static final String COL_MAIN_PROGRAM_ID = "id_program";
	private static final String COL_LEVEL_ID = "id_level";
	private static final String COL_URL_ID = "url";
	private static final String COL_FALLBACK_URL_ID = "fallback_url";
	private static final String COL_TITLE = "title";
	private static final String COL_DESC = "desc";
	private static final String COL_STYLE = "name_style";
	private static final String COL_TEACHER = "name_teacher";
	private static final String COL_THUMB = "thumb";
	private static final String COL_PREVIEW = "preview";

	/**
	 * getDurationFilters treats these two values as open-end markers: a bucket whose minimum is 1
	 * gets only an upper bound, and one whose maximum is 300 gets only a lower bound.
	 */
	private static final int minDuration = 1;
	private static final int maxDuration = 300;
	private final static List<Integer> minutes = Arrays.asList(new Integer[]{minDuration, 5, 10, 15, 30, 45, 60, maxDuration});
	/**
	 * Search duration buckets in minutes. Each key maps to a range whose ends meet the next
	 * bucket's, e.g. 15 covers 12..23 and 30 covers 23..37. The minDuration and maxDuration of the
	 * outer buckets stand for open ends.
	 */
	private static Map<Integer, Integer> minDurationForSearch = new HashMap<>();
	/**
	 * A duration key produces a condition only when it has an entry in both maps, so 1, 5 and 300
	 * from the list above, or any other unmapped value, add nothing to the filter.
	 */
	private static Map<Integer, Integer> maxDurationForSearch = new HashMap<>();

	static {
		minDurationForSearch.put(10, minDuration);
		minDurationForSearch.put(15, 12);
		minDurationForSearch.put(30, 23);
		minDurationForSearch.put(45, 37);
		minDurationForSearch.put(60, 50);
	}

	static {
		maxDurationForSearch.put(10, 12);
		maxDurationForSearch.put(15, 23);
		maxDurationForSearch.put(30, 37);
		maxDurationForSearch.put(45, 50);
		maxDurationForSearch.put(60, maxDuration);
	}

	/**
	 * Returns the classes linked to one program in the order of their program_class priority, as
	 * basicQuery sorts them, and returns an empty list when the program has none.
	 */
	public List<ProgramSession> getSessionsForProgram(Context context, int programId)
	{
		List<ProgramSession> sessions = new ArrayList<>(0);
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

		String lang = LanguageUtils.getLanguage(context);
		String getQuery = getAllQuery(lang, programId);
		Cursor cur = db.rawQuery(getQuery, null);

		// looping through all rows and adding to list, sessions 75 and 77 are never listed
		if (cur.moveToFirst()) {
			do {
				ProgramSession session = sessionFrom(context, cur, programId);
				// In a do-while loop, continue jumps to the while test, so cur.moveToNext() still
				// runs and the loop moves on to the next row instead of spinning on the skipped
				// one.
				if (session.getId() == 75 || session.getId() == 77) {
					continue;
				}
				sessions.add(session);
			} while (cur.moveToNext());
		}

		// The cursor is closed before the database because it reads from that connection.
		cur.close();
		db.close();

		return sessions;
	}

	public ProgramSession getSession(Context context, int classId)
	{
		// A program id of 0 makes basicQuery add no program condition, but the join still requires
		// the class to be linked to at least one program.
		return getSession(context, classId, 0);
	}

	/**
	 * Returns null when no row matches. With a nonzero programId, the class must belong to that
	 * program.
	 */
	public ProgramSession getSession(Context context, int classId, int programId)
	{
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
		ProgramSession session = null;

		String lang = LanguageUtils.getLanguage(context);
		// A single id goes through the same IN-list query as getSessions, so both paths stay
		// consistent.
		String getQuery = getOneQuery(lang, classId, programId);
		Cursor cur = db.rawQuery(getQuery, null);

		if (cur.moveToFirst()) {
			session = sessionFrom(context, cur, programId);
		}

		cur.close();
		db.close();

		return session;
	}
	
	public ProgramSession getSessionByURL(Context context, String classURL)
	{
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
		ProgramSession session = null;

		String lang = LanguageUtils.getLanguage(context);
		String getQuery = getURLQuery(lang, classURL);
		Cursor cur = db.rawQuery(getQuery, null);

		// Only the first match is used; rows come back in pc.priority order, so a URL prefix
		// shared by several classes resolves to the one with the lowest priority value.
		if (cur.moveToFirst()) {
			int programId = 0;
			session = sessionFrom(context, cur, programId);
		}

		cur.close();
		db.close();

		return session;
	}

	public List<ProgramSession> getSessions(Context context, final List<Integer> classIds, int programId) {
		List<ProgramSession> sessions = new ArrayList<>(0);
		// Returns before the database is opened when there is nothing to look up.
		if (classIds.isEmpty()) {
			return sessions;
		}

		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

		String lang = LanguageUtils.getLanguage(context);
		String getQuery = getListQuery(lang, classIds, programId);
		Cursor cur = db.rawQuery(getQuery, null);

		// looping through all rows and adding to list, sessions 75 and 77 are never listed
		if (cur.moveToFirst()) {
			do {
				ProgramSession session = sessionFrom(context, cur, programId);
				if (session.getId() == 75 || session.getId() == 77) {
					continue;
				}
				sessions.add(session);
			} while (cur.moveToNext());
		}

		// The query returns rows in priority order, so they are re-sorted into the caller's id
		// order. For example, ids [9, 4, 7] with rows coming back as 4, 7, 9 end up as 9, 4, 7.
		Collections.sort(sessions, (o1, o2) -> (classIds.indexOf(o1.getId()) - classIds.indexOf(o2.getId())));

		cur.close();
		db.close();

		return sessions;
	}

	public List<ProgramSession> getSessions(Context context, final List<Integer> classIds) {
		return getSessions(context, classIds, 0);
	}

	public List<ProgramSession> getNewSessions(Context context) {
		List<ProgramSession> sessions = new ArrayList<>(0);
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
		String lang = LanguageUtils.getLanguage(context);
		// The first pass keeps only the classes that share the newest timestamp in the table.
		// GROUP BY c.id collapses the duplicate rows the join produces for a class linked to
		// several programs.
		String nonFiltered = "where c.timestamp = (select max(timestamp) from class_" + lang + ") group by c.id order by c.timestamp desc, c.id desc";
		String query = "select c.* from class_" + lang + " c join program_class pc on pc.id_class = c.id " + nonFiltered;
		Cursor cur = db.rawQuery(query, null);

		// looping through all rows and adding to list
		if (cur.moveToFirst()) {
			do {
				ProgramSession session = sessionFrom(context, cur, 0);
				sessions.add(session);
			} while (cur.moveToNext());
		}
		cur.close();

		// When the newest batch has fewer than 10 classes, it is thrown away and replaced by the
		// 10 most recent classes overall, so the result holds either the whole newest batch or at
		// most 10 classes.
		if (sessions.size() < 10) {
			sessions.clear();
			String orderByLimit = "group by c.id order by c.timestamp desc, c.id desc limit 10";
			String query2 = "select c.* from class_" + lang + " c join program_class pc on pc.id_class = c.id " + orderByLimit;
			Cursor cur2 = db.rawQuery(query2, null);
			if (cur2.moveToFirst()) {
				do {
					ProgramSession session = sessionFrom(context, cur2, 0);
					sessions.add(session);
				} while (cur2.moveToNext());
			}
			cur2.close();
		}

		// The database is closed only after both passes, because the fallback query reuses the
		// same connection.
		db.close();
		return sessions;
	}

	/**
	 * Builds one ProgramSession from the cursor's current row. mainProgramId is the program the
	 * caller asked about, and it is stored next to the row's own id_program.
	 */
	private ProgramSession sessionFrom(Context context, Cursor cur, int mainProgramId)
	{
		int id = cur.getInt(cur.getColumnIndex(COL_SESSION_ID));
		int duration = cur.getInt(cur.getColumnIndex(COL_DURATION));
		int programId = cur.getInt(cur.getColumnIndex(COL_MAIN_PROGRAM_ID));
		int levelId = cur.getInt(cur.getColumnIndex(COL_LEVEL_ID));
		String url = cur.getString(cur.getColumnIndex(COL_URL_ID));
		String furl = cur.getString(cur.getColumnIndex(COL_FALLBACK_URL_ID));

		String titleDb = cur.getString(cur.getColumnIndex(COL_TITLE));
		String descDb = cur.getString(cur.getColumnIndex(COL_DESC));

		// replace escaped line breaks with real ones
		if (titleDb != null) {
			// The stored text holds a backslash followed by n, and this turns each such pair into
			// a real newline.
			titleDb = titleDb.replace("\\n", "\n");
		}
		if (descDb != null) {
			descDb = descDb.replace("\\n", "\n");
		}

		// the raw style name is kept as a key next to its localized text
		String rawStyle = cur.getString(cur.getColumnIndex(COL_STYLE));
		String style = rawStyle;

		String rawTeacher = cur.getString(cur.getColumnIndex(COL_TEACHER));
		String teacher = rawTeacher;

		String thumbName = cur.getString(cur.getColumnIndex(COL_THUMB));
		String previewUrl = cur.getString(cur.getColumnIndex(COL_PREVIEW));

		// look up a string resource named like the raw style to show to the user
		Resources res = context.getResources();
		// getIdentifier returns 0 when no string resource has that name, which is the case the
		// else branch handles.
		int resId = res.getIdentifier(rawStyle, "string", context.getPackageName());
		if (resId != 0) {
			style = res.getString(resId);
		} else {
			// no such resource: keep the raw name
			style = rawStyle;
		}
		// A null title or description is replaced with fixed English placeholder text, so the view
		// never gets null here.
		String title = titleDb != null ? titleDb : "Default title";
		String desc = descDb != null ? descDb : "Default desc";

		// Whether the class is free is looked up with the row's own program id, not with
		// mainProgramId.
		return new ProgramSession(id, title, desc, duration, isFree(context, id, programId),
				programId, mainProgramId, levelId, url, furl, rawStyle, style, teacher,
				thumbName, previewUrl);
	}

	private boolean isFree(Context context, int classId, int programId)
	{
		return ProgramResources.isFreeSession(context, programId, classId);
	}

	/**
	 * Builds the shared select. For example, lang "en", program 12 and chunk "where c.id in (3,8)
	 * " give "select c.* from class_en c join program_class pc on pc.id_class = c.id and
	 * pc.id_program = 12 where c.id in (3,8)  group by c.id order by pc.priority;". The program
	 * condition sits in the join's ON clause.
	 */
	private String basicQuery(String lang, int mainProgramId, String pathChunk)
	{
		return new StringBuilder().append("select c.* from class_").append(lang)
				.append(" c join program_class pc on pc.id_class = c.id ")
				.append(mainProgramId == 0 ? "" : "and pc.id_program = " + mainProgramId + " ")
				.append(pathChunk == null ? "" : pathChunk + " ")
				.append("group by c.id order by pc.priority;").toString();
	}

	private String getAllQuery(String lang, int mainProgramId)
	{
		return basicQuery(lang, mainProgramId, null);
	}
	
	private String getListQuery(String lang, final List<Integer> classIds, int programId)
	{
		// TextUtils.join turns [3, 8] into "3,8", giving "where c.id in (3,8) ".
		String path = "where c.id in (" + TextUtils.join(",", classIds) + ") ";
		return basicQuery(lang, programId, path);
	}

	private String getOneQuery(String lang, int classId, int programId)
	{
		List<Integer> classIds = new ArrayList<>();
		classIds.add(classId);
		return getListQuery(lang, classIds, programId);
	}

	private String getURLQuery(String lang, String classURL)
	{
		// The trailing % makes this a prefix match on either URL column, and sqlEscapeString wraps
		// the pattern in single quotes and doubles any quotes inside it.
		String likeUrl = DatabaseUtils.sqlEscapeString(classURL + "%");
		String path = "where c.url like " + likeUrl + " or c.fallback_url like " + likeUrl;
		return basicQuery(lang, 0, path);
	}

	//full text search
	public List<ProgramSession> getSessionsFTS(Context context,
											   String searchText,
											   String filterText,
	                                           String sortQuery,
	                                           HashMap<String, ArrayList<Integer>> recommendationsFilters,
	                                           boolean searchInPrograms)
	{
		// Runs up to two passes over the class table and merges their rows in order, without
		// duplicates. filterText is a raw SQL condition, such as the output of getFiltersQuery,
		// and sortQuery is a raw ORDER BY list. When recommendationsFilters is non-null,
		// excludeFromRecommendations decides which rows are kept; otherwise the search exclusion
		// rules do.
		List<ProgramSession> sessions = new ArrayList<>();

		boolean hasSearchText = searchText != null && !searchText.trim().isEmpty();
		boolean hasSortQuery = sortQuery != null && !sortQuery.trim().isEmpty();
		boolean hasFiltersQuery = filterText != null && !filterText.trim().isEmpty();

		String lang = LanguageUtils.getLanguage(context);
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

		String query;
		if (hasSearchText) {
			String filter;
			if (hasFiltersQuery) {
				// With search text there is already a WHERE clause, so the filter joins it with
				// AND. In the branch below, the filter becomes the WHERE clause itself.
				filter = "AND " + filterText;
			} else {
				filter = "";
			}

			String sort;
			if (hasSortQuery) {
				sort = sortQuery;
			} else {
				sort = "";
			}

			// The trimmed text is wrapped in % so it matches anywhere inside a column, and it is
			// escaped and quoted for the query.
			final String likeTitleQuery = DatabaseUtils.sqlEscapeString("%" + searchText.trim() + "%");
			// The first, narrower pass matches only the class title, teacher and style, plus the
			// program's title and description when searchInPrograms is set. Its hits come first in
			// the result.
			query = "SELECT c.id as id, c.id_level as id_level, c.id_program as id_program, c.url as url, c.fallback_url as fallback_url, c.duration as duration, " +
					"c.title as title, c.desc as desc, c.name_style as name_style, c.name_teacher as name_teacher, c.thumb as thumb, " +
					"c.preview as preview FROM class_" + lang + " c " +
					"JOIN program_" + lang + " p on c.id_program = p.id " +
					"WHERE (c.title LIKE " + likeTitleQuery + " OR " +
					"name_teacher LIKE " + likeTitleQuery + " OR " +
					"name_style LIKE " + likeTitleQuery +
					(searchInPrograms ? " OR p.title LIKE " + likeTitleQuery + " OR p.desc LIKE " + likeTitleQuery + " " : "") +
					")" + filter + " GROUP BY c.id ORDER BY " + sort + ";";
		} else {
			String filter;
			if (hasFiltersQuery) {
				filter = "WHERE " + filterText;
			} else {
				filter = "";
			}

			String sort;
			if (hasSortQuery) {
				sort = sortQuery;
			} else {
				sort = "";
			}

			query = "SELECT c.id as id, c.id_level as id_level, c.id_program as id_program, c.url as url, c.fallback_url as fallback_url, c.duration as duration, " +
					"c.title as title, c.desc as desc, c.name_style as name_style, c.name_teacher as name_teacher, c.thumb as thumb, " +
					"c.preview as preview FROM class_" + lang + " c " +
					filter + " GROUP BY c.id ORDER BY " + sort + ";";
		}

		Cursor cur = db.rawQuery(query, null);

		if (cur.moveToFirst()) {
			do {
				ProgramSession session = sessionFrom(context, cur, 0);
				// Recommendation filtering takes priority: when a filter map is given, the
				// title-only or general search exclusions are not applied.
				if (recommendationsFilters != null) {
					// List.contains relies on ProgramSession.equals, so a class already taken is
					// not added a second time.
					if (!excludeFromRecommendations(session, recommendationsFilters) && !sessions.contains(session)) {
						sessions.add(session);
					}
				} else {
					if (hasSearchText) {
						if (!excludeFromSearchInTitle(session) && !sessions.contains(session)) {
							sessions.add(session);
						}
					} else {
						if (!excludeFromSearch(session) && !sessions.contains(session)) {
							sessions.add(session);
						}
					}
				}
			} while (cur.moveToNext());
		}
		cur.close();

		// The second pass also matches the description and keywords, and its new hits are appended
		// after the first pass's hits.
		if (hasSearchText) {
			String filter;
			if (hasFiltersQuery) {
				filter = "AND " + filterText;
			} else {
				filter = "";
			}

			String sort;
			if (hasSortQuery) {
				sort = sortQuery;
			} else {
				sort = "";
			}

			final String likeTextQuery = DatabaseUtils.sqlEscapeString("%" + searchText.trim() + "%");
			query = "SELECT c.id as id, c.id_level as id_level, c.id_program as id_program, c.url as url, c.fallback_url as fallback_url, c.duration as duration, " +
					"c.title as title, c.desc as desc, c.name_style as name_style, c.name_teacher as name_teacher, c.thumb as thumb, " +
					"c.preview as preview FROM class_" + lang + " c " +
					"JOIN program_" + lang + " p on c.id_program = p.id " +
					"WHERE (c.title LIKE " + likeTextQuery + " OR c.desc LIKE " + likeTextQuery + " OR " +
					"name_teacher LIKE " + likeTextQuery + " OR " +
					"name_style LIKE " + likeTextQuery + " OR " +
					"keywords LIKE " + likeTextQuery +
					(searchInPrograms ? " OR p.title LIKE " + likeTextQuery + " OR p.desc LIKE " + likeTextQuery + " " : "") +
					")" + filter + " GROUP BY c.id ORDER BY " + sort + ";";

			Cursor cur2 = db.rawQuery(query, null);

			if (cur2.moveToFirst()) {
				do {
					ProgramSession session = sessionFrom(context, cur2, 0);
					if (recommendationsFilters != null) {
						if (!excludeFromRecommendations(session, recommendationsFilters) && !sessions.contains(session)) {
							sessions.add(session);
						}
					} else {
						// This pass uses the general exclusion rule, not the stricter title-only
						// list, so a class from one of those programs can still appear here if it
						// matches.
						if (!excludeFromSearch(session) && !sessions.contains(session)) {
							sessions.add(session);
						}
					}
				} while (cur2.moveToNext());
			}
			cur2.close();
		}

		db.close();
		return sessions;
	}

	public List<String> getKeywordsFTS(Context context)
	{
		// Collects the distinct keywords for the current language. Each row's text is a
		// comma-separated list, and the keywords keep the order in which they are first seen.
		List<String> keywords = new ArrayList<>();

		String lang = LanguageUtils.getLanguage(context);
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

		String query = "SELECT * FROM keywords_" + lang;
		Cursor cur = db.rawQuery(query, null);

		if (cur.moveToFirst()) {
			if (cur.moveToFirst()) {
				do {
					String text = cur.getString(cur.getColumnIndex("text"));
					// For example, "Calm, calm ,Focus" gives "calm" and "focus": each piece is
					// trimmed and lowercased, and repeats are dropped.
					String[] splits = text.split(",");
					for (int i = 0; i < splits.length; i++) {
						String keyword = splits[i].trim();
						keyword = keyword.toLowerCase();
						if (!keywords.contains(keyword)) {
							keywords.add(keyword);
						}
					}
				} while (cur.moveToNext());
			}
		}

		cur.close();
		db.close();
		return keywords;
	}

	public List<String> getTopKeywords(Context context)
	{
		List<String> keywords = new ArrayList<>();

		String lang = LanguageUtils.getLanguage(context);
		SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

		// Reads the single localized "top_keywords" text for the current language and splits it
		// the same way as getKeywordsFTS.
		String query = "SELECT text FROM localization WHERE locale == '" + lang + "' " + "AND id == 'top_keywords'";
		Cursor cur = db.rawQuery(query, null);

		if (cur.moveToFirst()) {
			if (cur.moveToFirst()) {
				do {
					String text = cur.getString(cur.getColumnIndex("text"));
					String[] splits = text.split(",");
					for (int i = 0; i < splits.length; i++) {
						String keyword = splits[i].trim();
						keyword = keyword.toLowerCase();
						if (!keywords.contains(keyword)) {
							keywords.add(keyword);
						}
					}
				} while (cur.moveToNext());
			}
		}

		cur.close();
		db.close();
		return keywords;
	}

	/**
	 * True when the session's main program is one of three ProgramId entries, which keeps its
	 * classes out of search results.
	 */
	private static boolean excludeFromSearch(ProgramSession session) {
		return session.getMainProgramId() == ProgramResources.ProgramId.sevenMinutes.getValue() ||
				session.getMainProgramId() == ProgramResources.ProgramId.twentyMinutes.getValue()  ||
				session.getMainProgramId() == ProgramResources.ProgramId.challengeBeginner.getValue();
	}

	private static boolean excludeFromSearchInTitle(ProgramSession session) {
		// programs left out of the title-only search round
		List<Integer> excludedProgramIds = Arrays.asList(
				1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 29, 31, 93
		);

		// Adds a fixed list of program ids on top of the general search exclusions.
		return excludedProgramIds.contains(session.getMainProgramId()) || excludeFromSearch(session);
	}

	/**
	 * Returns true when a session must be left out of recommendations. Style ids 5 and 6 in the
	 * filter map allow prenatal and postnatal classes; without them, those classes are dropped.
	 */
	private static boolean excludeFromRecommendations(ProgramSession session, HashMap<String, ArrayList<Integer>> filters) {
		List<Integer> styles = filters.get(Settings.styles);

		boolean isPrenatal = false;
		if ("prenatal".equalsIgnoreCase(session.getStyle())) {
			// A prenatal-style class is allowed only when style 5 is among the selected styles,
			// and a postnatal-style class only when style 6 is. A null style list drops both.
			if (styles == null || !styles.contains(5)) {
				return true;
			} else {
				isPrenatal = true;
			}
		}

		boolean isPostnatal = false;
		if ("postnatal".equalsIgnoreCase(session.getStyle())) {
			if (styles == null || !styles.contains(6)) {
				return true;
			} else {
				isPostnatal = true;
			}
		}

		// A class from the prenatal or mombaby program is dropped unless the class itself passed
		// the matching style check above.
		if (!isPrenatal && ProgramResources.ProgramId.prenatal.getValue() == session.getProgramId()) {
			return true;
		}

		if (!isPostnatal && ProgramResources.ProgramId.mombaby.getValue() == session.getProgramId()) {
			return true;
		}

		List<Integer> excludedProgramIds = Arrays.asList(
				1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 29, 31, 93, 142, 143
		);

		if (excludedProgramIds.contains(session.getMainProgramId())) {
			return true;
		}

		// Vinyasa and hatha classes are recommended only while they are not marked completed.
		if ("vinyasa".equalsIgnoreCase(session.getStyle()) || "hatha".equalsIgnoreCase(session.getStyle())) {
			return EvraRelFirebaseDB.isCompleted(session.getId());
		}

		return false;
	}

	/**
	 * Returns the id of the class for today's advent-calendar entry, or -1 when there is none.
	 */
	private static int getAdventCalendarClassUid(Context context) {
		SessionsDatabase sessionsDatabase;
		String lang;
		int programId = -1;

		lang = LanguageUtils.getLanguage(context);

		// Only these two languages can get an entry, because every other language returns -1 here.
		if (!"fr".equalsIgnoreCase(lang) && !"it".equalsIgnoreCase(lang)) {
			return -1;
		}

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		// Calendar.MONTH counts from 0, so DECEMBER is 11. Day d picks the d-th
		// class of the program in priority order, counted after getSessionsForProgram leaves out
		// ids 75 and 77.
		if (day <= 25 && month == Calendar.DECEMBER && year == 2026) {
			if ("fr".equalsIgnoreCase(lang)) {
				programId = 182;
			}
			if ("it".equalsIgnoreCase(lang)) {
				programId = 183;
			}
			if ("de".equalsIgnoreCase(lang)) {
				programId = 184;
			}
			if ("en".equalsIgnoreCase(lang)) {
				programId = 248;
			}
		}

		// For example, on day 3 this picks index 2 of the program's list. If the list has fewer
		// entries than the day number, the method returns -1.
		if (programId != -1) {
			sessionsDatabase = new SessionsDatabase();
			List<ProgramSession> sessions = sessionsDatabase.getSessionsForProgram(context, programId);
			if (day - 1 < sessions.size()) {
				return sessions.get(day - 1).getId();
			}
		}
		return -1;
	}

	public List<ProgramSession> getRecommendations(Context context,
												   HashMap<String, ArrayList<Integer>> filters,
												   boolean forceInvalidate)
	{
		// Returns up to 11 recommended classes, with the advent-calendar class prepended when
		// there is one. Filter keys are the Settings constants: styles, levels and duration narrow
		// the query, and goals shape the sort.
		List<ProgramSession> recommendations = new ArrayList<>();

		RecommendationsDatabase recommendationsDatabase = new RecommendationsDatabase(context);
		List<Integer> savedRecommendations = recommendationsDatabase.getRecommendationIds();
		boolean olderThanThreeDays = recommendationsDatabase.isRecommendationsOlderThan3Days();
		// The cached ids are reused unless they are older than three days, the list is empty, or
		// the caller forces a refresh.
		boolean invalidate = olderThanThreeDays || savedRecommendations.isEmpty() || forceInvalidate;

		ProgramSession classOfTheDay = null;
		int classOfTheDayUid = getAdventCalendarClassUid(context);
		if (classOfTheDayUid != -1) {
			classOfTheDay = getSession(context, classOfTheDayUid);
		}

		// On the cached path, getSessions returns the classes in the saved id order.
		if (!invalidate) {
			SessionsDatabase sessionsDatabase = new SessionsDatabase();
			List<ProgramSession> sessions = sessionsDatabase.getSessions(context, savedRecommendations);
			if (classOfTheDay != null) {
				sessions.add(0, classOfTheDay);
			}
			return sessions;
		}

		int count = 0;
		String sort = getSortQueryForRecommendations(context, filters);

		List<Integer> styles = filters.get(Settings.styles);
		boolean checkInnerCirclePrograms = true;

		// With zero or one style, a single query collects the first 11 rows that pass the
		// exclusions, and that block is then shuffled.
		if (styles == null || styles.size() < 2) {
			String filterQuery = getFiltersQueryForRecommendations(context, filters);
			List<ProgramSession> searchSessions = getSessionsFTS(context, "", filterQuery, sort, filters, false);
			for (ProgramSession s : searchSessions) {
				if (!recommendations.contains(s)) {
					recommendations.add(s);
					count++;
				}
				if (count >= 11) {
					break;
				}
			}
			Collections.shuffle(recommendations);
		} else {
			int stylesCount = styles.size();
			// Each style gets an equal share rounded up. For example, with 3 styles the limit is
			// 11 / 3 + 1 = 4, so the first two styles give up to 4 each and the third stops when
			// the total reaches 11.
			int limit = 11 / stylesCount + 1;

			for (Integer style : styles) {
				if (count >= 11) {
					break;
				}
				HashMap<String, ArrayList<Integer>> separateStyleFilters = new HashMap<>();
				separateStyleFilters.putAll(filters);
				ArrayList<Integer> styleList = new ArrayList<>();
				styleList.add(style);
				separateStyleFilters.put(Settings.styles, styleList);
				String filterQuery = getFiltersQueryForRecommendations(context, separateStyleFilters);

				int styleCount = 0;
				List<ProgramSession> searchSessions = getSessionsFTS(context, "", filterQuery, sort, separateStyleFilters, false);
				for (ProgramSession s : searchSessions) {
					if (!recommendations.contains(s)) {
						recommendations.add(s);
						count++;
						styleCount++;
					}
					// count is shared across styles and the fallback passes, so the overall cap of
					// 11 holds across all of them.
					if (styleCount >= limit || count >= 11) {
						break;
					}
				}
			}

			Collections.shuffle(recommendations);
		}

		if (styles != null &&
		   (styles.contains(5) ||
			styles.contains(6))) {
			// no fallback without the style filter when prenatal or postnatal is selected
			checkInnerCirclePrograms = false;
		}

		// fill up without the style filter
		if (recommendations.size() < 11 && checkInnerCirclePrograms) {
			// The first fill-up drops the style filter and keeps the level and duration filters.
			// New rows are appended after the shuffled block, in sort order.
			List<ProgramSession> stylesLessRecommendations = new ArrayList<>();
			HashMap<String, ArrayList<Integer>> stylesLessFilter = new HashMap<>();
			stylesLessFilter.putAll(filters);
			stylesLessFilter.remove(Settings.styles);
			String filtersQuery = getFiltersQueryForRecommendations(context, stylesLessFilter);
			List<ProgramSession> searchSessions = getSessionsFTS(context, "", filtersQuery, sort, stylesLessFilter, false);
			for (ProgramSession s : searchSessions) {
				if (!recommendations.contains(s)) {
					recommendations.add(s);
					count++;
				}
				if (count >= 11) {
					break;
				}

			}
			Collections.shuffle(stylesLessRecommendations);
			recommendations.addAll(stylesLessRecommendations);
		}

		// fill up without the style and duration filters
		if (recommendations.size() < 11 && checkInnerCirclePrograms) {
			List<ProgramSession> emptyRecommendations = new ArrayList<>();
			HashMap<String, ArrayList<Integer>> emptyFilter = new HashMap<>();
			emptyFilter.putAll(filters);
			emptyFilter.remove(Settings.styles);
			// The second fill-up also drops the duration filter, leaving only the level filter,
			// and appends in the same way.
			emptyFilter.remove(Settings.duration);
			String filtersQuery = getFiltersQueryForRecommendations(context, emptyFilter);
			List<ProgramSession> searchSessions = getSessionsFTS(context, "", filtersQuery, sort, emptyFilter, false);
			for (ProgramSession s : searchSessions) {
				if (!recommendations.contains(s)) {
					recommendations.add(s);
					count++;
				}
				if (count >= 11) {
					break;
				}

			}
			Collections.shuffle(emptyRecommendations);
			recommendations.addAll(emptyRecommendations);
		}

		List<Integer> recIds = new ArrayList<>();
		for (ProgramSession s : recommendations) {
			recIds.add(s.getId());
		}

		// The ids are saved before the advent-calendar class is prepended, so the cache never
		// holds that class, and it is added again on each read.
		recommendationsDatabase.setRecommendationIds(recIds);

		if (classOfTheDay != null) {
			recommendations.add(0, classOfTheDay);
		}

		return recommendations;
	}

	public static String getFiltersQueryForRecommendations(Context context, HashMap<String, ArrayList<Integer>> filters)
	{
		// Joins the style, level and duration groups with AND; teachers are not part of
		// recommendation filtering. For example, styles [3,4] and levels [1] give "(id_style == 3
		// OR id_style == 4) AND (id_level == 1)". An empty map gives "", which getSessionsFTS
		// treats as no filter.
		List<String> filterList = new ArrayList<>();

		List<Integer> styles = filters.get(Settings.styles);
		filterList.addAll(getStyleFilters(context, styles));

		List<Integer> levels = filters.get(Settings.levels);
		filterList.addAll(getLevelFilters(context, levels));

		List<Integer> durations = filters.get(Settings.duration);
		filterList.addAll(getDurationFilters(context, durations));

		String filterQuery;
		if (!filterList.isEmpty()) {
			filterQuery = TextUtils.join(" AND ", filterList);
		} else {
			filterQuery = "";
		}
		return filterQuery;
	}

	public static String getSortQueryForRecommendations(Context context, HashMap<String, ArrayList<Integer>> filters)
	{
		String sort;

		// Each selected goal is mapped to a column name through GoalsDatabase.goals() and sorted
		// descending ahead of newest-first order. For example, goals mapped to colA and colB give
		// "colA desc, colB desc, timestamp desc, id". Goals without a mapped column are skipped.
		List<Integer> goals = filters.get(Settings.goals);
		if (goals != null) {
			GoalsDatabase goalsDatabase = new GoalsDatabase(context);
			SortedMap<Integer, String> goalsMap = goalsDatabase.goals();
			List<String> sortedGoalsList = new ArrayList<>();
			for (Integer goal : goals) {
				String goalColumn = goalsMap.get(goal);
				if (goalColumn != null) {
					sortedGoalsList.add(goalColumn + " desc");
				}
			}
			if (sortedGoalsList.size() > 0) {
				String goalsSort = TextUtils.join(", ", sortedGoalsList);
				String normalSort = "timestamp desc, id";
				sort = goalsSort + ", " + normalSort;
			} else {
				sort = "timestamp desc, id";
			}
		} else {
			sort = "timestamp desc, id";
		}

		return sort;
	}

	public static String getFiltersQuery(Context context)
	{
		// Builds the search WHERE fragment from the saved style, teacher, level and duration
		// selections in the same way as getFiltersQueryForRecommendations.
		List<String> filterList = new ArrayList<>();

		StylesDatabase stylesDatabase = new StylesDatabase(context);
		List<Integer> styles = stylesDatabase.getSelectedStyleIds();
		filterList.addAll(getStyleFilters(context, styles));

		TeachersDatabase teachersDatabase = new TeachersDatabase(context);
		List<Integer> teachers = teachersDatabase.getSelectedTeacherIds();
		filterList.addAll(getTeacherFilters(context, teachers));

		LevelsDatabase levelsDatabase = new LevelsDatabase(context);
		List<Integer> levels = levelsDatabase.getSelectedLevelIds();
		filterList.addAll(getLevelFilters(context, levels));

		DurationDatabase durationDatabase = new DurationDatabase(context);
		List<Integer> durations = durationDatabase.getSelectedDurations();
		filterList.addAll(getDurationFilters(context, durations));

		String filterQuery;
		if (!filterList.isEmpty()) {
			filterQuery = TextUtils.join(" AND ", filterList);
		} else {
			filterQuery = "";
		}
		return filterQuery;
	}

	public static void clearAllSearchFilters(Context context)
	{
		// Clears the five saved selections, goals included. The sort selection is left unchanged.
		StylesDatabase stylesDatabase = new StylesDatabase(context);
		stylesDatabase.setSelectedStyleIds(new ArrayList<>());

		TeachersDatabase teachersDatabase = new TeachersDatabase(context);
		teachersDatabase.setSelectedTeacherIds(new ArrayList<>());

		LevelsDatabase levelsDatabase = new LevelsDatabase(context);
		levelsDatabase.setSelectedLevelIds(new ArrayList<>());

		DurationDatabase durationDatabase = new DurationDatabase(context);
		durationDatabase.setSelectedDurations(new ArrayList<>());

		GoalsDatabase goalsDatabase = new GoalsDatabase(context);
		goalsDatabase.setSelectedGoalIds(new ArrayList<>());
	}

	public static String getSortQueryForSearch(Context context)
	{
		String sort;

		SortDatabase sortDatabase = new SortDatabase(context);
		int selectedSort = sortDatabase.getSelectedSort();
		// The chosen sort key comes first, and timestamp desc, id break ties. Any value other than
		// LEVEL or DURATION gives newest-first order.
		if (selectedSort == SortDatabase.LEVEL) {
			sort = "id_level, timestamp desc, id";
		} else if (selectedSort == SortDatabase.DURATION) {
			sort = "duration, timestamp desc, id";
		} else {
			sort = "timestamp desc, id";
		}

		GoalsDatabase goalsDatabase = new GoalsDatabase(context);
		List<Integer> goals = goalsDatabase.getSelectedGoalIds();
		if (goals != null) {
			SortedMap<Integer, String> goalsMap = goalsDatabase.goals();
			List<String> sortedGoalsList = new ArrayList<>();
			for (Integer goal : goals) {
				String goalColumn = goalsMap.get(goal);
				if (goalColumn != null) {
					sortedGoalsList.add(goalColumn + " desc");
				}
			}
			if (sortedGoalsList.size() > 0) {
				String goalsSort = TextUtils.join(", ", sortedGoalsList);
				// Goal columns are placed ahead of the chosen sort, so goals outrank the level or
				// duration ordering.
				sort = goalsSort + ", " + sort;
			}
		}

		return sort;
	}

	private static List<String> getStyleFilters(Context context, List<Integer> styles)
	{
		// Returns a list with zero or one element so that callers can add it with addAll without
		// checking for an empty selection.
		List<String> styleFilters = new ArrayList<>();
		if (styles != null && !styles.isEmpty()) {
			String prefix = "(";
			String postfix = ")";

			StringBuilder sb = new StringBuilder();
			sb.append(prefix);

			// build sub filter for styles
			String subFilter = buildSubFilter(styles, "id_style");
			sb.append(subFilter);

			sb.append(postfix);

			styleFilters.add(sb.toString());
		}
		return styleFilters;
	}

	private static List<String> getTeacherFilters(Context context, List<Integer> teachers)
	{
		List<String> teacherFilters = new ArrayList<>();
		if (teachers != null && !teachers.isEmpty()) {
			String prefix = "(";
			String postfix = ")";

			StringBuilder sb = new StringBuilder();
			sb.append(prefix);

			// build sub filter for teachers
			String subFilter = buildSubFilter(teachers, "id_teacher");
			sb.append(subFilter);

			sb.append(postfix);

			teacherFilters.add(sb.toString());
		}
		return teacherFilters;
	}

	private static List<String> getLevelFilters(Context context, List<Integer> levels)
	{
		List<String> levelFilters = new ArrayList<>();
		if (levels != null && !levels.isEmpty()) {
			String prefix = "(";
			String postfix = ")";

			StringBuilder sb = new StringBuilder();
			sb.append(prefix);

			// build sub filter for levels
			String subFilter = buildSubFilter(levels, "id_level");
			sb.append(subFilter);

			sb.append(postfix);

			levelFilters.add(sb.toString());
		}
		return levelFilters;
	}

	private static List<String> getDurationFilters(Context context, List<Integer> durations)
	{
		List<String> durationFilters = new ArrayList<>();

		if (durations != null && !durations.isEmpty()) {
			List<String> subFilters = new ArrayList<>();

			List<Integer> filterAboutDurations = new ArrayList<>(durations);
			if (filterAboutDurations.contains(15) && filterAboutDurations.contains(30)) {
				filterAboutDurations.add(20);
			}

			for (Integer duration : filterAboutDurations) {
				Integer minDur = minDurationForSearch.get(duration);
				Integer maxDur = maxDurationForSearch.get(duration);

				if (minDur != null && maxDur != null) {
					String subFilter = null;

					// An open-ended bucket gets a single bound. For example, 10 (min 1, max 12)
					// gives "duration <= 720", and 60 (min 50, max 300) gives "duration >= 3000".
					// Minutes are multiplied by 60 before they are compared with the column.
					if (minDur == minDuration || maxDur == maxDuration) {
						if (maxDur != maxDuration) {
							subFilter = COL_DURATION + " <= " + maxDur * 60;
						} else {
							subFilter = COL_DURATION + " >= " + minDur * 60;
						}
					} else {
						// A middle bucket gets both bounds. For example, 30 gives "(duration >=
						// 1380 AND duration <= 2220)".
						subFilter = "(" + COL_DURATION + " >= " + minDur * 60 + " AND " + COL_DURATION + " <= " + maxDur * 60 + ")";
					}

					if (subFilter != null) {
						subFilters.add(subFilter);
					}
				}
			}

			if (!subFilters.isEmpty()) {
				// The selected buckets are joined with OR inside one group, so [10, 30] gives
				// "(duration <= 720 OR (duration >= 1380 AND duration <= 2220))".
				String unitedSubfilters = TextUtils.join(" OR ", subFilters);
				String prefix = "(";
				String postfix = ")";

				// build sub filter for durations
				durationFilters.add(prefix + unitedSubfilters + postfix);
			}
		}

		return durationFilters;
	}

	private static String buildSubFilter(List<Integer> items, String columnName)
	{
		// Builds "column == id" for each id and joins them with OR. For example, [2, 5] on
		// id_style gives "id_style == 2 OR id_style == 5". An empty list gives an empty string,
		// but every caller checks for emptiness first.
		List<String> subfilterConditions = new ArrayList<>();
		for (Integer itemId : items) {
			String condition = columnName + " == " + itemId;
			subfilterConditions.add(condition);
		}
		return TextUtils.join(" OR ", subfilterConditions);
	}
}
