/*
 * Binds the activity_push_notifications layout, giving typed access to a continue button, a
 * SwitchCompat, a RecyclerView and a TimePicker under a LinearLayout root. Callers inflate through
 * either overload, which passes the root to bind. bind resolves the four children in order and
 * either returns a fully populated binding or throws with the resource name of the first missing
 * view. No nested toolbar binding is involved.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;

public final class ActivityPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found as CustomButton; a view of another class under this id fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final CustomButton buttonContinue;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must use that class; a framework Switch is
   * not a SwitchCompat and would fail the cast.
   */
  @NonNull
  public final SwitchCompat pushNotificationSwitch;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final TimePicker timePicker;

  /**
   * Private; only bind constructs instances, after all four lookups succeed.
   */
  private ActivityPushNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton buttonContinue, @NonNull SwitchCompat pushNotificationSwitch,
      @NonNull RecyclerView recyclerTop, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.recyclerTop = recyclerTop;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of here, so the inflater returns the root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_push_notifications, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first view not found.
    int id;
    // The order is button_continue, push_notification_switch, recycler_top, then time_picker; id
    // tracks the current lookup, so a break reports the first missing one.
    missingId: {
      id = R.id.button_continue;
      CustomButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.push_notification_switch;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.recycler_top;
      RecyclerView recyclerTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every child is found; another root class throws
      // ClassCastException.
      return new ActivityPushNotificationsBinding((LinearLayout) rootView, buttonContinue,
          pushNotificationSwitch, recyclerTop, timePicker);
    }
    // Only reached on a break; the message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
