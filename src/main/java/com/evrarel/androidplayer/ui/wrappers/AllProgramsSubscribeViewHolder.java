/*
 * Wraps an All Programs list item holding a subscribe button and a subscribe banner, and sends a
 * tap on either of them to one listener set by the owner. ButterKnife.bind in the constructor
 * wires the click handlers. bind does nothing because the item shows no model data.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.SubscribeModelView;

/**
 * All Programs list subscribe button view holder
 *
 */

public class AllProgramsSubscribeViewHolder extends ViewHolder<SubscribeModelView> {
    private static final String TAG = AllProgramsSubscribeViewHolder.class.getSimpleName();

    public interface OnClickListener {
        void onSubscribeClick();
    }

    View mView;

    public AllProgramsSubscribeViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        // Attaches the annotated click methods to views found inside itemView. A layout lacking
        // either id fails here.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(SubscribeModelView viewModel) {

    }

    OnClickListener mOnClickListener;

    @OnClick(R.id.bt_subscribe)
    protected void onSubscribeClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onSubscribeClick();
        }
    }

    @OnClick(R.id.subscribe_banner)
    protected void onSubscribeBannerClick() {
        // Banner taps go through the button handler, so both reach the same listener callback.
        onSubscribeClick();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
