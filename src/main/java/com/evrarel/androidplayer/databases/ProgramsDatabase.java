/*
 * Reads the program catalogue from the SQLite database. It returns three things: collections with
 * their ordered program ids for a locale, full Program objects for a set of ids from a
 * per-language table, and the ids of programs with no availability row for a locale. Each query
 * method walks its cursor from the first row to the last, then closes the cursor and the database.
 * Program rows are turned into objects by programFrom, which restores line breaks, translates
 * style names through string resources and asks ProgramResources for the free and new flags.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramsCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads programs and collections from the SQLite database obtained from
 * EvraRelDatabaseOpenHelper. Each public method gets the database and closes it before
 * returning.
 */
public class ProgramsDatabase {

    /**
     * Column names that programFrom reads from a program row; COL_ID is also used for the
     * collection id in collectionsOfPrograms.
     */
    public static final String COL_ID = "id";

    public static final String COL_TITLE = "title";

    public static final String COL_DESC = "desc";

    public static final String COL_THUMB = "thumb";

    public static final String COL_TRAILER_URL = "trailer_url";

    public static final String COL_SQUARE = "square";

    public static final String COL_TRAILER = "trailer";

    public static final String COL_STYLES = "name_styles";

    public static final String COL_TEACHERS = "name_teachers";

    public static final String COL_LEVELS = "id_levels";

    public static final String COL_COUNT = "classes_count";

    /**
     * The query yields one row per collection and program pair, and rows are grouped by collection
     * id in first-seen order, so the SQL priority ordering decides both the list order and each
     * collection's program order. For example, rows (5,A,10), (5,A,11), (7,B,10) give [collection
     * 5 with 10 and 11, collection 7 with 10]. The inner joins drop collections with no title for
     * the locale or with no programs.
     */
    public List<ProgramsCollection> collectionsOfPrograms(Context context, String lang) {

        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

        List<ProgramsCollection> collections = new ArrayList<>();

        // Maps each collection id to the instance already in the result list, so later rows for
        // that id append to the same object.
        Map<Integer, ProgramsCollection> collectionsCache = new HashMap<>();

        String sql = "select collection.id, localization.text, collection_program.id_program "
                + "from collection "
                + "join collection_program on collection.id = collection_program.id_collection "
                + "join localization on localization.locale = ? "
                + "and localization.id=collection.id_localization_title "
                + "order by collection.priority, collection_program.priority";

        Cursor results = db.rawQuery(sql, new String[]{String.valueOf(lang)});
        if (results.moveToFirst()) {

            do {
                // The "id" column here resolves to collection.id, the only id column the select
                // returns.
                int collId = results.getInt(results.getColumnIndex(COL_ID));
                String title = results.getString(results.getColumnIndex("text"));
                int programId = results.getInt(results.getColumnIndex("id_program"));

                // A fresh object is built for every row but is discarded when the id is already
                // cached.
                ProgramsCollection collection = new ProgramsCollection(collId, title);

                if (collectionsCache.containsKey(collId)) {
                    collection = collectionsCache.get(collId);
                } else {
                    collections.add(collection);
                    collectionsCache.put(collId, collection);
                }

                collection.addProgramId(programId);

            } while (results.moveToNext());
        }

        results.close();
        db.close();

        return collections;
    }

    /**
     * Rows come back in database order, not in the order of the ids argument. An id passed twice
     * matches one row, and ids with no row are simply absent from the result.
     */
    public ArrayList<Program> getProgramById(Context context, String lang, int... ids) {

        ArrayList<Program> programList = new ArrayList<>(ids.length);

        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);

        // The table name is built from the language code, so lang "en" reads table program_en; the
        // ids are written straight into the IN list by join.
        Cursor results = db.rawQuery("select * from program_" + lang + " p where p.id in (" + join(",", ids) + ")", null);
        if (results.moveToFirst()) {
            do {
                programList.add(programFrom(context, results));
            } while (results.moveToNext());
        }

        results.close();
        db.close();

        return programList;
    }

    /**
     * Returns the id of every program that has no program_availability row for the given locale;
     * an empty list means all programs are available.
     */
    public List<Integer> programsNotAvailableForLanguage(Context context, String lang) {
        ArrayList<Integer> ids = new ArrayList<>();

        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
        String sql = "select * from program where id not in (select id_program from program_availability where locale = ?)";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lang)});
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                ids.add(id);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return ids;
    }

    /**
     * Builds a Program from the cursor's current row without moving the cursor; the caller
     * controls iteration.
     */
    private Program programFrom(Context context, Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
        String youtubeUrl = cursor.getString(cursor.getColumnIndex(COL_TRAILER_URL));
        String coverThumb = cursor.getString(cursor.getColumnIndex(COL_THUMB));
        String coverFull = cursor.getString(cursor.getColumnIndex(COL_TRAILER));
        String coverSquare = cursor.getString(cursor.getColumnIndex(COL_SQUARE));
        String title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
        String desc = cursor.getString(cursor.getColumnIndex(COL_DESC));

        if (title != null) {
            // Stored text holds the two characters backslash and n, which are turned into real
            // line breaks here.
            title = title.replace("\\n", "\n");
        }

        if (desc != null) {
            desc = desc.replace("\\n", "\n");
        }

        String styles = cursor.getString(cursor.getColumnIndex(COL_STYLES));
        String teachers = cursor.getString(cursor.getColumnIndex(COL_TEACHERS));
        String levels = cursor.getString(cursor.getColumnIndex(COL_LEVELS));
        int cnt = cursor.getInt(cursor.getColumnIndex(COL_COUNT));

        // translate the style names
        String[] stylesArray = styles.split(",");
        // Each comma-separated style name is looked up as a string resource of the same name;
        // names without a resource are kept unchanged, so "a,b" with only "a" defined becomes the
        // translated "a" followed by ",b".
        List<String> stylesTranslated = new ArrayList<>();
        for (int i = 0; i < stylesArray.length; i++) {
            String name = stylesArray[i];
            Resources res = context.getResources();
            int resourceId = res.getIdentifier(name, "string", context.getPackageName());
            // getIdentifier returns 0 when no such resource exists.
            if (resourceId != 0) {
                name = res.getString(resourceId);
            }
            stylesTranslated.add(name);
        }
        // The translated names are rejoined with commas in their original order, so positions
        // still line up with the raw styles string.
        String stylesTranslatedStr = String.join(",", stylesTranslated);

        // Null title or description becomes an empty string only after the newline step, which
        // itself skips nulls.
        title = title == null ? "" : title;
        desc = desc == null ? "" : desc;
        boolean isFreeSubscribed = ProgramResources.isFreeProgram(context, id);
        boolean isNew = ProgramResources.isNewProgram(id);
        // Both the raw and the translated style strings are stored on the Program.
        return new Program(id, title, desc, coverThumb, youtubeUrl, coverSquare, coverFull, styles, stylesTranslatedStr, teachers, levels, cnt, isFreeSubscribed, isNew);
    }

    /**
     * Puts the separator between items but not after the last, so {3, 8, 12} gives "3,8,12" and an
     * empty array gives an empty string.
     */
    private String join(String separator, int[] ids) {
        StringBuilder builder = new StringBuilder();
        int idCount = ids.length;
        for (int i = 0; i < idCount; i++) {
            builder.append(ids[i]);
            if (i < idCount - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
