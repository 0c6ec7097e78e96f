/*
 * Holds typed references into the fragment_search_new layout: a CustomButton, a RecyclerView, an
 * appcompat SearchView and a ProgressBar under a RelativeLayout root. Callers get an instance by
 * inflating through either inflate overload or by passing an already inflated tree to bind. Both
 * paths run the same ordered lookup. Any absent id ends in a NullPointerException carrying that
 * id's resource name, so no field of a returned binding is null.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class FragmentSearchNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonSubscribe;

  @NonNull
  public final RecyclerView details;

  @NonNull
  public final SearchView etSearch;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private FragmentSearchNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonSubscribe, @NonNull RecyclerView details,
      @NonNull SearchView etSearch, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonSubscribe = buttonSubscribe;
    this.details = details;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false for attach lets the inflater build the root's layout
    // parameters from the parent without adding it. addView then attaches the root only on
    // request.
    View root = inflater.inflate(R.layout.fragment_search_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // button_subscribe is looked up first, so it is the id reported whenever it is missing,
      // whatever else is missing too.
      id = R.id.button_subscribe;
      CustomButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.details;
      RecyclerView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // This is the appcompat SearchView, not the android.widget one. If the layout declares
      // another class under et_search, the typed assignment throws ClassCastException.
      id = R.id.et_search;
      SearchView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentSearchNewBinding((RelativeLayout) rootView, buttonSubscribe, details,
          etSearch, progressBar);
    }
    // Reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
