/*
 * Binds a ViewHolder's mText to the TextView with id name inside the given view, and drops that
 * reference on unbind.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class LicensesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LicensesAdapter.ViewHolder target;

  public LicensesAdapter$ViewHolder_ViewBinding(LicensesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails here if source lacks a view with this id or it is not a TextView.
    target.mText = Utils.findRequiredViewAsType(source, R.id.name, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    LicensesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind call fail the check above.
    this.target = null;

    target.mText = null;
  }
}
