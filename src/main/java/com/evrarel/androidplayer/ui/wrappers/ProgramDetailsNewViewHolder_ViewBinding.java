/*
 * Connects ProgramDetailsNewViewHolder to its layout: the constructor fills nine view fields by id
 * and makes the trailer image and the trailer button each call their own click method through
 * debouncing listeners, and unbind clears the fields and both listeners.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramDetailsNewViewHolder_ViewBinding implements Unbinder {
  private ProgramDetailsNewViewHolder target;

  private View trailerView;

  private View trailerButtonView;

  public ProgramDetailsNewViewHolder_ViewBinding(final ProgramDetailsNewViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
    target.mTrailerLayout = Utils.findRequiredViewAsType(source, R.id.trailer_layout, "field 'mTrailerLayout'", ConstraintLayout.class);
    // The trailer view is both a field and a click target, so it is found once and castView checks
    // that it is an ImageView before the field is set. The found view is also kept in trailerView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.trailer, "field 'mTrailerPicture' and method 'onTrailerClick'");
    target.mTrailerPicture = Utils.castView(view, R.id.trailer, "field 'mTrailerPicture'", ImageView.class);
    trailerView = view;
    // Debouncing drops clicks until the current one has been handled, so a fast double tap reaches
    // onTrailerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrailerClick();
      }
    });
    // The button follows the same steps as the image and gets its own listener field, so unbind
    // can detach each one.
    view = Utils.findRequiredView(source, R.id.bt_trailer, "field 'mTrailerButton' and method 'onTrailerButtonClick'");
    target.mTrailerButton = Utils.castView(view, R.id.bt_trailer, "field 'mTrailerButton'", ImageButton.class);
    trailerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrailerButtonClick();
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mStyles = Utils.findRequiredViewAsType(source, R.id.styles, "field 'mStyles'", TextView.class);
    target.mTeachers = Utils.findRequiredViewAsType(source, R.id.teachers, "field 'mTeachers'", TextView.class);
    target.mLevels = Utils.findRequiredViewAsType(source, R.id.levels, "field 'mLevels'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramDetailsNewViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null, and the fields are
    // cleared only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTrailerLayout = null;
    target.mTrailerPicture = null;
    target.mTrailerButton = null;
    target.mDescription = null;
    target.mStyles = null;
    target.mTeachers = null;
    target.mLevels = null;
    target.mCount = null;

    // Removing the listeners drops the reference to the holder that each anonymous listener
    // captures.
    trailerView.setOnClickListener(null);
    trailerView = null;
    trailerButtonView.setOnClickListener(null);
    trailerButtonView = null;
  }
}
