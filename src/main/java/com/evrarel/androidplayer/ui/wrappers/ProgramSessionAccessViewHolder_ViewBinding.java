/*
 * Connects a ProgramSessionAccessViewHolder to its layout and undoes that connection on unbind.
 * The constructor looks up each required id in the source view, casts it to the field's type and
 * assigns it to the holder. It keeps the two clickable views so unbind can later remove their
 * listeners. unbind is valid only once.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramSessionAccessViewHolder_ViewBinding implements Unbinder {
  private ProgramSessionAccessViewHolder target;

  private View dotClickView;
  private View clickView;

  public ProgramSessionAccessViewHolder_ViewBinding(final ProgramSessionAccessViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the description string names the field and method affected.
    view = Utils.findRequiredView(source, R.id.dot, "field 'mDot' and method 'onDotClick'");
    target.mDot = Utils.castView(view, R.id.dot, "field 'mDot'", ImageView.class);
    dotClickView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDotClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationText'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", ImageView.class);
    target.mDisabledView = Utils.findRequiredView(source, R.id.disabled_view, "field 'mDisabledView'");
    // click_view has no holder field, so this reference is the only way to reach it at unbind.
    view = Utils.findRequiredView(source, R.id.click_view, "method 'onImageClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramSessionAccessViewHolder target = this.target;
    // Clearing target first means a second call fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDot = null;
    target.mTitle = null;
    target.mDurationText = null;
    target.mBanner = null;
    target.mLockView = null;
    target.mDisabledView = null;

    // Removing the listeners drops the anonymous classes that hold the old target.
    dotClickView.setOnClickListener(null);
    dotClickView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
