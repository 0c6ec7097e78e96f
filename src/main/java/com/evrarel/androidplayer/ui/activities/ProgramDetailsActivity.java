package com.evrarel.androidplayer.ui.activities;

/**
 * The program screen as the older programs list opens it; it is the current program screen
 * under its older name.
 */
public class ProgramDetailsActivity extends ProgramDetailsNewActivity {

    public static final String EXTRA_PROGRAM_ID = ProgramDetailsNewActivity.EXTRA_PROGRAM_ID;
}
