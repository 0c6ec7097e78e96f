/*
 * Looks up the four dialog views by id, stores them in the RatingDialog fields, and clears those
 * fields again on unbind.
 */
package com.evrarel.androidplayer.ui.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public class RatingDialog_ViewBinding implements Unbinder {
  private RatingDialog target;

  public RatingDialog_ViewBinding(RatingDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, as
    // the dialog constructor does.
    this(target, target.getWindow().getDecorView());
  }

  public RatingDialog_ViewBinding(RatingDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type; the quoted name
    // appears in that error.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'closeButton'", ImageButton.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.bar_rating, "field 'ratingBar'", RatingBar.class);
    target.buttonWriteReview = Utils.findRequiredViewAsType(source, R.id.button_write_review, "field 'buttonWriteReview'", CustomButton.class);
    target.buttonContactUs = Utils.findRequiredViewAsType(source, R.id.button_contact_us, "field 'buttonContactUs'", CustomButton.class);
  }

  @Override
  public void unbind() {
    RatingDialog target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.ratingBar = null;
    target.buttonWriteReview = null;
    target.buttonContactUs = null;
  }
}
