/*
 * Static entry point for program and session data. It lazily creates one ProgramsDatabase and one
 * SessionsDatabase and routes most calls to them, resolving the current language through
 * LanguageUtils for program lookups. Category folding comes from ProgramsViewDatabase.
 * Free-content rules combine a fixed set of session IDs, the free program stored by
 * FirstLaunchDatabase and the ABTest.noFreeClasses switch.
 */
package com.evrarel.androidplayer.databases;

import android.content.Context;

import com.evrarel.androidplayer.LanguageUtils;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramCategory;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.models.ProgramsCollection;
import com.evrarel.androidplayer.subscription.ABTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProgramResources {
    /**
     * Created on first use by getProgramsDatabase and then reused for every later call in the
     * process.
     */
    private static ProgramsDatabase sProgramsDatabase;
    private static SessionsDatabase sSessionsDatabase;

    private final static List<Integer> NEW_PROGRAM_IDS = new ArrayList<>();
    /**
     * Session IDs that are free regardless of their program. The static block fills this once, and
     * isFreeSession checks membership.
     */
    private final static List<Integer> FREE_SESSIONS_IDS = new ArrayList<>();
    static {
        FREE_SESSIONS_IDS.addAll(Arrays.asList(
                272, 295, 310, 347, 363, 372, 384, 386, 392, 411, 616, 617, 618, 619, 620, 621));
    }

    public static ProgramsDatabase getProgramsDatabase(){
        if(null == sProgramsDatabase){
            sProgramsDatabase = new ProgramsDatabase();
        }
        return sProgramsDatabase;
    }
    public static SessionsDatabase getSessionsDatabase(){
        if(null == sSessionsDatabase){
            sSessionsDatabase = new SessionsDatabase();
        }
        return sSessionsDatabase;
    }
    /**
     * categoryId here is the position in the language's collection list, matching the index that
     * getProgramCategories gives each ProgramCategory, not the collection's own ID. An
     * out-of-range position returns null, while a folded category returns an empty list.
     */
    public static ArrayList<Program> getProgramsByCategory(final Context context, final int categoryId) {
        ProgramsViewDatabase viewDatabase = new ProgramsViewDatabase(context);
        String language = LanguageUtils.getLanguage(context);
        // Program IDs hidden for this language; the loop below skips them even when the collection
        // lists them.
        List<Integer> notAvailableForLangProgramIds = ProgramResources.getProgramsDatabase().programsNotAvailableForLanguage(context, language);
        List<ProgramsCollection> programsCollections = ProgramResources.getProgramsDatabase().collectionsOfPrograms(context, language);
        if (categoryId >= 0 && categoryId < programsCollections.size()) {
            ProgramsCollection category = programsCollections.get(categoryId);
            if(viewDatabase.isFolded(category.getId())){
                return new ArrayList<Program>(); // folded categories show no programs
            } else {
                List<Integer> programIds = category.getProgramIds();
                int[] programIdsArray = new int[programIds.size()];
                for (int i = 0; i < programIds.size(); i++) {
                    programIdsArray[i] = programIds.get(i);
                }
                // Fetches all programs of the collection in one query. The loop below restores the
                // collection's order, because it matches results by ID rather than by position.
                ArrayList<Program> allPrograms = ProgramResources.getProgramsDatabase().getProgramById(context, language, programIdsArray);
                ArrayList<Program> availableProgramsForLang = new ArrayList<>();
                // Example: collection IDs [5, 7, 9], with 7 not available and the query returning
                // 9 and 5, yield programs 5 then 9. IDs that the query did not return are skipped
                // as well.
                for (Integer programId : programIds) {
                    if(notAvailableForLangProgramIds.contains(programId)) continue;
                    for (Program program : allPrograms) {
                        if (program.getId() == programId) {
                            availableProgramsForLang.add(program);
                            break;
                        }
                    }
                }
                return availableProgramsForLang;
            }
        }
        return null;
    }
    /**
     * The position index counts every collection in order, so it lines up with the categoryId that
     * getProgramsByCategory expects. The folded state is read per collection ID.
     */
    public static List<ProgramCategory> getProgramCategories(final Context context){
        ProgramsViewDatabase viewDatabase = new ProgramsViewDatabase(context);
        List<ProgramCategory> categories = new ArrayList<>();
        int index = 0;

        String language = LanguageUtils.getLanguage(context);
        List<ProgramsCollection> programsCollections = ProgramResources.getProgramsDatabase().collectionsOfPrograms(context, language);
        for (ProgramsCollection programCollection : programsCollections) {
            String title = programCollection.getTitle();
            int categoryId = programCollection.getId();
            boolean folded = viewDatabase.isFolded(categoryId);
            categories.add(new ProgramCategory(index, categoryId, title, folded));
            index++;
        }
        return categories;
    }
    /**
     * Returns the first match for the ID in the current language, or null when the query returns
     * null or nothing.
     */
    public static Program getProgramById(final Context context, final int programId){
        String language = LanguageUtils.getLanguage(context);
        ArrayList<Program> program = ProgramResources.getProgramsDatabase().getProgramById(context, language, programId);
        if(program != null && program.size() > 0){
            return program.get(0);
        }
        return null;
    }
    public static List<ProgramSession> getSessionsForProgram(final Context context, final int programId){
        return ProgramResources.getSessionsDatabase().getSessionsForProgram(context, programId);
    }
    public static ProgramSession getSessionById(final Context context, final int sessionId){
        return ProgramResources.getSessionsDatabase().getSession(context, sessionId);
    }
    public static ProgramSession getSessionByURL(final Context context, final String url){
        return ProgramResources.getSessionsDatabase().getSessionByURL(context, url);
    }
    public static List<ProgramSession> getSessionByIds(final Context context, final List<Integer> sessionIds){
        return getSessionsDatabase().getSessions(context, sessionIds);
    }
    /**
     * getSessionsFTS and getProgramsFTS pass the same arguments to SessionsDatabase.getSessionsFTS
     * and differ only in the final flag, which is false here and true in getProgramsFTS.
     */
    public static List<ProgramSession> getSessionsFTS(final Context context, final String searchTerms,
                                                      final String filterQuery, final String sortQuery,
                                                      final HashMap<String, ArrayList<Integer>> attributeFilters) {
        return ProgramResources.getSessionsDatabase().getSessionsFTS(context, searchTerms, filterQuery, sortQuery, attributeFilters, false);
    }
    public static List<ProgramSession> getProgramsFTS(final Context context, final String searchTerms,
                                                            final String filterQuery, final String sortQuery,
                                                            final HashMap<String, ArrayList<Integer>> attributeFilters) {
        return ProgramResources.getSessionsDatabase().getSessionsFTS(context, searchTerms, filterQuery, sortQuery, attributeFilters, true);
    }
    public static List<ProgramSession> getRecommendations(final Context context, final HashMap<String, ArrayList<Integer>> attributeFilters, final boolean notReattempt) {
        return ProgramResources.getSessionsDatabase().getRecommendations(context, attributeFilters, notReattempt);
    }
    public static List<ProgramSession> getNewSessions(final Context context) {
        return ProgramResources.getSessionsDatabase().getNewSessions(context);
    }
    /**
     * When ABTest.noFreeClasses is true nothing is free. Otherwise a session is free if its ID is
     * in FREE_SESSIONS_IDS or its program is the stored free program.
     */
    public static boolean isFreeSession(final Context context, int programId, int sessionId) {
        if(ABTest.noFreeClasses())
            return false;
        return FREE_SESSIONS_IDS.contains(sessionId) || isFreeProgram(context, programId);
    }

    /**
     * Compares against the single program ID kept by FirstLaunchDatabase, so at most one program
     * counts as free at a time.
     */
    public static boolean isFreeProgram(final Context context, int programId) {
        if(ABTest.noFreeClasses())
            return false;
        FirstLaunchDatabase firstLaunchDatabase = new FirstLaunchDatabase(context);
        return firstLaunchDatabase.getFreeProgram() == programId;
    }
    /**
     * Reads the stored free program without the ABTest check, so it may return a program that
     * isFreeProgram reports as not free.
     */
    public static int getFreeProgram(final Context context) {
        FirstLaunchDatabase firstLaunchDatabase = new FirstLaunchDatabase(context);
        return firstLaunchDatabase.getFreeProgram();
    }
    public static void setFreeProgram(final Context context, final int programId) {
        FirstLaunchDatabase firstLaunchDatabase = new FirstLaunchDatabase(context);
        firstLaunchDatabase.setFreeProgram(programId);
    }

    static boolean isNewProgram(final int programId){
        return NEW_PROGRAM_IDS.contains(programId);
    }

    /**
     * Named program IDs whose numbers come from the explicit constructor argument, not from
     * ordinal(); morning, for example, has ordinal 0 but value 1, so getValue must be used when
     * comparing with stored IDs. The numbering has gaps, e.g. 47 is followed by 53.
     */
    public enum ProgramId{
        morning(1),
        day(2),
        evening(3),
        meditationPranayama(4),
        beginner(5),
        core(6),
        hipOpeners(7),
        backbends(8),
        inversions(9),
        runners(10),
        mantras(11),
        twentyMinutes(12),
        sevenMinutes(13),
        advanced(14),
        prenatal(15),
        yogaAtWork(16),
        morning2(17),
        feelGoodFlows(18),
        absoluteBeginner0(19),
        absoluteBeginner1(20),
        mombaby(21),
        ashtanga1(22),
        absoluteBeginner2(23),
        vanessa2(24),
        ashtanga2(25),
        iyengar1(26),
        blandine(27),
        deCorona(28),
        frCorona(29),
        itCorona(30),
        chairYoga(31),
        valentina(32),
        sporty(33),
        newMorningFR(34),
        newMorningIT(35),
        newMorningDE(36),
        newMorningEN(37),
        roland(38),
        kidsyoga(39),
        valentina2(40),
        severine(41),
        adelaideLive(42),
        giuseppeHome(43),
        blandine2(44),
        valentinaLive(45),
        kimHurel(46),
        rolandLive(47),
        anu2021(53),
        adelaide1(57),
        aydameditation(75),
        aydameditationfr(84),
        roland3(91),
        challengeBeginner(93),
        celiaBasics(161),

        ;
        private final int value;

        ProgramId(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }
}
