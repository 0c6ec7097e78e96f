/*
 * Shows one program card: bind copies title, teachers, levels, styles and class count into text
 * views, loads the thumbnail with Glide and decides from the cached subscription and an A/B switch
 * whether the lock icon shows. Taps on the click view go, with the last bound program, to an
 * OnClickListener that the owner sets.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.subscription.ABTest;
import com.evrarel.androidplayer.ui.modelviews.ProgramCardModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

public class ProgramCardViewNewHolder extends ViewHolder<ProgramCardModelView>  {
    private static final String TAG = "ProgramCardViewNewHolder";

    @BindView(R.id.card_title)
    TextView mLabel;

    @BindView(R.id.card_illu)
    ImageView mIllu;

    @BindView(R.id.tv_style)
    TextView mStyle;

    @BindView(R.id.tv_teacher)
    TextView mTeacher;

    @BindView(R.id.tv_level)
    TextView mLevel;

    @BindView(R.id.count)
    TextView mCount;

    @BindView(R.id.lock)
    ImageView mLock;

    View mView;

    ProgramCardModelView mProgram;

    OnClickListener mOnClickListener;

    public ProgramCardViewNewHolder(View view) {
        super(view);
        mView = view;
        ButterKnife.bind(this, view);
    }

    /**
     * Does nothing until setOnClickListener has been called, and the program passed is the one
     * last given to bind.
     */
    @OnClick(R.id.click_view)
    protected void onCardClick() {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(mView, mProgram);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void bind(ProgramCardModelView program) {
        mLabel.setText(program.getTitle());
        mTeacher.setText(program.getTeachers());
        mLevel.setText(program.getLevels());
        mStyle.setText(program.getStyles());
        // The count goes through Integer.toString because TextView.setText(int) would read the
        // number as a string resource id.
        mCount.setText(Integer.toString(program.getClassesCount()));

        String imageURL = program.getThumb();
        // centerCrop fills the image view and crops what overflows, and prothumb_0 shows while the
        // thumbnail loads.
        GlideApp.with(mView)
                .load(imageURL)
                .centerCrop()
                .placeholder(R.drawable.prothumb_0)
                .into(mIllu);

        // Hide lock if the application has purchased subscription
        BillingDatabase database = new BillingDatabase(mLock.getContext());
        boolean purchased = database.isCachedSubscriptionValid();
        // With noFreeClasses on, only a valid cached subscription hides the lock. Otherwise the
        // lock shows only for a program that is not free, not purchased and not challengeBeginner,
        // so a non-free, unpurchased challengeBeginner card stays unlocked. INVISIBLE keeps the
        // lock's space in the layout, and both branches set visibility, so a reused holder never
        // keeps the old state.
        if (ABTest.noFreeClasses()) {
            if (purchased) {
                mLock.setVisibility(View.INVISIBLE);
            }
            else {
                mLock.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (!program.isFree() && !purchased &&
                    ProgramResources.ProgramId.challengeBeginner.getValue() != program.getId()) {
                mLock.setVisibility(View.VISIBLE);
            }
            else {
                mLock.setVisibility(View.INVISIBLE);
            }
        }

        mProgram = program;
    }

    public interface OnClickListener {
        void onClick(View view, ProgramCardModelView program);
    }

}
