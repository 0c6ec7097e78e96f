/*
 * Binds the view_program_category layout to typed fields: a FrameLayout root, the category_chevron
 * image, the category_title text and the category_view container. The parent-aware inflate builds
 * the tree, adds it to the parent only when asked and passes it to bind. bind resolves the three
 * children in order and either returns the holder or throws naming the first id not found.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ViewProgramCategoryBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot gives callers that type with no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryChevron;

  @NonNull
  public final CustomFontTextView categoryTitle;

  @NonNull
  public final LinearLayout categoryView;

  private ViewProgramCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryChevron, @NonNull CustomFontTextView categoryTitle,
      @NonNull LinearLayout categoryView) {
    this.rootView = rootView;
    this.categoryChevron = categoryChevron;
    this.categoryTitle = categoryTitle;
    this.categoryView = categoryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgramCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's size attributes become no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgramCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is returned; a true attachToParent below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_program_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgramCategoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup; with category_title and category_view both absent, the block
    // is left at category_title and that name is reported.
    missingId: {
      id = R.id.category_chevron;
      ImageView categoryChevron = ViewBindings.findChildViewById(rootView, id);
      if (categoryChevron == null) {
        break missingId;
      }

      id = R.id.category_title;
      CustomFontTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.category_view;
      LinearLayout categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the cast throws ClassCastException unless the
      // root element is a FrameLayout.
      return new ViewProgramCategoryBinding((FrameLayout) rootView, categoryChevron, categoryTitle,
          categoryView);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
