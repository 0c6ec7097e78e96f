/*
 * Shows a program's detail header: bind fills title, description, styles, teachers, levels and
 * class count, and shows the trailer block with its image only when the model has a trailer URL.
 * Taps on the trailer image and on its play button both go through showTrailer to an
 * OnClickListener set by the owner, which receives the trailer URL and program id.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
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

public class ProgramDetailsNewViewHolder extends ViewHolder<ProgramDetailsModelView> {

    private static final String TAG = "ProgramDetailsNewViewHolder";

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

    @BindView(R.id.styles)
    TextView mStyles;

    @BindView(R.id.teachers)
    TextView mTeachers;

    @BindView(R.id.levels)
    TextView mLevels;

    @BindView(R.id.count)
    TextView mCount;

    View mView;

    /**
     * Holds the model from the last bind, which showTrailer reads when a trailer tap arrives.
     */
    private ProgramDetailsModelView mProgram;

    OnClickListener mOnClickListener;

    public ProgramDetailsNewViewHolder(View view) {
        super(view);
        mView = view;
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

    /**
     * Does nothing while no listener is set, and mProgram must already be bound because its URL
     * and id are read here.
     */
    private void showTrailer() {
        if (mOnClickListener != null) {
            String trailerURL = mProgram.getTrailerURL();
            mOnClickListener.onPlayTrailerClick(trailerURL, mProgram.getId());
        }
    }

    @Override
    public void bind(ProgramDetailsModelView program) {
        mProgram = program;
        mTitle.setText(program.getTitle());
        mDescription.setText(program.getDesc());
        mStyles.setText(program.getStyles());
        mTeachers.setText(program.getTeachers());
        mLevels.setText(program.getLevels());
        // Integer.toString keeps setText from reading the count as a string resource id.
        mCount.setText(Integer.toString(program.getClassesCount()));

        // A null trailer URL hides the whole trailer block; a recycled holder shows it again for a
        // program with a trailer.
        if (program.getTrailerURL() == null) {
            // Hide trailer layout if trailer URL is not set
            mTrailerLayout.setVisibility(View.GONE);
        } else {
            mTrailerLayout.setVisibility(View.VISIBLE);
            String trailerImageURL = program.getTrailerImageURL();
            // The trailer image is loaded with Glide and center-cropped to fill mTrailerPicture.
            GlideApp.with(mView)
                    .load(trailerImageURL)
                    .centerCrop()
                    .into(mTrailerPicture);
        }
    }

    public interface OnClickListener {
        void onSubscribeClick();
        void onPlayTrailerClick(String url, int programId);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
