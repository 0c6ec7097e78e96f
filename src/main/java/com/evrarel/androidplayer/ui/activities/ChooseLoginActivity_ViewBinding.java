/*
 * Connects a ChooseLoginActivity to its layout. It fills the orTextView and registerLaterButton
 * fields and attaches a click listener to each of five buttons, and each listener calls the
 * matching click method on the activity. Every button view is kept in its own field so that unbind
 * can remove its listener. unbind also nulls the activity fields and may run only once.
 */
package com.evrarel.androidplayer.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ChooseLoginActivity_ViewBinding implements Unbinder {
    private ChooseLoginActivity target;

    private View view2131362060;
    private View view2131362052;
    private View view2131362042;
    private View view2131362058;
    private View view2131362059;

    @UiThread
    public ChooseLoginActivity_ViewBinding(ChooseLoginActivity target) {
        // The one-argument form searches the window's decor view, which holds the whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseLoginActivity_ViewBinding(final ChooseLoginActivity target, View source) {
        this.target = target;

        View view;
        target.orTextView = Utils.findRequiredViewAsType(source, R.id.text_or, "field 'orTextView'", TextView.class);
        // The skip button is looked up once and serves as both the registerLaterButton field and
        // the click target for onLaterClick.
        view = Utils.findRequiredView(source, R.id.button_skip, "field 'registerLaterButton' and method 'onLaterClick'");
        target.registerLaterButton = Utils.castView(view, R.id.button_skip, "field 'registerLaterButton'", Button.class);
        view2131362060 = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset from the previous
        // click has run on the main thread. A quick double tap therefore does not start two flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClick();
            }
        });
        // Buttons bound only to a method get no activity field. Their views are kept here only so
        // unbind can reach them.
        view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onFacebookLoginClick'");
        view2131362052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_apple, "method 'onAppleLoginClick'");
        view2131362042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppleLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_signin, "method 'onSignInClick'");
        view2131362058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignInClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_signup, "method 'onSignUpClick'");
        view2131362059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseLoginActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orTextView = null;
        target.registerLaterButton = null;

        // Removing each listener drops the view's reference back to the activity before the field
        // is cleared.
        view2131362060.setOnClickListener(null);
        view2131362060 = null;
        view2131362052.setOnClickListener(null);
        view2131362052 = null;
        view2131362042.setOnClickListener(null);
        view2131362042 = null;
        view2131362058.setOnClickListener(null);
        view2131362058 = null;
        view2131362059.setOnClickListener(null);
        view2131362059 = null;
    }
}
