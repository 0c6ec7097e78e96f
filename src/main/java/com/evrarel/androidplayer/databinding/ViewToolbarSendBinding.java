/*
 * Gives typed access to the send toolbar layout: the Toolbar root with a close ImageButton, a send
 * Button and a title TextView. The inflate overloads create the view and pass it to bind(). bind()
 * looks the three children up by id in a fixed order and builds the binding only when all are
 * present. It can also be called on its own for views inflated elsewhere.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

/**
 * Binds R.layout.view_toolbar_send, the review toolbar: close button, title and send button. The
 * root is the Toolbar itself: its id toolbar is also the id of the include that brings it in, so
 * bind() gets the Toolbar.
 */
public final class ViewToolbarSendBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonSend;

  /**
   * The same object as the root; no child lookup is done for it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ViewToolbarSendBinding(@NonNull Toolbar rootView, @NonNull ImageButton buttonClose,
      @NonNull Button buttonSend, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSend = buttonSend;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarSendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order button_close, button_send, tv_title. id is overwritten before each
    // one, so a break leaves it naming the view that failed, and the later lookups are skipped.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_send;
      // findChildViewById is generic, so the result is cast to Button at this assignment. A view
      // of another type under this id therefore fails here with ClassCastException rather than
      // giving null.
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a Toolbar for these casts to succeed.
      Toolbar toolbar = (Toolbar) rootView;

      return new ViewToolbarSendBinding((Toolbar) rootView, buttonClose, buttonSend, toolbar,
          tvTitle);
    }
    // Runs only after a break. The NullPointerException message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
