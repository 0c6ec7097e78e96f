/*
 * Connects ProgramDetailsViewHolder to its layout: the constructor assigns the title, trailer
 * layout, trailer image, trailer button, description, subscribe button and picture fields by id.
 * Taps on the trailer image, trailer button and subscribe button go to onTrailerClick,
 * onTrailerButtonClick and onSubscribeClick. unbind clears all seven fields and the three
 * listeners.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramDetailsViewHolder_ViewBinding implements Unbinder {
  private ProgramDetailsViewHolder target;

  private View trailerView;

  private View trailerButtonView;

  private View subscribeView;

  public ProgramDetailsViewHolder_ViewBinding(final ProgramDetailsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
    target.mTrailerLayout = Utils.findRequiredViewAsType(source, R.id.trailer_layout, "field 'mTrailerLayout'", ConstraintLayout.class);
    // Views that are both fields and click targets are looked up once with findRequiredView, which
    // throws if the id is missing, and castView then checks the type before the field is set.
    view = Utils.findRequiredView(source, R.id.trailer, "field 'mTrailerPicture' and method 'onTrailerClick'");
    target.mTrailerPicture = Utils.castView(view, R.id.trailer, "field 'mTrailerPicture'", ImageView.class);
    trailerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrailerClick();
      }
    });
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
    // The subscribe button's view is also kept in subscribeView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bt_subscribe, "field 'mBtSubscribe'");
    target.mBtSubscribe = Utils.castView(view, R.id.bt_subscribe, "field 'mBtSubscribe'", Button.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    // mPicture is only a field, so one typed lookup is enough.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProgramDetailsViewHolder target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTrailerLayout = null;
    target.mTrailerPicture = null;
    target.mTrailerButton = null;
    target.mDescription = null;
    target.mBtSubscribe = null;
    target.mPicture = null;

    // Each kept click view has its listener removed, which also releases the holder that the
    // listener captures.
    trailerView.setOnClickListener(null);
    trailerView = null;
    trailerButtonView.setOnClickListener(null);
    trailerButtonView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
  }
}
