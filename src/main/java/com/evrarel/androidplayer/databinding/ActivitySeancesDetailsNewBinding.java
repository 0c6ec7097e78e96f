/*
 * Binds the activity_seances_details_new layout: a ViewPager, a CircleIndicator from the
 * circleindicator library, and a toolbar wrapped in ViewToolbarSeanceBinding, all under a
 * RelativeLayout root. Inflation hands the root to bind. bind finds the indicator, pager and
 * toolbar in that order, binds the toolbar's own views, and throws on the first view that is
 * missing.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evrarel.androidplayer.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivitySeancesDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Third-party indicator view. It is only stored here, and this class does not connect it to
   * pager.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager pager;

  /**
   * Nested binding that gives access to the toolbar's inner views; its type differs from the
   * toolbars of the other screens.
   */
  @NonNull
  public final ViewToolbarSeanceBinding toolbar;

  private ActivitySeancesDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull ViewPager pager,
      @NonNull ViewToolbarSeanceBinding toolbar) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeancesDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeancesDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, so the layout's root
    // is what gets bound.
    View root = inflater.inflate(R.layout.activity_seances_details_new, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeancesDetailsNewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // id is reassigned before each of the three lookups, so a break leaves the failing id behind;
    // if indicator is missing, pager and toolbar are never checked.
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarSeanceBinding binding_toolbar = ViewToolbarSeanceBinding.bind(toolbar);

      // The RelativeLayout cast comes after all lookups; a root of another class throws
      // ClassCastException here.
      return new ActivitySeancesDetailsNewBinding((RelativeLayout) rootView, indicator, pager,
          binding_toolbar);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
