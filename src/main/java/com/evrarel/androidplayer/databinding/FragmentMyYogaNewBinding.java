/*
 * Binds the fragment_my_yoga_new layout, a RelativeLayout root, to fourteen child views. These are
 * custom-font counters and labels, four LinearLayout sections and three tree ImageViews. inflate
 * creates the tree and hands it to bind, which can also be called on an existing tree. bind checks
 * each id in field order and either builds the binding or throws on the first missing view.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class FragmentMyYogaNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to RelativeLayout, so a different root
   * element type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The counter and label fields use the app's CustomFontTextView, so the views with these ids
   * must be that class for the assignments in bind to succeed.
   */
  @NonNull
  public final CustomFontTextView classesCount;

  @NonNull
  public final CustomFontTextView classesCountHistory;

  @NonNull
  public final CustomFontTextView creationDate;

  /**
   * downloads, favorites, history and ongoing are LinearLayout sections; their counts are bound as
   * separate text views, so each section and its count must both exist.
   */
  @NonNull
  public final LinearLayout downloads;

  @NonNull
  public final LinearLayout favorites;

  @NonNull
  public final CustomFontTextView favoritesCount;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final CustomFontTextView minutesCount;

  @NonNull
  public final CustomFontTextView offlineCount;

  @NonNull
  public final LinearLayout ongoing;

  @NonNull
  public final CustomFontTextView ongoingCount;

  /**
   * Three ImageViews, background, foreground and tree, all required; none may be left out of the
   * layout.
   */
  @NonNull
  public final ImageView treeBackgroundImage;

  @NonNull
  public final ImageView treeForegroundImage;

  @NonNull
  public final ImageView treeImage;

  /**
   * Private; bind is the only caller and passes a non-null view for every parameter.
   */
  private FragmentMyYogaNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView classesCount, @NonNull CustomFontTextView classesCountHistory,
      @NonNull CustomFontTextView creationDate, @NonNull LinearLayout downloads,
      @NonNull LinearLayout favorites, @NonNull CustomFontTextView favoritesCount,
      @NonNull LinearLayout history, @NonNull CustomFontTextView minutesCount,
      @NonNull CustomFontTextView offlineCount, @NonNull LinearLayout ongoing,
      @NonNull CustomFontTextView ongoingCount, @NonNull ImageView treeBackgroundImage,
      @NonNull ImageView treeForegroundImage, @NonNull ImageView treeImage) {
    this.rootView = rootView;
    this.classesCount = classesCount;
    this.classesCountHistory = classesCountHistory;
    this.creationDate = creationDate;
    this.downloads = downloads;
    this.favorites = favorites;
    this.favoritesCount = favoritesCount;
    this.history = history;
    this.minutesCount = minutesCount;
    this.offlineCount = offlineCount;
    this.ongoing = ongoing;
    this.ongoingCount = ongoingCount;
    this.treeBackgroundImage = treeBackgroundImage;
    this.treeForegroundImage = treeForegroundImage;
    this.treeImage = treeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyYogaNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyYogaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_yoga_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyYogaNewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves it at the first missing view, and
    // no later lookups run.
    missingId: {
      id = R.id.classes_count;
      CustomFontTextView classesCount = ViewBindings.findChildViewById(rootView, id);
      if (classesCount == null) {
        break missingId;
      }

      id = R.id.classes_count_history;
      CustomFontTextView classesCountHistory = ViewBindings.findChildViewById(rootView, id);
      if (classesCountHistory == null) {
        break missingId;
      }

      id = R.id.creation_date;
      CustomFontTextView creationDate = ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.downloads;
      LinearLayout downloads = ViewBindings.findChildViewById(rootView, id);
      if (downloads == null) {
        break missingId;
      }

      id = R.id.favorites;
      LinearLayout favorites = ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.favorites_count;
      CustomFontTextView favoritesCount = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCount == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.minutes_count;
      CustomFontTextView minutesCount = ViewBindings.findChildViewById(rootView, id);
      if (minutesCount == null) {
        break missingId;
      }

      id = R.id.offline_count;
      CustomFontTextView offlineCount = ViewBindings.findChildViewById(rootView, id);
      if (offlineCount == null) {
        break missingId;
      }

      // The section layout uses id ongoing and its counter uses ongoing_count; the two are looked
      // up separately and either can be the missing one.
      id = R.id.ongoing;
      LinearLayout ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      id = R.id.ongoing_count;
      CustomFontTextView ongoingCount = ViewBindings.findChildViewById(rootView, id);
      if (ongoingCount == null) {
        break missingId;
      }

      id = R.id.tree_background_image;
      ImageView treeBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (treeBackgroundImage == null) {
        break missingId;
      }

      id = R.id.tree_foreground_image;
      ImageView treeForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (treeForegroundImage == null) {
        break missingId;
      }

      id = R.id.tree_image;
      ImageView treeImage = ViewBindings.findChildViewById(rootView, id);
      if (treeImage == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups found their views.
      return new FragmentMyYogaNewBinding((RelativeLayout) rootView, classesCount,
          classesCountHistory, creationDate, downloads, favorites, favoritesCount, history,
          minutesCount, offlineCount, ongoing, ongoingCount, treeBackgroundImage,
          treeForegroundImage, treeImage);
    }
    // The message names the failed id's resource entry, for example ending in ":id/tree_image"
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
