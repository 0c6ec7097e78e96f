/*
 * Fills one session card in a list and routes its two taps. The constructor stores the banner size
 * and attaches the view fields and click handlers. bind sizes the top area, fills the texts, and
 * sets the close, check, live and lock markers. Completion comes from EvraRelFirebaseDB and
 * subscription state from a BillingDatabase read on every bind; the thumbnail is loaded through
 * GlideApp. The close button removes the row and the stat for the session's date, and a card tap
 * passes the bound model to an OnClickListener. Both handlers read mModelView, so bind must run
 * before either click.
 */
package com.evrarel.androidplayer.ui.wrappers;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.models.ProgramSession;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionAccessModelView;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

public class ProgramSessionAccessNewViewHolder extends ViewHolder<ProgramSessionAccessModelView> {
    private static final String TAG = "ProgramSessionAccessNewViewHolder";


    @BindView(R.id.label)
    TextView mTitle;
    @BindView(R.id.duration)
    TextView mDurationText;
    @BindView(R.id.banner)
    ImageView mBanner;
    @BindView(R.id.checked)
    ImageView mChecked;
    @BindView(R.id.tv_tag)
    TextView mStyle;
    @BindView(R.id.tv_2)
    TextView mTeacher;
    @BindView(R.id.tv_level)
    TextView mLevel;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.lock)
    ImageView mLock;
    @BindView(R.id.tv_live)
    TextView mLive;
    @BindView(R.id.button_close)
    ImageButton mButtonClose;

    /**
     * Set through setOnClickListener; while it is null, card taps do nothing.
     */
    OnClickListener mOnClickListener;
    /**
     * The model from the most recent bind; both click handlers read it.
     */
    ProgramSessionAccessModelView mModelView;
    View mView;
    /**
     * widthImage and heightImage are applied to rlTop's layout params on every bind, so every card
     * gets the same banner size from the owner.
     */
    private int widthImage;
    private int heightImage;

    public ProgramSessionAccessNewViewHolder(View itemView, int widthImage, int heightImage) {
        super(itemView);
        mView = itemView;
        this.widthImage = widthImage;
        this.heightImage = heightImage;
        // Fills every @BindView field and attaches the @OnClick handlers; those fields are null
        // until this call.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Truncates seconds to whole minutes and never shows zero: 45 seconds gives 0, raised to 1;
     * 150 seconds gives 2.
     */
    private String formatDuration(int seconds) {
        int minutes = seconds / 60;
        if (minutes == 0) {
            minutes = 1;
        }
        return mView.getContext().getString(R.string.session_duration_format, minutes);
    }

    /**
     * Live durations are already in minutes, so they go to the same format string unchanged.
     */
    private String formatDurationForLive(int minutes) {
        return mView.getContext().getString(R.string.session_duration_format, minutes);
    }

    @Override
    public void bind(ProgramSessionAccessModelView ps) {
        // The cast requires rlTop's parent to be a LinearLayout. The size is set again on each
        // bind because holders are reused for other items.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        llParams.width = widthImage;
        llParams.height = heightImage;
        rlTop.setLayoutParams(llParams);
        mModelView = ps;
        mTitle.setText(ps.getTitle());
        Context c = mView.getContext();
        // A live level string, capitalized, takes priority; otherwise the level id is mapped to a
        // string resource.
        if (ps.getLiveLevel() != null) {
            mLevel.setText(LiveClass.capitalize(ps.getLiveLevel()));
        } else {
            int levelStringId = LevelsDatabase.getLevelStringIdentifier(c, ps.getLevelId());
            mLevel.setText(levelStringId);
        }
        // getDuration is read as minutes for live sessions and as seconds for all others.
        if (ps.isLive()) {
            mDurationText.setText(formatDurationForLive(ps.getDuration()));
        } else {
            mDurationText.setText(formatDuration(ps.getDuration()));
        }

        mStyle.setText(LiveClass.capitalize(ps.getStyle()));
        mTeacher.setText(ps.getTeacher());
        // History rows show the close button and never the check. Other rows hide the close button
        // and show the check only for completed sessions. Each branch sets visibility explicitly
        // because a reused holder keeps the previous item's state.
        if (ps.isHistory()) {
            mButtonClose.setVisibility(View.VISIBLE);
            mChecked.setVisibility(View.INVISIBLE);
        } else {
            mButtonClose.setVisibility(View.INVISIBLE);
            if (EvraRelFirebaseDB.isCompleted(ps.getId())) {
                mChecked.setVisibility(View.VISIBLE);
            } else {
                mChecked.setVisibility(View.INVISIBLE);
            }
        }

        if (ps.isLive()) {
            String txt;
            if (ps.isFreeLive()) {
                txt = c.getString(R.string.free_live);
            } else {
                txt = c.getString(R.string.live);
            }
            mLive.setText(txt.toUpperCase());
            mLive.setVisibility(View.VISIBLE);
        } else {
            mLive.setVisibility(View.INVISIBLE);
        }

        // The lock shows only when the session is locked and no cached subscription is valid.
        BillingDatabase billingDatabase = new BillingDatabase(c);
        boolean hasValidCachedSubscription = billingDatabase.isCachedSubscriptionValid();
        if (ps.isLocked() && !hasValidCachedSubscription) {
            mLock.setVisibility(View.VISIBLE);
        } else {
            mLock.setVisibility(View.INVISIBLE);
        }

        String imageURL = ps.getThumbURL();
        // Binding the request to mView ties it to that view's lifecycle. centerCrop fills the
        // banner, and session_0 shows while the thumbnail loads.
        GlideApp.with(mView)
                .load(imageURL)
                .centerCrop()
                .placeholder(R.drawable.session_0)
                .into(mBanner);
    }

    /**
     * Callback for the close button. Removes the item at {@link #getAbsoluteAdapterPosition()} from the adapter
     * and deletes the stat recorded for the session's date.
     */
    @OnClick(R.id.button_close)
    protected void onDeleteItem() {
        // Returns before touching the adapter or the stats when there is no program session or no
        // date.
        ProgramSession ps = mModelView.getProgramSession();
        if (ps == null) return;
        String day = ps.getDate();
        if (day == null) return;
        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter != null) {
            adapter.notifyItemRemoved(getAbsoluteAdapterPosition());
        }
        // The stat is found by the session's date string, not by its id.
        EvraRelFirebaseDB.removeStatWithDate(itemView.getContext(), day);
    }

    @OnClick(R.id.click_view)
    protected void onImageClick() {
        if (mOnClickListener != null)
            mOnClickListener.onSessionClick(mModelView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * The owner implements this to receive the model of the tapped card.
     */
    public interface OnClickListener {
        void onSessionClick(ProgramSessionAccessModelView holder);
    }
}
