/*
 * Binds a ProgramDetailsModelView into a header row and forwards the row's clicks to an
 * OnClickListener. The owner sets that listener, and it may be null. bind() stores the model,
 * fills the texts, and loads the picture either from a local resource or through GlideApp. It
 * shows the trailer area and the subscribe button only when the model calls for them. Trailer
 * clicks are reported with the model kept from the last bind().
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.ui.modelviews.ProgramDetailsModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

/**
 * Header of a program (or of the favorites list) above its session rows: title, description,
 * trailer, picture and a subscribe button shown while the program is locked.
 */
public class ProgramDetailsViewHolder extends ViewHolder<ProgramDetailsModelView> {

    private static final String TAG = "ProgramDetailsViewHolder";

    /**
     * Callbacks for the header's buttons. onSelectProgramClick is declared but never called from
     * this holder.
     */
    public interface OnClickListener {
        void onPlayTrailerClick(String trailerUrl, int programId);
        void onSelectProgramClick();
        void onSubscribeClick();
    }

    @BindView(R.id.label)
    TextView mTitle;

    @BindView(R.id.trailer_layout)
    ConstraintLayout mTrailerLayout;

    @BindView(R.id.trailer)
    ImageView mTrailerPicture;

    @BindView(R.id.bt_trailer)
    ImageButton mTrailerButton;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.bt_subscribe)
    Button mBtSubscribe;

    @BindView(R.id.picture)
    ImageView mPicture;

    /**
     * The row's root view, used as Glide's lifecycle anchor for both image loads.
     */
    View mView;

    /**
     * Set only by bind(), so trailer taps that arrive before the first bind are ignored.
     */
    private ProgramDetailsModelView mProgram;

    OnClickListener mOnClickListener;

    public ProgramDetailsViewHolder(View view) {
        super(view);
        mView = view;
        // Must run after super() so the @BindView fields and @OnClick handlers are wired before
        // bind() touches them.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.bt_trailer)
    void onTrailerButtonClick() {
        showTrailer();
    }

    @OnClick(R.id.trailer)
    void onTrailerClick() {
        showTrailer();
    }

    @OnClick(R.id.bt_subscribe)
    void onSubscribeClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onSubscribeClick();
        }
    }

    private void showTrailer() {
        // Both checks are needed: there may be no listener yet, and there is no model before the
        // first bind.
        if (mOnClickListener != null && mProgram != null) {
            mOnClickListener.onPlayTrailerClick(mProgram.getTrailerURL(), mProgram.getId());
        }
    }

    @Override
    public void bind(ProgramDetailsModelView program) {
        mProgram = program;
        mTitle.setText(program.getTitle());
        mDescription.setText(program.getDesc());

        // A positive resource id wins. Zero or below means no bundled drawable, so the thumbnail
        // URL is loaded with a centre crop instead.
        if (program.getPicRes() > 0) {
            mPicture.setImageResource(program.getPicRes());
        } else {
            GlideApp.with(mView)
                    .load(program.getThumbURL())
                    .centerCrop()
                    .into(mPicture);
        }

        // A null trailer URL hides the whole trailer area, and its image is then not loaded at
        // all.
        if (program.getTrailerURL() == null) {
            mTrailerLayout.setVisibility(View.GONE);
        } else {
            mTrailerLayout.setVisibility(View.VISIBLE);
            GlideApp.with(mView)
                    .load(program.getTrailerImageURL())
                    .centerCrop()
                    .into(mTrailerPicture);
        }

        // The subscribe button appears only for a locked program, so its click handler can only
        // fire in that case.
        mBtSubscribe.setVisibility(program.isLocked() ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
