/*
 * Base for session lists that belong to one program. setProgramId loads the program, onReady fills
 * mSessions with that program's sessions, and showDetails adds a program header after the session
 * list. setProgramId must come before onReady. If no program was found, onReady leaves mSessions
 * as it was and showDetails shows only sessions.
 */
package com.evrarel.androidplayer.ui.presenters;

import android.content.Context;

import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;

public abstract class ProgramSessionsPresenter extends SessionsListPresenter {
    private Program mProgram;

    public ProgramSessionsPresenter(Context context) {
        super(context);
    }

    @Override
    protected void showDetails(Context context) {
        super.showDetails(context);
        if(mProgram != null && mView != null) {
            mView.showProgramDetails(createProgramMV(context, mProgram));
        }
    }

    protected ProgramDetailsModelView createProgramMV(Context context, Program program) {
        final ProgramDetailsModelView programMV = new ProgramDetailsModelView(program);
        // Locked means the program is not free and no valid cached subscription is found;
        // hasSubscription reads the cache on every call.
        boolean needSubscription = !(program.isFree() || hasSubscription());
        programMV.setLocked(needSubscription);
        return programMV;
    }


    public void setProgramId(Context context, int programId) {
        mProgram = ProgramResources.getProgramById(context, programId);
    }

    @Override
    public void onReady(Context context) {
        super.onReady(context);
        if(mProgram == null) return;
        mSessions = ProgramResources.getSessionsForProgram(context, mProgram.getId());
    }

}
