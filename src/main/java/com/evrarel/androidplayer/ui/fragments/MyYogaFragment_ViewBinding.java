/*
 * Connects MyYogaFragment's list and progress bar fields to the views with ids details and
 * progressBar in an inflated layout. The constructor throws if a view is missing or has the wrong
 * type. unbind nulls both fields and clears the target, so a second call throws.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class MyYogaFragment_ViewBinding implements Unbinder {
  private MyYogaFragment target;

  public MyYogaFragment_ViewBinding(MyYogaFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.details, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyYogaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
