/*
 * Gives typed access to the dialog_register layout, a LinearLayout root holding an image view, two
 * plain Buttons and a close ImageButton. inflate builds the tree and delegates to bind, which
 * alone constructs instances. bind fails fast with a named id when any of the four views is
 * missing.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class DialogRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bird;

  @NonNull
  public final Button btCreateAccount;

  @NonNull
  public final ImageButton btCreateAccountClose;

  @NonNull
  public final Button btNoLater;

  /**
   * Only assigns; the null checks already happened in bind.
   */
  private DialogRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView bird,
      @NonNull Button btCreateAccount, @NonNull ImageButton btCreateAccountClose,
      @NonNull Button btNoLater) {
    this.rootView = rootView;
    this.bird = bird;
    this.btCreateAccount = btCreateAccount;
    this.btCreateAccountClose = btCreateAccountClose;
    this.btNoLater = btNoLater;
  }

  /**
   * Narrows getRoot's return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the call yields the layout's own root; the optional
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.dialog_register, parent, false);
    // A null parent here makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Failed lookups break out with id holding the missing view. For example, without bt_no_later
    // the first three views resolve and the exception names bt_no_later.
    missingId: {
      id = R.id.bird;
      ImageView bird = ViewBindings.findChildViewById(rootView, id);
      if (bird == null) {
        break missingId;
      }

      id = R.id.bt_create_account;
      Button btCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCreateAccount == null) {
        break missingId;
      }

      id = R.id.bt_create_account_close;
      ImageButton btCreateAccountClose = ViewBindings.findChildViewById(rootView, id);
      if (btCreateAccountClose == null) {
        break missingId;
      }

      id = R.id.bt_no_later;
      Button btNoLater = ViewBindings.findChildViewById(rootView, id);
      if (btNoLater == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new DialogRegisterBinding((LinearLayout) rootView, bird, btCreateAccount,
          btCreateAccountClose, btNoLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
