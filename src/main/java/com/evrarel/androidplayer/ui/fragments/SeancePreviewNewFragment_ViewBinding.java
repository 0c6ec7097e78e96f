/*
 * Looks up views in a fragment's inflated layout by id, stores them in the fragment's fields, and
 * routes clicks on five of them to the fragment's handler methods. The constructor does all the
 * wiring in one pass over the source view. unbind() undoes it by nulling the fragment's fields and
 * removing the listeners, and it may run only once per binding.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class SeancePreviewNewFragment_ViewBinding implements Unbinder {
  private SeancePreviewNewFragment target;

  /**
   * These five fields keep the click-bound views so unbind() can detach their listeners; bt_action
   * gets no fragment field, so btActionView is the only reference to it held here.
   */
  private View btDownloadView;

  private View textDownloadView;

  private View videoImageView;

  private View videoPreviewView;

  private View btActionView;

  public SeancePreviewNewFragment_ViewBinding(final SeancePreviewNewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted string names the field in that error.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.session_desc, "field 'mDesc'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.session_duration, "field 'mDuration'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mTeacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'mTeacher'", TextView.class);
    // For a view that is both a field and a click target, the view is fetched once, cast to the
    // field's type, kept here for unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.bt_download, "field 'mBtDownload' and method 'onDownloadClick'");
    target.mBtDownload = Utils.castView(view, R.id.bt_download, "field 'mBtDownload'", ImageButton.class);
    btDownloadView = view;
    // Each handler is wrapped in ButterKnife's debouncing listener, which drops repeated clicks
    // arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_download, "field 'mDownloadText' and method 'onDownloadTextClick'");
    target.mDownloadText = Utils.castView(view, R.id.text_download, "field 'mDownloadText'", TextView.class);
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_image, "field 'mImage' and method 'onImageClick'");
    target.mImage = Utils.castView(view, R.id.video_image, "field 'mImage'", ImageView.class);
    videoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick();
      }
    });
    target.mChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'mChecked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_preview, "field 'mPreview' and method 'onPreviewClick'");
    target.mPreview = Utils.castView(view, R.id.video_preview, "field 'mPreview'", ImageView.class);
    videoPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // This view is only a click target, so it is fetched without a cast and not assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.bt_action, "method 'onActionClick'");
    btActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  public void unbind() {
    SeancePreviewNewFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
    target.mDuration = null;
    target.mLevel = null;
    target.mStyle = null;
    target.mTeacher = null;
    target.mBtDownload = null;
    target.mDownloadText = null;
    target.mImage = null;
    target.mChecked = null;
    target.mPreview = null;
    target.mTitle = null;

    // Removing each listener drops the anonymous listener objects, which reach the fragment
    // through the captured target.
    btDownloadView.setOnClickListener(null);
    btDownloadView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
    videoImageView.setOnClickListener(null);
    videoImageView = null;
    videoPreviewView.setOnClickListener(null);
    videoPreviewView = null;
    btActionView.setOnClickListener(null);
    btActionView = null;
  }
}
