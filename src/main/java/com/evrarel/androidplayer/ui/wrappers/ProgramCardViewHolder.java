/*
 * Fills an All Programs card with a program's title, image, lock marker and new sticker, and
 * reports card taps together with the program last bound. Holders are recycled across items, so
 * every branch in bind sets both the shown and the hidden state rather than leaving the previous
 * program's state in place. A tap on the click view passes the holder's root view and the stored
 * model to the listener, if one is set.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

/**
 * All Programs list program card view
 *
 */

public class ProgramCardViewHolder extends ViewHolder<ProgramCardModelView> {

    private static final String TAG = ProgramCardViewHolder.class.getSimpleName();

    public interface OnClickListener {
        void onClick(View view, ProgramCardModelView model);
    }

    ProgramCardModelView mProgram;
    View mView;
    @BindView(R.id.card_title)
    TextView mLabel;
    @BindView(R.id.card_illu)
    ImageView mIllu;
    @BindView(R.id.lock_view)
    View mLockView;
    @BindView(R.id.new_view)
    View mStickerNew;

    public ProgramCardViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ProgramCardModelView program) {
        mLabel.setText(program.getTitle());
        int iconRes = program.getCardRes();
        // A positive card resource id means a bundled drawable. Zero or a negative value falls
        // back to a remote image named from the program id; for example, id 12 loads
        // prothumb_12.jpg.
        if (iconRes > 0) {
            // A remote load a recycled holder started for another program is cleared first.
            GlideApp.with(mView).clear(mIllu);
            mIllu.setImageResource(iconRes);
        } else {
            // The placeholder drawable shows while the download is in progress.
            String url = "https://images.cdn.example/prothumb_"+ program.getId() + ".jpg";
            GlideApp.with(mView)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.prothumb_0)
                    .into(mIllu);
        }
        if (program.isLocked()) {
            mLockView.setVisibility(View.VISIBLE);
        } else {
            mLockView.setVisibility(View.GONE);
        }
        if (program.isNew()) {
            mStickerNew.setVisibility(View.VISIBLE);
        } else {
            mStickerNew.setVisibility(View.GONE);
        }
        // Stored last so that onCardClick reports the program currently shown. Before the first
        // bind it is null.
        mProgram = program;
    }

    OnClickListener mOnClickListener;

    @OnClick(R.id.click_view)
    protected void onCardClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(mView, mProgram);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
