/*
 * Gives typed access to the dialog_socialnetworks layout, which has a LinearLayout root and five
 * buttons. A tree built by inflate, or one the caller already has, goes through bind. bind finds
 * the five ids in order and either returns a fully populated binding or throws, naming the first
 * absent view. The private constructor keeps bind as the sole source of instances.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

/**
 * Holds the views of the dialog_socialnetworks layout; btEvrarel is a Button while the others
 * are ImageButtons.
 */
public final class DialogSocialnetworksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btFacebook;

  @NonNull
  public final Button btEvrarel;

  @NonNull
  public final ImageButton btInstagram;

  @NonNull
  public final ImageButton btSocialClose;

  @NonNull
  public final ImageButton btTwitter;

  private DialogSocialnetworksBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btFacebook, @NonNull Button btEvrarel, @NonNull ImageButton btInstagram,
      @NonNull ImageButton btSocialClose, @NonNull ImageButton btTwitter) {
    this.rootView = rootView;
    this.btFacebook = btFacebook;
    this.btEvrarel = btEvrarel;
    this.btInstagram = btInstagram;
    this.btSocialClose = btSocialClose;
    this.btTwitter = btTwitter;
  }

  /**
   * Returns the root as LinearLayout instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocialnetworksBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocialnetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here, so inflate returns the layout root that bind needs; the parent
    // contributes only layout params before the manual addView below.
    View root = inflater.inflate(R.layout.dialog_socialnetworks, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocialnetworksBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is overwritten before each lookup, so at a break it names the view that was not found.
    // For example, a missing bt_instagram leaves id equal to R.id.bt_instagram, and
    // bt_social_close and bt_twitter are never searched.
    missingId: {
      id = R.id.bt_facebook;
      ImageButton btFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btFacebook == null) {
        break missingId;
      }

      id = R.id.bt_evrarel;
      Button btEvrarel = ViewBindings.findChildViewById(rootView, id);
      if (btEvrarel == null) {
        break missingId;
      }

      id = R.id.bt_instagram;
      ImageButton btInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btInstagram == null) {
        break missingId;
      }

      id = R.id.bt_social_close;
      ImageButton btSocialClose = ViewBindings.findChildViewById(rootView, id);
      if (btSocialClose == null) {
        break missingId;
      }

      id = R.id.bt_twitter;
      ImageButton btTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btTwitter == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other ViewGroup or View type.
      return new DialogSocialnetworksBinding((LinearLayout) rootView, btFacebook, btEvrarel,
          btInstagram, btSocialClose, btTwitter);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
