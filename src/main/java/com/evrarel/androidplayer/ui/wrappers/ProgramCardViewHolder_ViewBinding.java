/*
 * Looks up the program card holder's title, image, lock and new-sticker views by id, assigns them
 * into its package-private fields, and hooks the click view to onCardClick. Only the click view is
 * kept here, because unbind must remove its listener. The other views are cleared from the holder
 * itself.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrarel.androidplayer.R;

public class ProgramCardViewHolder_ViewBinding implements Unbinder {
    private ProgramCardViewHolder target;

    private View view2131362040;

    public ProgramCardViewHolder_ViewBinding(final ProgramCardViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id. The typed lookups also throw if the view
        // has another class. The message names the field.
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mLabel'", TextView.class);
        target.mIllu = Utils.findRequiredViewAsType(source, R.id.card_illu, "field 'mIllu'", ImageView.class);
        target.mLockView = Utils.findRequiredView(source, R.id.lock_view, "field 'mLockView'");
        target.mStickerNew = Utils.findRequiredView(source, R.id.new_view, "field 'mStickerNew'");
        view = Utils.findRequiredView(source, R.id.click_view, "method 'onCardClick'");
        view2131362040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProgramCardViewHolder target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLabel = null;
        target.mIllu = null;
        target.mLockView = null;
        target.mStickerNew = null;

        view2131362040.setOnClickListener(null);
        view2131362040 = null;
    }
}
