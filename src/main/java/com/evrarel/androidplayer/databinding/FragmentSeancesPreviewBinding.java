/*
 * Wraps an inflated fragment_seances_preview layout, whose root is a ScrollView, and holds direct
 * references to twelve child views so callers reach them without repeated lookups. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * existing view tree straight to bind. bind resolves every child id in a fixed order and builds an
 * instance only when all of them are present. Otherwise it throws, so a returned binding never has
 * a null field.
 */
package com.evrarel.androidplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.uielements.CustomFontTextView;

public final class FragmentSeancesPreviewBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, while the child views are public
   * final fields assigned once in the constructor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btAction;

  @NonNull
  public final ImageButton btDownload;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final CustomFontTextView level;

  @NonNull
  public final CustomFontTextView sessionDesc;

  @NonNull
  public final CustomFontTextView sessionDuration;

  @NonNull
  public final CustomFontTextView style;

  @NonNull
  public final CustomFontTextView teacher;

  @NonNull
  public final CustomFontTextView textDownload;

  @NonNull
  public final CustomFontTextView tvTitle;

  @NonNull
  public final ShapeableImageView videoImage;

  @NonNull
  public final ImageView videoPreview;

  /**
   * Only bind calls this constructor, and only after it has found every view, so all arguments are
   * non-null.
   */
  private FragmentSeancesPreviewBinding(@NonNull ScrollView rootView, @NonNull ImageButton btAction,
      @NonNull ImageButton btDownload, @NonNull ImageView checked,
      @NonNull CustomFontTextView level, @NonNull CustomFontTextView sessionDesc,
      @NonNull CustomFontTextView sessionDuration, @NonNull CustomFontTextView style,
      @NonNull CustomFontTextView teacher, @NonNull CustomFontTextView textDownload,
      @NonNull CustomFontTextView tvTitle, @NonNull ShapeableImageView videoImage,
      @NonNull ImageView videoPreview) {
    this.rootView = rootView;
    this.btAction = btAction;
    this.btDownload = btDownload;
    this.checked = checked;
    this.level = level;
    this.sessionDesc = sessionDesc;
    this.sessionDuration = sessionDuration;
    this.style = style;
    this.teacher = teacher;
    this.textDownload = textDownload;
    this.tvTitle = tvTitle;
    this.videoImage = videoImage;
    this.videoPreview = videoPreview;
  }

  /**
   * Returns the ScrollView that bind received, already narrowed from View by the cast in bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeancesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is inflated without parent-derived layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeancesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns this layout's own root rather than the
    // parent, which is what bind must receive. The parent only shapes the root's layout
    // parameters. When attachToParent is true, addView does the attaching, and a null parent then
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_seances_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeancesPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id before searching, so id names the view that was not found. For
    // example, if bt_action and bt_download exist but checked does not, the third check breaks
    // with id equal to R.id.checked.
    missingId: {
      id = R.id.bt_action;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when no descendant has the id.
      ImageButton btAction = ViewBindings.findChildViewById(rootView, id);
      if (btAction == null) {
        break missingId;
      }

      id = R.id.bt_download;
      ImageButton btDownload = ViewBindings.findChildViewById(rootView, id);
      if (btDownload == null) {
        break missingId;
      }

      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.level;
      CustomFontTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.session_desc;
      CustomFontTextView sessionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sessionDesc == null) {
        break missingId;
      }

      id = R.id.session_duration;
      CustomFontTextView sessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionDuration == null) {
        break missingId;
      }

      id = R.id.style;
      CustomFontTextView style = ViewBindings.findChildViewById(rootView, id);
      if (style == null) {
        break missingId;
      }

      id = R.id.teacher;
      CustomFontTextView teacher = ViewBindings.findChildViewById(rootView, id);
      if (teacher == null) {
        break missingId;
      }

      id = R.id.text_download;
      CustomFontTextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_image;
      ShapeableImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_preview;
      ImageView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentSeancesPreviewBinding((ScrollView) rootView, btAction, btDownload,
          checked, level, sessionDesc, sessionDuration, style, teacher, textDownload, tvTitle,
          videoImage, videoPreview);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
