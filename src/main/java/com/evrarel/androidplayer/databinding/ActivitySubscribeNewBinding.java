/*
 * Binds the subscription screen's views to typed final fields: buttons, headline and
 * call-to-action texts, four numbered point rows with spacers, a video view, and three purchase
 * items plus a toolbar held as nested bindings. inflate builds the tree from the layout and calls
 * bind, which resolves twenty-eight ids in a fixed order. A nested binding is built as soon as its
 * container is found, before later lookups run. Only when every id resolves does the private
 * constructor receive all views; the first missing id ends the process with a NullPointerException
 * naming it.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomButton;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class ActivitySubscribeNewBinding implements ViewBinding {
  /**
   * Root of the tree, exposed by getRoot; bind casts its argument to ConstraintLayout, so the
   * layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btCgu;

  /**
   * Each of the three purchase items is a nested binding of the same type, one per id bt_item_1 to
   * bt_item_3, so each item's inner views are separate objects even though their ids match.
   */
  @NonNull
  public final ViewPurchaseItemNewBinding btItem1;

  @NonNull
  public final ViewPurchaseItemNewBinding btItem2;

  @NonNull
  public final ViewPurchaseItemNewBinding btItem3;

  @NonNull
  public final CustomButton btRestore;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CustomButton ctaButton;

  @NonNull
  public final CustomFontTextView ctaSubtext;

  @NonNull
  public final CustomFontTextView headlineSubtitle;

  @NonNull
  public final CustomFontTextView headlineTitle;

  @NonNull
  public final ImageView imageView;

  /**
   * The point rows differ in shape: point1 has only a row and a text, while points 2 to 4 each
   * also have a Space field.
   */
  @NonNull
  public final LinearLayout point1LinearLayout;

  @NonNull
  public final TextView point1Text;

  @NonNull
  public final LinearLayout point2LinearLayout;

  @NonNull
  public final Space point2Space;

  @NonNull
  public final TextView point2Text;

  @NonNull
  public final LinearLayout point3LinearLayout;

  @NonNull
  public final Space point3Space;

  @NonNull
  public final TextView point3Text;

  @NonNull
  public final LinearLayout point4LinearLayout;

  @NonNull
  public final Space point4Space;

  @NonNull
  public final TextView point4Text;

  /**
   * Typed as RelativeLayout, not ProgressBar, because the view found under progress_bar is a
   * container; code that shows or hides it acts on the whole container.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacing2;

  @NonNull
  public final Space spacing3;

  /**
   * Uses the light toolbar binding, a different type from the toolbar binding on the sign-in and
   * sign-up screens.
   */
  @NonNull
  public final ViewToolbarLightBinding toolbar;

  @NonNull
  public final VideoView videoView;

  private ActivitySubscribeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomButton btCgu, @NonNull ViewPurchaseItemNewBinding btItem1,
      @NonNull ViewPurchaseItemNewBinding btItem2, @NonNull ViewPurchaseItemNewBinding btItem3,
      @NonNull CustomButton btRestore, @NonNull ImageButton buttonClose,
      @NonNull CustomButton ctaButton, @NonNull CustomFontTextView ctaSubtext,
      @NonNull CustomFontTextView headlineSubtitle, @NonNull CustomFontTextView headlineTitle,
      @NonNull ImageView imageView, @NonNull LinearLayout point1LinearLayout,
      @NonNull TextView point1Text, @NonNull LinearLayout point2LinearLayout,
      @NonNull Space point2Space, @NonNull TextView point2Text,
      @NonNull LinearLayout point3LinearLayout, @NonNull Space point3Space,
      @NonNull TextView point3Text, @NonNull LinearLayout point4LinearLayout,
      @NonNull Space point4Space, @NonNull TextView point4Text, @NonNull RelativeLayout progressBar,
      @NonNull ScrollView scrollView, @NonNull Space spacing2, @NonNull Space spacing3,
      @NonNull ViewToolbarLightBinding toolbar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btCgu = btCgu;
    this.btItem1 = btItem1;
    this.btItem2 = btItem2;
    this.btItem3 = btItem3;
    this.btRestore = btRestore;
    this.buttonClose = buttonClose;
    this.ctaButton = ctaButton;
    this.ctaSubtext = ctaSubtext;
    this.headlineSubtitle = headlineSubtitle;
    this.headlineTitle = headlineTitle;
    this.imageView = imageView;
    this.point1LinearLayout = point1LinearLayout;
    this.point1Text = point1Text;
    this.point2LinearLayout = point2LinearLayout;
    this.point2Space = point2Space;
    this.point2Text = point2Text;
    this.point3LinearLayout = point3LinearLayout;
    this.point3Space = point3Space;
    this.point3Text = point3Text;
    this.point4LinearLayout = point4LinearLayout;
    this.point4Space = point4Space;
    this.point4Text = point4Text;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.spacing2 = spacing2;
    this.spacing3 = spacing3;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the ConstraintLayout root has no container layout parameters
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is decided only by the attachToParent check
    // below; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_subscribe_new, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each of the twenty-eight lookups, so a break leaves it set to the
    // first view not found. For example, if bt_cgu and bt_item_1 resolve but bt_item_2 is absent,
    // the message names bt_item_2 and the twenty-six lookups after it are skipped.
    missingId: {
      id = R.id.bt_cgu;
      CustomButton btCgu = ViewBindings.findChildViewById(rootView, id);
      if (btCgu == null) {
        break missingId;
      }

      id = R.id.bt_item_1;
      View btItem1 = ViewBindings.findChildViewById(rootView, id);
      if (btItem1 == null) {
        break missingId;
      }
      // Built right after its container is found, before later lookups; if a later id is missing,
      // this nested binding is created and then dropped when the exception is thrown.
      ViewPurchaseItemNewBinding binding_btItem1 = ViewPurchaseItemNewBinding.bind(btItem1);

      id = R.id.bt_item_2;
      View btItem2 = ViewBindings.findChildViewById(rootView, id);
      if (btItem2 == null) {
        break missingId;
      }
      // Same pattern as the first item: the container must resolve before its nested binding is
      // built.
      ViewPurchaseItemNewBinding binding_btItem2 = ViewPurchaseItemNewBinding.bind(btItem2);

      id = R.id.bt_item_3;
      View btItem3 = ViewBindings.findChildViewById(rootView, id);
      if (btItem3 == null) {
        break missingId;
      }
      // The third item completes the set; all three use the same nested binding type on different
      // containers.
      ViewPurchaseItemNewBinding binding_btItem3 = ViewPurchaseItemNewBinding.bind(btItem3);

      id = R.id.bt_restore;
      CustomButton btRestore = ViewBindings.findChildViewById(rootView, id);
      if (btRestore == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.cta_button;
      CustomButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_subtext;
      CustomFontTextView ctaSubtext = ViewBindings.findChildViewById(rootView, id);
      if (ctaSubtext == null) {
        break missingId;
      }

      id = R.id.headline_subtitle;
      CustomFontTextView headlineSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headlineSubtitle == null) {
        break missingId;
      }

      id = R.id.headline_title;
      CustomFontTextView headlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (headlineTitle == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The point rows are looked up in order: row, optional spacer, then text, for points 1 to 4,
      // so a missing point2Space is reported before point2Text is tried.
      id = R.id.point1LinearLayout;
      LinearLayout point1LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point1LinearLayout == null) {
        break missingId;
      }

      id = R.id.point1Text;
      TextView point1Text = ViewBindings.findChildViewById(rootView, id);
      if (point1Text == null) {
        break missingId;
      }

      id = R.id.point2LinearLayout;
      LinearLayout point2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point2LinearLayout == null) {
        break missingId;
      }

      id = R.id.point2Space;
      Space point2Space = ViewBindings.findChildViewById(rootView, id);
      if (point2Space == null) {
        break missingId;
      }

      id = R.id.point2Text;
      TextView point2Text = ViewBindings.findChildViewById(rootView, id);
      if (point2Text == null) {
        break missingId;
      }

      id = R.id.point3LinearLayout;
      LinearLayout point3LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point3LinearLayout == null) {
        break missingId;
      }

      id = R.id.point3Space;
      Space point3Space = ViewBindings.findChildViewById(rootView, id);
      if (point3Space == null) {
        break missingId;
      }

      id = R.id.point3Text;
      TextView point3Text = ViewBindings.findChildViewById(rootView, id);
      if (point3Text == null) {
        break missingId;
      }

      id = R.id.point4LinearLayout;
      LinearLayout point4LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (point4LinearLayout == null) {
        break missingId;
      }

      id = R.id.point4Space;
      Space point4Space = ViewBindings.findChildViewById(rootView, id);
      if (point4Space == null) {
        break missingId;
      }

      id = R.id.point4Text;
      TextView point4Text = ViewBindings.findChildViewById(rootView, id);
      if (point4Text == null) {
        break missingId;
      }

      // The view behind progress_bar is taken as a RelativeLayout; this lookup returns it typed to
      // match the field.
      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spacing2;
      Space spacing2 = ViewBindings.findChildViewById(rootView, id);
      if (spacing2 == null) {
        break missingId;
      }

      id = R.id.spacing3;
      Space spacing3 = ViewBindings.findChildViewById(rootView, id);
      if (spacing3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before video_view is checked, so it already exists when the
      // final lookup runs.
      ViewToolbarLightBinding binding_toolbar = ViewToolbarLightBinding.bind(toolbar);

      // Last of the twenty-eight lookups; a missing video_view is reported only after every other
      // id has resolved.
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the ConstraintLayout cast throws
      // ClassCastException if the root is another type.
      return new ActivitySubscribeNewBinding((ConstraintLayout) rootView, btCgu, binding_btItem1,
          binding_btItem2, binding_btItem3, btRestore, buttonClose, ctaButton, ctaSubtext,
          headlineSubtitle, headlineTitle, imageView, point1LinearLayout, point1Text,
          point2LinearLayout, point2Space, point2Text, point3LinearLayout, point3Space, point3Text,
          point4LinearLayout, point4Space, point4Text, progressBar, scrollView, spacing2, spacing3,
          binding_toolbar, videoView);
    }
    // getResourceName converts the stored int id into its package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
