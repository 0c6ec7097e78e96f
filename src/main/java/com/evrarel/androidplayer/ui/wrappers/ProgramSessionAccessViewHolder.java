/*
 * Fills one program session row and forwards taps on it to a listener. The constructor binds the
 * annotated view fields and click handlers through ButterKnife. bind() then sets the title, a
 * combined duration-and-level line, the Glide-loaded banner and the lock icon. Only for sessions
 * flagged as MyYoga does it also set a status dot and a disabled overlay. Taps on the dot or on
 * the click area pass the most recently bound model to the listener given to setOnClickListener.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

public class ProgramSessionAccessViewHolder extends ViewHolder<ProgramSessionAccessModelView> {
    private static final String TAG = ProgramSessionAccessViewHolder.class.getSimpleName();

    public interface OnClickListener {
        void onSessionClick(ProgramSessionAccessModelView modelView);
    }

    @BindView(R.id.dot)
    ImageView mDot;
    @BindView(R.id.label)
    TextView mTitle;
    @BindView(R.id.duration)
    TextView mDurationText;
    @BindView(R.id.banner)
    ImageView mBanner;
    @BindView(R.id.lock_view)
    ImageView mLockView;
    @BindView(R.id.disabled_view)
    View mDisabledView;

    View mView;
    ProgramSessionAccessModelView mModelView;
    OnClickListener mOnClickListener;

    /**
     * Integer division truncates rather than rounds, so 150 seconds gives 2 minutes and 59 seconds
     * gives 0.
     */
    private String formatDuration(int seconds) {
        int minutes = seconds / 60;
        if (minutes == 0) {
            // Durations under a minute are shown as 1 minute rather than 0
            minutes = 1;
        }
        return mView.getContext().getString(R.string.session_duration_format, minutes);
    }

    public ProgramSessionAccessViewHolder(View view) {
        super(view);
        mView = view;
        // bind() relies on the fields filled here, so it must run only after this constructor has
        // finished.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(ProgramSessionAccessModelView modelView) {
        // Kept so both click handlers report the current row's model; before the first bind they
        // pass null.
        mModelView = modelView;
        mTitle.setText(modelView.getTitle());
        Context context = mView.getContext();
        // The level id is turned into a string resource id, which is then resolved to text for the
        // format string.
        int stringId = LevelsDatabase.getLevelStringIdentifier(context, modelView.getLevelId());
        mDurationText.setText(context.getString(R.string.duration_and_level, formatDuration(modelView.getDuration()), context.getString(stringId)));
        String thumbURL = modelView.getThumbURL();

        // The placeholder drawable shows while the thumbnail loads, and centerCrop fills the
        // banner bounds.
        GlideApp.with(mView)
                .load(thumbURL)
                .centerCrop()
                .placeholder(R.drawable.session_0)
                .into(mBanner);
        mLockView.setVisibility(modelView.isLocked() ? View.VISIBLE : View.GONE);
        // Each branch sets both the dot and the overlay visibility, so a recycled row never keeps
        // the previous session's state.
        if(modelView.isMyYoga()) {
            mDot.setVisibility(View.VISIBLE);
            if (modelView.isMyYogaCurrentClass()) {
                mDisabledView.setVisibility(View.INVISIBLE);
                mDot.setImageResource(R.drawable.playnow);
            } else if (modelView.isMyYogaCompleted()) {
                mDisabledView.setVisibility(View.INVISIBLE);
                mDot.setImageResource(R.drawable.finished);
            } else {
                mDisabledView.setVisibility(View.VISIBLE);
                mDot.setImageResource(R.drawable.ready);
            }
            // A lock replaces whichever status icon was chosen above, but the overlay visibility
            // chosen there stays.
            if(modelView.isLocked())
                mDot.setImageResource(R.drawable.locked);
        } else {
            mDot.setVisibility(View.GONE);
            mDisabledView.setVisibility(View.GONE);
        }
    }

    /**
     * Same callback as onImageClick; it does nothing while no listener is set.
     */
    @OnClick(R.id.dot)
    protected void onDotClick() {
        if(mOnClickListener != null) {
            mOnClickListener.onSessionClick(mModelView);
        }
    }

    @OnClick(R.id.click_view)
    protected void onImageClick() {
        if(mOnClickListener != null) {
            mOnClickListener.onSessionClick(mModelView);
        }
    }

    /**
     * Passing null stops further click callbacks.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
