/*
 * Runs a search in one of two modes, chosen by the fragment's isCours flag. Session mode passes
 * the text to ProgramResources' full-text search and shows the matching sessions. Program mode
 * collects the distinct programs behind the filtered sessions and keeps those whose title,
 * description or teachers contain the text. Both modes apply the filter and sort queries from
 * SessionsDatabase. setSearchText should be called before onReady, and a tapped program opens its
 * details screen in the fragment's activity.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;
import android.content.Intent;

import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databases.SessionsDatabase;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.activities.ProgramDetailsNewActivity;
import com.evrarel.androidplayer.ui.fragments.SearchNewFragment;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends SessionsListPresenter {

    protected List<Program> mPrograms;
    /**
     * Null or empty means no text filter; in program mode every collected program is then shown.
     */
    String searchText = null;
    public SearchNewFragment searchNewFragment;

    public SearchPresenter(Context context, SearchNewFragment searchNewFragment) {
        super(context);
        this.searchNewFragment = searchNewFragment;
    }

    public void setSearchText(final String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);
        String filterQuery = SessionsDatabase.getFiltersQuery(context);
        String sortQuery = SessionsDatabase.getSortQueryForSearch(context);
        if (searchNewFragment.isCours) {
            mSessions = ProgramResources.getSessionsFTS(context, searchText, filterQuery, sortQuery, null);
            showDetails(context);
        } else {
            // First, we get the list of id's of the programs of the sessions discovered
            // Then we create the list of program's, skipping ids already added so there are no
            // duplicates
            List<Integer> programsId = new ArrayList<>();
            List<Program> programs = new ArrayList<>();

            // The search text is not passed here, so this query selects sessions by filters only,
            // and the text is applied to the programs below.
            List<ProgramSession> programSessions = ProgramResources.getProgramsFTS(context, null, filterQuery, sortQuery, null);
            Program program;
            int programId;
            for(ProgramSession programSession : programSessions) {
                programId = programSession.getMainProgramId();
                // The id list keeps one program per id; an id whose program cannot be found is not
                // recorded, so it is looked up again each time it reappears.
                if(!programsId.contains(programId)) {
                    program = ProgramResources.getProgramById(context, programId);
                    if(program != null) {
                        programsId.add(programId);
                        programs.add(program);
                    }
                }
            }

            // Now we filter the programs according to the search text
            mPrograms = new ArrayList<>();
            if(searchText != null && !searchText.isEmpty()) {
                for(Program curProgram : programs) {
                    // Case-insensitive substring match; each continue stops a program from being
                    // added twice when several fields match. Example: the text 'Flow' matches the
                    // title 'Morning flow'.
                    if(curProgram.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                        mPrograms.add(curProgram);
                        continue;
                    }
                    if(curProgram.getDesc().toLowerCase().contains(searchText.toLowerCase())) {
                        mPrograms.add(curProgram);
                        continue;
                    }
                    if(curProgram.getTeachersText().toLowerCase().contains(searchText.toLowerCase())) {
                        mPrograms.add(curProgram);
                    }
                }
            } else {
                mPrograms.addAll(programs);
            }
            showPrograms(context);
        }
    }

    protected void showPrograms(Context context) {
        if(mView != null) {
            mView.showPrograms(createProgramsMV(mPrograms));
        }
    }

    private List<ProgramDetailsModelView> createProgramsMV(List<Program> programs) {
        if(programs == null) return new ArrayList<>(0);
        List<ProgramDetailsModelView> result = new ArrayList<ProgramDetailsModelView>(programs.size());
        for(Program program : programs) {
            result.add(new ProgramDetailsModelView(program));
        }
        return result;
    }

    public void onProgramClick(Context context, ProgramDetailsModelView program) {
        // The details screen is started from the fragment's activity rather than from the passed
        // context.
        Intent intent =  new Intent(searchNewFragment.getActivity(), ProgramDetailsNewActivity.class);
        intent.putExtra(ProgramDetailsNewActivity.EXTRA_PROGRAM_ID, program.getId());
        searchNewFragment.getActivity().startActivity(intent);
    }

}
