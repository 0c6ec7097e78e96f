/*
 * Looks up the toolbar and web view that a CGUActivity uses, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor passes the activity
 * window's decor view as the view tree to search. The two-argument constructor does the actual
 * lookups.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class CGUActivity_ViewBinding implements Unbinder {
    private CGUActivity target;

    @UiThread
    public CGUActivity_ViewBinding(CGUActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CGUActivity_ViewBinding(CGUActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when a view is absent or of
        // the wrong type. Note that the web view is found under R.id.content.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CGUActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws. Copying it into a local
        // first lets the activity's fields still be nulled after the member is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
    }
}
