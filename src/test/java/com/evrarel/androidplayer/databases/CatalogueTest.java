/*
 * Checks the catalogue database in the assets by calling ProgramResources and the filter, level,
 * style and teacher database classes, the same way the app does. Programs and sessions are
 * compared by id lists, and collections by titles, in the order the queries return them. One test
 * switches to French and back, so both language tables are covered. The last test swaps in a
 * cursor factory that records every cursor opened during a few reads, and checks that each one was
 * closed.
 */
package com.evrarel.androidplayer.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramCategory;
import com.evrarel.androidplayer.models.ProgramSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads the catalogue shipped in src/main/assets through the app's own database classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Lists the ids in the order given, so the assertions check both which programs come back and
     * their order.
     */
    private static List<Integer> programIds(List<Program> programs) {
        List<Integer> ids = new ArrayList<>();
        for (Program program : programs) ids.add(program.getId());
        return ids;
    }

    private static List<Integer> sessionIds(List<ProgramSession> sessions) {
        List<Integer> ids = new ArrayList<>();
        for (ProgramSession session : sessions) ids.add(session.getId());
        return ids;
    }

    /**
     * Collection titles in the order ProgramResources returns them, in the current language.
     */
    private List<String> categoryTitles() {
        List<String> titles = new ArrayList<>();
        for (ProgramCategory category : ProgramResources.getProgramCategories(context)) {
            titles.add(category.getTitle());
        }
        return titles;
    }

    @Test
    public void collectionsAndTheirProgramsComeInPriorityOrder() {
        assertEquals(Arrays.asList("Start here", "Vinyasa flows", "Hatha and gentle yoga"), categoryTitles());
        // The index passed is the collection's position in the list above: 0 is "Start here", 1 is
        // the vinyasa collection.
        assertEquals(Arrays.asList(93, 19), programIds(ProgramResources.getProgramsByCategory(context, 0)));
        assertEquals(Arrays.asList(40, 91), programIds(ProgramResources.getProgramsByCategory(context, 1)));
        // program 84 is not available in English
        assertEquals(Arrays.asList(53, 15), programIds(ProgramResources.getProgramsByCategory(context, 2)));
    }

    @Test
    public void programClassesComeInPriorityOrder() {
        assertEquals(Arrays.asList(601, 602, 603), sessionIds(ProgramResources.getSessionsForProgram(context, 40)));
        assertEquals(Arrays.asList(272, 295, 310), sessionIds(ProgramResources.getSessionsForProgram(context, 93)));
        // An unknown program id gives an empty list, not null.
        assertEquals(Collections.emptyList(), ProgramResources.getSessionsForProgram(context, 12345));

        Program program = ProgramResources.getProgramById(context, 40);
        assertEquals("Vinyasa with Valentina", program.getTitle());
        assertEquals(3, program.getClassesCount());
        // Program 40 is not free, and the test relies on that.
        assertFalse(program.isFree());
    }

    @Test
    public void classIsFoundByIdAndByUrl() {
        assertEquals("Strong flow", ProgramResources.getSessionById(context, 602).getTitle());
        // The .m3u8 and .mp4 URLs both resolve to session 602, so the lookup matches either format
        // of the same class.
        assertEquals(602, ProgramResources.getSessionByURL(context, "https://videos.example/class_602.m3u8").getId());
        assertEquals(602, ProgramResources.getSessionByURL(context, "https://videos.example/class_602.mp4").getId());
        // An unknown id gives null, unlike the empty list from the session-list lookup.
        assertNull(ProgramResources.getSessionById(context, 12345));
    }

    @Test
    public void durationFilterKeepsTheBucket() {
        // Stores only bucket 10. getFiltersQuery() then builds its WHERE fragment from the stored
        // selection alone.
        new DurationDatabase(context).setSelectedDurations(Arrays.asList(10));
        String filter = SessionsDatabase.getFiltersQuery(context);
        assertEquals("(duration <= 720)", filter);
        // Empty search text with the filter and an explicit order. Every row returned must satisfy
        // the duration bound from the filter.
        List<ProgramSession> sessions = ProgramResources.getSessionsFTS(context, "", filter, "timestamp desc, id", null);
        assertFalse(sessions.isEmpty());
        for (ProgramSession session : sessions) {
            assertTrue(session.getDuration() <= 720);
        }
    }

    @Test
    public void switchingLanguageReadsTheOtherLanguagesTables() {
        // Setting French changes which tables the same lookups read, so titles and collection
        // contents both change.
        LanguageUtils.setLanguage("fr", context);
        assertEquals("Flow du matin", ProgramResources.getSessionById(context, 601).getTitle());
        assertEquals("Vinyasa avec Valentina", ProgramResources.getProgramById(context, 40).getTitle());
        assertEquals(Arrays.asList("Pour commencer", "Flows vinyasa", "Hatha et yoga doux"), categoryTitles());
        // Program 84 has a French version, so it sits between 53 and 15 here, while the English
        // list leaves it out.
        assertEquals(Arrays.asList(53, 84, 15), programIds(ProgramResources.getProgramsByCategory(context, 2)));

        // After clearLanguage the lookups read the English tables again. The assertions check this
        // on the same id.
        LanguageUtils.clearLanguage(context);
        ProgramSession english = ProgramResources.getSessionById(context, 601);
        assertNotNull(english);
        assertEquals("Morning flow", english.getTitle());
    }

    @Test
    public void catalogueReadsCloseTheirCursors() throws Exception {
        // The shared database hands out the same cursors, each one also kept here.
        List<Cursor> cursors = new ArrayList<>();
        // getDatabase() hands out a shared instance, so the factory set below catches the cursors
        // from every reader class.
        SQLiteDatabase db = EvraRelDatabaseOpenHelper.getDatabase(context);
        Field factory = SQLiteDatabase.class.getDeclaredField("mCursorFactory");
        factory.setAccessible(true);
        // SQLiteDatabase has no public setter for this factory, so the private mCursorFactory
        // field is replaced through reflection. Each cursor it builds is both returned and
        // recorded.
        factory.set(db, (SQLiteDatabase.CursorFactory) (d, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });

        // The same expected ids as in the ordering test, so the swapped factory has not changed
        // the query results.
        assertEquals(Arrays.asList(93, 19), programIds(ProgramResources.getProgramsByCategory(context, 0)));
        assertEquals(5, new LevelsDatabase(context).levels().size());
        assertEquals(6, new StylesDatabase(context).stylesForLanguage().size());
        assertEquals(4, new TeachersDatabase(context).teachersForLanguage().size());
        db.close();

        // Exactly six cursors are expected from these reads. A query added or removed in any of
        // them changes the count and fails here before the closed check.
        assertEquals(6, cursors.size());
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
    }
}
