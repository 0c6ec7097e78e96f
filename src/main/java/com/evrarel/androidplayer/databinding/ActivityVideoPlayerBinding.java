/*
 * Binds the video player layout: it finds the required player view and exposes the root frame
 * under two fields. inflate builds the tree from the layout and calls bind, which throws a
 * NullPointerException naming player_view if that child is absent.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout videoPlayerMainView;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView playerView, @NonNull FrameLayout videoPlayerMainView) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.videoPlayerMainView = videoPlayerMainView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView call below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // There is only one lookup, so it is checked directly; no id variable or labelled block is
    // needed to report which view failed.
    PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
    if (playerView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.player_view)));
    }

    // No lookup is done here: the root itself is cast, so videoPlayerMainView and rootView always
    // refer to the same FrameLayout, and a root of another type throws ClassCastException.
    FrameLayout videoPlayerMainView = (FrameLayout) rootView;

    return new ActivityVideoPlayerBinding((FrameLayout) rootView, playerView, videoPlayerMainView);
  }
}
