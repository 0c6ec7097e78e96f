package com.evrarel.androidplayer.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.databinding.ActivityLibraryProgramsBinding;
import com.evrarel.androidplayer.events.OngoingProgramsUpdateEvent;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.firebase.OngoingProgram;
import com.evrarel.androidplayer.models.Program;
import com.evrarel.androidplayer.ui.UIUtils;
import com.evrarel.androidplayer.ui.adapters.ProgramsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The ongoing programs. A card opens the program; its close button drops it from the ongoing
 * programs (ProgramsAdapter), and the list is then reloaded.
 */
public class LibraryProgramsActivity extends BaseActivityWithEventBus {

    public static final String EXTRA_PROGRAM_IDS = LibraryProgramsActivity.class.getSimpleName() + ".EXTRA_PROGRAM_IDS";

    ActivityLibraryProgramsBinding binding;

    private ProgramsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLibraryProgramsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.toolbar);
        ViewCompat.setElevation(binding.toolbar.toolbar, 3);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        List<Program> programs = new ArrayList<>();
        ArrayList<Integer> programIds = getIntent().getIntegerArrayListExtra(EXTRA_PROGRAM_IDS);
        if (programIds != null) {
            for (Integer programId : programIds) {
                Program program = ProgramResources.getProgramById(this, programId);
                if (program != null) {
                    programs.add(program);
                }
            }
        }

        int side = UIUtils.getScreenWidth(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.margin_general);
        int width = side - 2 * padding;
        // Cards keep the 1600:960 ratio used by the other program lists.
        int height = width * 960 / 1600;
        mAdapter = new ProgramsAdapter(this, programs, width, height);
        binding.details.setLayoutManager(new LinearLayoutManager(this));
        binding.details.setAdapter(mAdapter);
    }

    /**
     * Reloads the ongoing programs from Firebase, e.g. after one was dropped.
     */
    private void reloadPrograms() {
        EvraRelFirebaseDB.getOngoingPrograms(ongoings -> AsyncTask.execute(() -> {
            List<Program> programs = new ArrayList<>();
            for (OngoingProgram ongoing : ongoings) {
                if (ongoing.uid == null) {
                    continue;
                }
                Program program = ProgramResources.getProgramById(this, ongoing.uid);
                if (program != null) {
                    programs.add(program);
                }
            }
            runOnUiThread(() -> {
                if (mAdapter != null) {
                    mAdapter.setPrograms(programs);
                }
            });
        }));
    }

    @Subscribe
    public void onEvent(OngoingProgramsUpdateEvent event) {
        runOnUiThread(this::reloadPrograms);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
