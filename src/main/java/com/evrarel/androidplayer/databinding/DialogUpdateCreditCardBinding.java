/*
 * Gives typed access to the dialog_update_credit_card layout: a LinearLayout root with an action
 * Button and a close ImageButton. inflate builds the tree and passes it to bind, the only creator
 * of instances. bind throws, naming whichever of the two ids is found absent first.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class DialogUpdateCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpdateCreditCard;

  @NonNull
  public final ImageButton btUpdateCreditCardClose;

  /**
   * Receives views that bind has already checked as non-null.
   */
  private DialogUpdateCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull Button btUpdateCreditCard, @NonNull ImageButton btUpdateCreditCardClose) {
    this.rootView = rootView;
    this.btUpdateCreditCard = btUpdateCreditCard;
    this.btUpdateCreditCardClose = btUpdateCreditCardClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind gets the layout root rather than the parent; attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_update_credit_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If bt_update_credit_card is missing, the close button is never looked up; the exception
    // names whichever id failed first.
    missingId: {
      id = R.id.bt_update_credit_card;
      Button btUpdateCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateCreditCard == null) {
        break missingId;
      }

      id = R.id.bt_update_credit_card_close;
      ImageButton btUpdateCreditCardClose = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateCreditCardClose == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a LinearLayout.
      return new DialogUpdateCreditCardBinding((LinearLayout) rootView, btUpdateCreditCard,
          btUpdateCreditCardClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
