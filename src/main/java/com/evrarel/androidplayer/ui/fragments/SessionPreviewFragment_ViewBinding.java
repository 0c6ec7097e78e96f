/*
 * Binds the views of a session preview layout into fields of a SessionPreviewFragment and routes
 * clicks on five of them to the fragment's handler methods, using ButterKnife helpers. The
 * constructor does every lookup and listener registration against the given root view. unbind
 * reverses this by clearing the fragment's fields and detaching the listeners. unbind may run only
 * once per binding: a second call finds the target already null and throws.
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

public class SessionPreviewFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; that null value is how a repeated unbind is
     * detected.
     */
    private SessionPreviewFragment target;
    /**
     * These clickable views are kept only so unbind can remove their listeners, whose anonymous
     * callbacks capture the fragment.
     */
    private View favButtonView, downloadButtonView, actionButtonView, imageView, previewView;

    public SessionPreviewFragment_ViewBinding(final SessionPreviewFragment target, View view) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // string names the field in that error message.
        target.mDesc = Utils.findRequiredViewAsType(view, R.id.session_desc, "field 'mDesc'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(view, R.id.session_duration, "field 'mDuration'", TextView.class);
        target.mStyleAndTeacher = Utils.findRequiredViewAsType(view, R.id.style_with_teacher, "field 'mStyleAndTeacher'", TextView.class);
        // Found first as a plain View so the same object can be both cast into the field and kept
        // for removing the listener later.
        View favView = Utils.findRequiredView(view, R.id.bt_fav, "field 'mBtFav' and method 'onFavClick'");
        target.mBtFav = Utils.castView(
                favView, R.id.bt_fav, "field 'mBtFav'", ImageButton.class);
        favButtonView = favView;
        // The debounced listener ignores a rapid repeat tap instead of calling onFavClick twice.
        favButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavClick();
            }
        });
        View downloadView = Utils.findRequiredView(view, R.id.bt_download, "field 'mBtDownload' and method 'onDownloadClick'");
        target.mBtDownload = Utils.castView(
                downloadView, R.id.bt_download, "field 'mBtDownload'", ImageButton.class);
        downloadButtonView = downloadView;
        downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick();
            }
        });
        target.mDownloadText = Utils.findRequiredViewAsType(view, R.id.text_download, "field 'mDownloadText'", TextView.class);
        View actionView = Utils.findRequiredView(view, R.id.bt_action, "field 'mBtAction' and method 'onActionClick'");
        target.mBtAction = Utils.castView(
                actionView, R.id.bt_action, "field 'mBtAction'", ImageButton.class);
        actionButtonView = actionView;
        actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick();
            }
        });
        View videoImageView = Utils.findRequiredView(view, R.id.video_image, "field 'mImage' and method 'onImageClick'");
        target.mImage = Utils.castView(
                videoImageView, R.id.video_image, "field 'mImage'", ImageView.class);
        imageView = videoImageView;
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick();
            }
        });
        View videoPreviewView = Utils.findRequiredView(view, R.id.video_preview, "field 'mPreview' and method 'onPreviewClick'");
        target.mPreview = Utils.castView(
                videoPreviewView, R.id.video_preview, "field 'mPreview'", ImageView.class);
        previewView = videoPreviewView;
        previewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviewClick();
            }
        });
    }

    @Override
    public void unbind() {
        SessionPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the double-unbind guard holds even if a
        // later step throws.
        this.target = null;
        target.mDesc = null;
        target.mDuration = null;
        target.mStyleAndTeacher = null;
        target.mBtFav = null;
        target.mBtDownload = null;
        target.mDownloadText = null;
        target.mBtAction = null;
        target.mImage = null;
        target.mPreview = null;
        // Removing the listeners stops the views from holding the fragment through the anonymous
        // callbacks.
        favButtonView.setOnClickListener(null);
        favButtonView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
