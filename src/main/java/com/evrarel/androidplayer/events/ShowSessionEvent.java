/*
 * Carries one program session together with a list of program sessions. It only holds the two
 * references it is given, without copying or checking them, and either can be swapped through its
 * setters.
 */
package com.evrarel.androidplayer.events;

import com.evrarel.androidplayer.models.ProgramSession;

import java.util.List;

public class ShowSessionEvent {

    ProgramSession mProgramSession;
    List<ProgramSession> mProgramSessions;

    public ShowSessionEvent(ProgramSession programSession, List<ProgramSession>programSessions) {
        mProgramSession = programSession;
        mProgramSessions = programSessions;
    }

    public ProgramSession getProgramSession() {
        return mProgramSession;
    }

    public void setProgramSession(ProgramSession programSession) {
        mProgramSession = programSession;
    }

    public List<ProgramSession> getProgramSessions() {
        return mProgramSessions;
    }

    public void setProgramSessions(List<ProgramSession> programSessions) {
        mProgramSessions = programSessions;
    }

}
