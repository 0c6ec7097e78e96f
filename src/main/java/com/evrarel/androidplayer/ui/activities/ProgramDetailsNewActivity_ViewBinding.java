/*
 * Implements ButterKnife's Unbinder for ProgramDetailsNewActivity: it looks up the toolbar and
 * list views by id, assigns them to the activity's fields, and clears those fields again on
 * unbind.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramDetailsNewActivity_ViewBinding implements Unbinder {
  private ProgramDetailsNewActivity target;

  public ProgramDetailsNewActivity_ViewBinding(ProgramDetailsNewActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ProgramDetailsNewActivity_ViewBinding(ProgramDetailsNewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.details, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProgramDetailsNewActivity target = this.target;
    // Unbind works once: the target reference is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
