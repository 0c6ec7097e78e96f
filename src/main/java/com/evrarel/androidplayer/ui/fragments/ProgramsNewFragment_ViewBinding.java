/*
 * Looks up the two views of ProgramsNewFragment by id in a given view and assigns them to its
 * fields, failing if either view is missing or of the wrong type. unbind nulls those fields and
 * can run only once.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramsNewFragment_ViewBinding implements Unbinder {
    private ProgramsNewFragment target;

    public ProgramsNewFragment_ViewBinding(ProgramsNewFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_programs, "field 'mRecyclerView'", RecyclerView.class);
        target.navBarSubscribeButton = Utils.findRequiredViewAsType(source, R.id.button_subscribe, "field 'navBarSubscribeButton'", Button.class);
    }

    @Override
    public void unbind() {
        ProgramsNewFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.navBarSubscribeButton = null;
    }
}
