/*
 * Gives the info screen typed access to its text rows, images, two progress bars, subscription
 * controls, title and version labels, and an included toolbar. inflate builds the activity_infos
 * tree and hands it to bind, which walks twenty ids in a fixed sequence. It stops at the first id
 * with no matching child and throws a NullPointerException carrying that id's resource name. The
 * included toolbar is not kept as a plain View: the view found under its id is passed to
 * ViewToolbarLightBinding.bind, and the resulting nested binding is stored.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;

public final class ActivityInfosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every bt_ field is typed TextView. If the layout gave one of these ids to a view that is not a
   * TextView, the assignment in bind would throw ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final TextView btCgu;

  @NonNull
  public final TextView btChangeLanguage;

  @NonNull
  public final TextView btDeleteAccountData;

  @NonNull
  public final TextView btFeedback;

  @NonNull
  public final TextView btLicence;

  @NonNull
  public final TextView btLoginLogout;

  @NonNull
  public final TextView btNotifications;

  @NonNull
  public final TextView btRate;

  @NonNull
  public final TextView btRemoveDownloads;

  @NonNull
  public final TextView btRestore;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView infoUserImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarDelete;

  @NonNull
  public final Button subscriptionButton;

  @NonNull
  public final TextView subscriptionStatus;

  @NonNull
  public final TextView textLoginLogout;

  @NonNull
  public final TextView titleInfo;

  /**
   * This is built by passing the view found under R.id.toolbar to ViewToolbarLightBinding.bind, so
   * the toolbar's own children are reached through this binding.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbar;

  @NonNull
  public final TextView version;

  /**
   * Each parameter matches one lookup in bind, and many of them share the TextView type. Swapping
   * two arguments in the call at the end of bind would still compile but would link the fields to
   * the wrong views.
   */
  private ActivityInfosBinding(@NonNull LinearLayout rootView, @NonNull TextView btCgu,
      @NonNull TextView btChangeLanguage, @NonNull TextView btDeleteAccountData,
      @NonNull TextView btFeedback, @NonNull TextView btLicence, @NonNull TextView btLoginLogout,
      @NonNull TextView btNotifications, @NonNull TextView btRate,
      @NonNull TextView btRemoveDownloads, @NonNull TextView btRestore, @NonNull ImageView icon,
      @NonNull ImageView infoUserImage, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarDelete, @NonNull Button subscriptionButton,
      @NonNull TextView subscriptionStatus, @NonNull TextView textLoginLogout,
      @NonNull TextView titleInfo, @NonNull ViewToolbarLightBinding toolbar,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.btCgu = btCgu;
    this.btChangeLanguage = btChangeLanguage;
    this.btDeleteAccountData = btDeleteAccountData;
    this.btFeedback = btFeedback;
    this.btLicence = btLicence;
    this.btLoginLogout = btLoginLogout;
    this.btNotifications = btNotifications;
    this.btRate = btRate;
    this.btRemoveDownloads = btRemoveDownloads;
    this.btRestore = btRestore;
    this.icon = icon;
    this.infoUserImage = infoUserImage;
    this.progressBar = progressBar;
    this.progressBarDelete = progressBarDelete;
    this.subscriptionButton = subscriptionButton;
    this.subscriptionStatus = subscriptionStatus;
    this.textLoginLogout = textLoginLogout;
    this.titleInfo = titleInfo;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the tree is complete before any addView.
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by the last id looked up.
    int id;
    // Example: if every bt_ row exists but icon is absent, the first ten lookups succeed, id
    // becomes R.id.icon, and the break jumps to the throw with a message ending in "id/icon".
    // Later ids such as version are never checked, so one call reports only the first absence.
    missingId: {
      id = R.id.bt_cgu;
      TextView btCgu = ViewBindings.findChildViewById(rootView, id);
      if (btCgu == null) {
        break missingId;
      }

      id = R.id.bt_change_language;
      TextView btChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btChangeLanguage == null) {
        break missingId;
      }

      id = R.id.bt_delete_account_data;
      TextView btDeleteAccountData = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAccountData == null) {
        break missingId;
      }

      id = R.id.bt_feedback;
      TextView btFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btFeedback == null) {
        break missingId;
      }

      id = R.id.bt_licence;
      TextView btLicence = ViewBindings.findChildViewById(rootView, id);
      if (btLicence == null) {
        break missingId;
      }

      id = R.id.bt_login_logout;
      TextView btLoginLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLoginLogout == null) {
        break missingId;
      }

      id = R.id.bt_notifications;
      TextView btNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btNotifications == null) {
        break missingId;
      }

      id = R.id.bt_rate;
      TextView btRate = ViewBindings.findChildViewById(rootView, id);
      if (btRate == null) {
        break missingId;
      }

      id = R.id.bt_remove_downloads;
      TextView btRemoveDownloads = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveDownloads == null) {
        break missingId;
      }

      id = R.id.bt_restore;
      TextView btRestore = ViewBindings.findChildViewById(rootView, id);
      if (btRestore == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_user_image;
      ImageView infoUserImage = ViewBindings.findChildViewById(rootView, id);
      if (infoUserImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_delete;
      ProgressBar progressBarDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDelete == null) {
        break missingId;
      }

      id = R.id.subscription_button;
      Button subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscription_status;
      TextView subscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStatus == null) {
        break missingId;
      }

      id = R.id.text_login_logout;
      TextView textLoginLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLoginLogout == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = ViewBindings.findChildViewById(rootView, id);
      if (titleInfo == null) {
        break missingId;
      }

      // An exception thrown by the nested bind below is not caught here. It propagates unchanged
      // instead of going through the missingId path.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewToolbarLightBinding binding_toolbar = ViewToolbarLightBinding.bind(toolbar);

      // version is checked after the toolbar binding is built, so a missing version discards a
      // toolbar binding that was already created.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameters, and binding_toolbar fills the
      // slot that expects a ViewToolbarLightBinding.
      return new ActivityInfosBinding((LinearLayout) rootView, btCgu, btChangeLanguage,
          btDeleteAccountData, btFeedback, btLicence, btLoginLogout, btNotifications, btRate,
          btRemoveDownloads, btRestore, icon, infoUserImage, progressBar, progressBarDelete,
          subscriptionButton, subscriptionStatus, textLoginLogout, titleInfo, binding_toolbar,
          version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
