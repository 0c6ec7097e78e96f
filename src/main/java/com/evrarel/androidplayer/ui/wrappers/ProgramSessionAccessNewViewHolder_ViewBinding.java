/*
 * Connects a ProgramSessionAccessNewViewHolder to the views of its row. The constructor looks up
 * each id in source, checks its type, assigns it to the matching field, and installs debouncing
 * click listeners that call onDeleteItem and onImageClick. unbind reverses all of this: it nulls
 * the fields and detaches both listeners. It may run only once, because a second call finds target
 * null and throws IllegalStateException.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramSessionAccessNewViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here is how a repeat unbind is detected.
     */
    private ProgramSessionAccessNewViewHolder target;

    /**
     * Kept only so unbind can remove their click listeners. click_view has no field on the holder,
     * so this is its only reference.
     */
    private View buttonCloseView;
    private View clickView;

    public ProgramSessionAccessNewViewHolder_ViewBinding(ProgramSessionAccessNewViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not of the given class. The
        // quoted text names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.label, "field 'mTitle'", TextView.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationText'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
        target.mChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'mChecked'", ImageView.class);
        target.mStyle = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mStyle'", TextView.class);
        target.mTeacher = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTeacher'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevel'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mLock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'mLock'", ImageView.class);
        target.mLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLive'", TextView.class);
        View view;
        // button_close is both a field and a click target, so it is found once, cast for the
        // field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.button_close, "field 'mButtonClose' and method 'onDeleteItem'");
        target.mButtonClose = Utils.castView(view, R.id.button_close, "field 'mButtonClose'", ImageButton.class);
        buttonCloseView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one burst of taps calls
        // onDeleteItem only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteItem();
            }
        });
        // click_view is looked up only to receive clicks for onImageClick.
        view = Utils.findRequiredView(source, R.id.click_view, "method 'onImageClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProgramSessionAccessNewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDurationText = null;
        target.mBanner = null;
        target.mChecked = null;
        target.mStyle = null;
        target.mTeacher = null;
        target.mLevel = null;
        target.rlTop = null;
        target.mLock = null;
        target.mLive = null;
        target.mButtonClose = null;

        // Removing the listeners means these views no longer hold the holder through the anonymous
        // classes.
        buttonCloseView.setOnClickListener(null);
        buttonCloseView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
