/*
 * ButterKnife view binding for FiltersNewActivity: the constructor fills its toolbar and filter
 * list fields from a root view, and unbind clears them again.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class FiltersNewActivity_ViewBinding implements Unbinder {
  private FiltersNewActivity target;

  /**
   * With no root given, the window's decor view is searched.
   */
  public FiltersNewActivity_ViewBinding(FiltersNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FiltersNewActivity_ViewBinding(FiltersNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // field name is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFiltersView = Utils.findRequiredViewAsType(source, R.id.list_filters, "field 'mFiltersView'", ListView.class);
  }

  @Override
  public void unbind() {
    FiltersNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFiltersView = null;
  }
}
