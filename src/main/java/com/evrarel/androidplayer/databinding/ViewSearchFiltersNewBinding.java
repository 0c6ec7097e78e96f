/*
 * Gives typed access to seven child views of the view_search_filters_new layout, held under a
 * LinearLayout root. These are a RecyclerView, a CustomButton, three CustomFontTextView instances
 * and two plain View instances. inflate creates the tree, optionally attaches it, and passes the
 * root to bind. bind looks up each id in order and throws on the first one that is absent. When
 * all are present, the private constructor stores them, and getRoot returns the root.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ViewSearchFiltersNewBinding implements ViewBinding {
  /**
   * Layout root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomFontTextView tvNbResults;

  @NonNull
  public final CustomButton tvSorted;

  @NonNull
  public final CustomFontTextView tvTab1;

  @NonNull
  public final CustomFontTextView tvTab2;

  @NonNull
  public final View viewTab1;

  @NonNull
  public final View viewTab2;

  /**
   * The constructor is private and invoked only from bind, after all seven views have been found.
   */
  private ViewSearchFiltersNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomFontTextView tvNbResults,
      @NonNull CustomButton tvSorted, @NonNull CustomFontTextView tvTab1,
      @NonNull CustomFontTextView tvTab2, @NonNull View viewTab1, @NonNull View viewTab2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvNbResults = tvNbResults;
    this.tvSorted = tvSorted;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.viewTab1 = viewTab1;
    this.viewTab2 = viewTab2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchFiltersNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchFiltersNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the inflated root, which bind needs. The parent
    // contributes only layout params before the manual addView.
    View root = inflater.inflate(R.layout.view_search_filters_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchFiltersNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups follow field order, and the first null leaves id at that view. For example, if
    // tvSorted is absent, the message names R.id.tv_sorted even when later views are absent too.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_nb_results;
      CustomFontTextView tvNbResults = ViewBindings.findChildViewById(rootView, id);
      if (tvNbResults == null) {
        break missingId;
      }

      id = R.id.tv_sorted;
      // The generic lookup takes CustomButton from this assignment. A view of another class under
      // this id throws ClassCastException rather than returning null.
      CustomButton tvSorted = ViewBindings.findChildViewById(rootView, id);
      if (tvSorted == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      CustomFontTextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      CustomFontTextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.view_tab1;
      View viewTab1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab1 == null) {
        break missingId;
      }

      id = R.id.view_tab2;
      View viewTab2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTab2 == null) {
        break missingId;
      }

      // Reached only when all seven views are non-null. A root that is not a LinearLayout makes
      // this cast throw.
      return new ViewSearchFiltersNewBinding((LinearLayout) rootView, recyclerView, tvNbResults,
          tvSorted, tvTab1, tvTab2, viewTab1, viewTab2);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
