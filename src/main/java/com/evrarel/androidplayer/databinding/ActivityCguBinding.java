/*
 * Wraps the activity_cgu layout in typed fields so callers can use its WebView without repeated
 * lookups. Either inflate method builds the view tree and passes it to bind, which finds the
 * required child, casts the root, and returns a filled binding or throws a NullPointerException
 * naming the missing id.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityCguBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView content;

  /**
   * This is the same object as the root, because bind casts the root view instead of searching for
   * it, so this field and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout contentFrame;

  private ActivityCguBinding(@NonNull LinearLayout rootView, @NonNull WebView content,
      @NonNull LinearLayout contentFrame) {
    this.rootView = rootView;
    this.content = content;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCguBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params that suit that container,
    // while attaching is left to the addView below; a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_cgu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCguBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by the last id looked up.
    int id;
    missingId: {
      id = R.id.content;
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout contentFrame = (LinearLayout) rootView;

      return new ActivityCguBinding((LinearLayout) rootView, content, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
