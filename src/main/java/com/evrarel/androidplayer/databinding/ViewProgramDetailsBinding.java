/*
 * Gives typed access to the seven child views of the view_program_details layout, held under a
 * RelativeLayout root. Both inflate overloads build the view tree and then pass its root to bind,
 * so a tree made here and one supplied by a caller are checked the same way. bind looks up each
 * required child by id and stops at the first one that is absent, throwing a NullPointerException
 * that names it. When every lookup succeeds, the private constructor stores the views in final
 * fields, and getRoot returns the root for the caller to place.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ViewProgramDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSubscribe;

  @NonNull
  public final ImageButton btTrailer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView trailer;

  @NonNull
  public final ConstraintLayout trailerLayout;

  private ViewProgramDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btSubscribe,
      @NonNull ImageButton btTrailer, @NonNull TextView description, @NonNull TextView label,
      @NonNull ImageView picture, @NonNull ImageView trailer,
      @NonNull ConstraintLayout trailerLayout) {
    this.rootView = rootView;
    this.btSubscribe = btSubscribe;
    this.btTrailer = btTrailer;
    this.description = description;
    this.label = label;
    this.picture = picture;
    this.trailer = trailer;
    this.trailerLayout = trailerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static ViewProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and bind needs
    // that root. The parent still supplies layout params, and the attach is done by hand on the
    // next lines.
    View root = inflater.inflate(R.layout.view_program_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run in field order, so when several views are absent the error names the
    // earliest one. For example, if description and label are both missing, id is left as
    // R.id.description.
    missingId: {
      id = R.id.bt_subscribe;
      Button btSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btSubscribe == null) {
        break missingId;
      }

      id = R.id.bt_trailer;
      ImageButton btTrailer = ViewBindings.findChildViewById(rootView, id);
      if (btTrailer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.trailer;
      ImageView trailer = ViewBindings.findChildViewById(rootView, id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.trailer_layout;
      ConstraintLayout trailerLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailerLayout == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ViewProgramDetailsBinding((RelativeLayout) rootView, btSubscribe, btTrailer,
          description, label, picture, trailer, trailerLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
