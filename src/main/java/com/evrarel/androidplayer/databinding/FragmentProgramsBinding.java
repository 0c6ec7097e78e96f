/*
 * Binds a layout containing a RecyclerView and a subscribe button, exposing both as final fields.
 * Either inflate overload loads the layout and passes its top view to bind. bind resolves the two
 * children in order and builds the holder only if both are found.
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

public final class FragmentProgramsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView allPrograms;

  @NonNull
  public final CustomButton buttonSubscribe;

  private FragmentProgramsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView allPrograms, @NonNull CustomButton buttonSubscribe) {
    this.rootView = rootView;
    this.allPrograms = allPrograms;
    this.buttonSubscribe = buttonSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout itself; attachToParent true with a
    // null parent then throws on addView.
    View root = inflater.inflate(R.layout.fragment_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramsBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked before the button, so if both views are absent the exception names all_programs.
      id = R.id.all_programs;
      RecyclerView allPrograms = ViewBindings.findChildViewById(rootView, id);
      if (allPrograms == null) {
        break missingId;
      }

      id = R.id.button_subscribe;
      CustomButton buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      return new FragmentProgramsBinding((LinearLayout) rootView, allPrograms, buttonSubscribe);
    }
    // id holds the ID whose lookup failed; a missing button yields a message ending in
    // id/button_subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
