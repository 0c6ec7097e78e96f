/*
 * Connects ProgramsListFragment's grid field to the view with id all_programs in an inflated
 * layout, throwing if that view is missing or has the wrong type. unbind nulls the field and
 * clears the target, so a second call throws.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramsListFragment_ViewBinding implements Unbinder {
  private ProgramsListFragment target;

  public ProgramsListFragment_ViewBinding(ProgramsListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_programs, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
