/*
 * Binds the fragment_home layout, a LinearLayout root, to nineteen typed child views: image
 * buttons, a subscribe button and banner, custom-font text views, four RecyclerViews and four
 * TagContainerLayouts. inflate creates the tree and passes it to bind. bind resolves every child
 * by id in a fixed order. It returns a binding only when all nineteen are found, and otherwise
 * throws naming the first missing id. Callers then reach views through the public fields and place
 * getRoot() on screen.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the inflated root to LinearLayout, so the layout's root
   * element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonEditDurations;

  @NonNull
  public final ImageButton buttonEditGoals;

  @NonNull
  public final ImageButton buttonEditLevels;

  @NonNull
  public final ImageButton buttonEditStyles;

  @NonNull
  public final ImageButton buttonInfo;

  /**
   * Declared as the app's own CustomButton, so the view with this id in the layout must be that
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomButton buttonSubscribe;

  @NonNull
  public final CustomFontTextView firstname;

  @NonNull
  public final CustomFontTextView recommendedSectionTitle;

  @NonNull
  public final CustomFontTextView recommendedText;

  @NonNull
  public final RecyclerView recyclerDirect;

  @NonNull
  public final RecyclerView recyclerPop;

  @NonNull
  public final RecyclerView recyclerRec;

  @NonNull
  public final RecyclerView recyclerTop;

  /**
   * A RelativeLayout container; the banner's text is bound separately as subscribeBannerText, so
   * both ids must be present.
   */
  @NonNull
  public final RelativeLayout subscribeBanner;

  @NonNull
  public final CustomFontTextView subscribeBannerText;

  /**
   * The four TagContainerLayout fields come from the androidtagview library and, like every field
   * here, are required by bind.
   */
  @NonNull
  public final TagContainerLayout tagContainerDuration;

  @NonNull
  public final TagContainerLayout tagContainerGoals;

  @NonNull
  public final TagContainerLayout tagContainerLevels;

  @NonNull
  public final TagContainerLayout tagContainerStyles;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonEditDurations, @NonNull ImageButton buttonEditGoals,
      @NonNull ImageButton buttonEditLevels, @NonNull ImageButton buttonEditStyles,
      @NonNull ImageButton buttonInfo, @NonNull CustomButton buttonSubscribe,
      @NonNull CustomFontTextView firstname, @NonNull CustomFontTextView recommendedSectionTitle,
      @NonNull CustomFontTextView recommendedText, @NonNull RecyclerView recyclerDirect,
      @NonNull RecyclerView recyclerPop, @NonNull RecyclerView recyclerRec,
      @NonNull RecyclerView recyclerTop, @NonNull RelativeLayout subscribeBanner,
      @NonNull CustomFontTextView subscribeBannerText,
      @NonNull TagContainerLayout tagContainerDuration,
      @NonNull TagContainerLayout tagContainerGoals, @NonNull TagContainerLayout tagContainerLevels,
      @NonNull TagContainerLayout tagContainerStyles) {
    this.rootView = rootView;
    this.buttonEditDurations = buttonEditDurations;
    this.buttonEditGoals = buttonEditGoals;
    this.buttonEditLevels = buttonEditLevels;
    this.buttonEditStyles = buttonEditStyles;
    this.buttonInfo = buttonInfo;
    this.buttonSubscribe = buttonSubscribe;
    this.firstname = firstname;
    this.recommendedSectionTitle = recommendedSectionTitle;
    this.recommendedText = recommendedText;
    this.recyclerDirect = recyclerDirect;
    this.recyclerPop = recyclerPop;
    this.recyclerRec = recyclerRec;
    this.recyclerTop = recyclerTop;
    this.subscribeBanner = subscribeBanner;
    this.subscribeBannerText = subscribeBannerText;
    this.tagContainerDuration = tagContainerDuration;
    this.tagContainerGoals = tagContainerGoals;
    this.tagContainerLevels = tagContainerLevels;
    this.tagContainerStyles = tagContainerStyles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no container layout params and is not attached; the caller
    // must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done below by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id at the failed lookup.
    // Steps after a miss are skipped, so only one missing view is ever reported.
    missingId: {
      id = R.id.button_edit_durations;
      ImageButton buttonEditDurations = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditDurations == null) {
        break missingId;
      }

      id = R.id.button_edit_goals;
      ImageButton buttonEditGoals = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditGoals == null) {
        break missingId;
      }

      id = R.id.button_edit_levels;
      ImageButton buttonEditLevels = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditLevels == null) {
        break missingId;
      }

      id = R.id.button_edit_styles;
      ImageButton buttonEditStyles = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditStyles == null) {
        break missingId;
      }

      id = R.id.button_info;
      ImageButton buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_subscribe;
      CustomButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.firstname;
      CustomFontTextView firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.recommended_section_title;
      CustomFontTextView recommendedSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSectionTitle == null) {
        break missingId;
      }

      // Unlike its neighbours this id is written in camel case; renaming it in the layout means
      // changing this lookup to match.
      id = R.id.recommendedText;
      CustomFontTextView recommendedText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedText == null) {
        break missingId;
      }

      // The four RecyclerViews are looked up direct, pop, rec, top, matching the field order.
      id = R.id.recycler_direct;
      RecyclerView recyclerDirect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDirect == null) {
        break missingId;
      }

      id = R.id.recycler_pop;
      RecyclerView recyclerPop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPop == null) {
        break missingId;
      }

      id = R.id.recycler_rec;
      RecyclerView recyclerRec = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRec == null) {
        break missingId;
      }

      id = R.id.recycler_top;
      RecyclerView recyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.subscribe_banner;
      RelativeLayout subscribeBanner = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBanner == null) {
        break missingId;
      }

      id = R.id.subscribe_banner_text;
      CustomFontTextView subscribeBannerText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBannerText == null) {
        break missingId;
      }

      id = R.id.tag_container_duration;
      TagContainerLayout tagContainerDuration = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerDuration == null) {
        break missingId;
      }

      id = R.id.tag_container_goals;
      TagContainerLayout tagContainerGoals = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerGoals == null) {
        break missingId;
      }

      id = R.id.tag_container_levels;
      TagContainerLayout tagContainerLevels = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerLevels == null) {
        break missingId;
      }

      id = R.id.tag_container_styles;
      TagContainerLayout tagContainerStyles = ViewBindings.findChildViewById(rootView, id);
      if (tagContainerStyles == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast assumes the root is a
      // LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, buttonEditDurations, buttonEditGoals,
          buttonEditLevels, buttonEditStyles, buttonInfo, buttonSubscribe, firstname,
          recommendedSectionTitle, recommendedText, recyclerDirect, recyclerPop, recyclerRec,
          recyclerTop, subscribeBanner, subscribeBannerText, tagContainerDuration,
          tagContainerGoals, tagContainerLevels, tagContainerStyles);
    }
    // getResourceName turns the numeric id into its package, type and entry, so a missing styles
    // container gives a message ending in ":id/tag_container_styles".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
