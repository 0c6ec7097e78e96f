/*
 * Connects ProgramCardViewNewHolder to its layout: the constructor fills its seven view fields by
 * id and sends taps on the click view, through a debouncing listener, to onCardClick, and unbind
 * clears the fields and that listener.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramCardViewNewHolder_ViewBinding implements Unbinder {
  private ProgramCardViewNewHolder target;

  private View clickView;

  public ProgramCardViewNewHolder_ViewBinding(final ProgramCardViewNewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that message.
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mLabel'", TextView.class);
    target.mIllu = Utils.findRequiredViewAsType(source, R.id.card_illu, "field 'mIllu'", ImageView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'mStyle'", TextView.class);
    target.mTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTeacher'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevel'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
    // The click view is not stored on the holder, so clickView is the only reference unbind has
    // for detaching its listener.
    view = Utils.findRequiredView(source, R.id.click_view, "method 'onCardClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProgramCardViewNewHolder target = this.target;
    // A second unbind fails here, since the first one nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mIllu = null;
    target.mStyle = null;
    target.mTeacher = null;
    target.mLevel = null;
    target.mCount = null;
    target.mLock = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
