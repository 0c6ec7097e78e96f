/*
 * Feeds a horizontal RecyclerView of live class cards, optionally followed by one banner card at
 * the end of the row. Whether the banner is shown is recomputed from the current calendar on every
 * count and type query, so getItemCount and getItemViewType agree on it. Each card binds its class
 * data and sizes its image area from the sizes passed in. Button and card taps notify the optional
 * listener first, then go to sign-up, join, replay, the paywall or the detail screen.
 */
package com.evrarel.androidplayer.ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databinding.ItemHomeLivesOnPauseBinding;
import com.evrarel.androidplayer.databinding.ItemHomeZoomBinding;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.lives.LiveClass;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.activities.ZoomClassDetailActivity;
import com.evrarel.androidplayer.ui.activities.ZoomSignUpActivity;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The row count and the banner position both derive from arrayElements, the caller's list held by
 * reference; changing that list without a notify call leaves RecyclerView with stale positions.
 */
public class HomeZoomHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; live cards and
     * the trailing banner need different layouts and holders.
     */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_BANNER = 1;

    /**
     * Stays null until setInteractionListener is called; both click handlers check for null, so
     * taps still navigate without a listener.
     */
    private InteractionListener interactionListener;

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Told which class was tapped, from either the action button or the card body, before any
     * navigation starts.
     */
    public interface InteractionListener {
        void interactedWithLiveClass(LiveClass liveClass);
    }

    private List<LiveClass> arrayElements;
    private final Activity activity;
    /**
     * Pixel sizes for each card's image area; the banner reuses widthImage and derives its own
     * height from it.
     */
    private int widthImage;
    private int heightImage;
    /**
     * Read on every action-button tap for the cached subscription flag that decides between acting
     * on the class and opening the paywall.
     */
    private BillingDatabase mBillingDatabase;

    public HomeZoomHorizontalAdapter(Activity activity, List<LiveClass> array, int widthImage, int heightImage) {
        mBillingDatabase = new BillingDatabase(activity);
        arrayElements = array;
        this.activity = activity;
        this.widthImage = widthImage;
        this.heightImage = heightImage;
    }

    /**
     * The result depends only on the device's current month and year, not on the class list, and
     * is recomputed on each call.
     */
    private boolean showLivesOnPauseBanner() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);

        // banner for the live section is shown until the end of August 2025
        return (month <= Calendar.AUGUST && year == 2025);
    }

    @Override
    public int getItemCount() {
        // With the banner on, one extra slot follows the classes: 3 classes give a count of 4.
        int size = arrayElements.size();
        if (showLivesOnPauseBanner())
            size++;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The banner takes the index just past the last class: with 3 classes, position 3 is the
        // banner and 0 to 2 are classes; with an empty list and the banner on, position 0 is the
        // banner.
        if (showLivesOnPauseBanner() && position == arrayElements.size()) {
            return TYPE_BANNER;
        } else {
            return TYPE_LIVE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder type follows the view type: TYPE_BANNER gets a MyBannerHolder and anything else a
        // MyHolder, matching the instanceof checks in onBindViewHolder.
        if (viewType == TYPE_BANNER) {
            ItemHomeLivesOnPauseBinding binding = ItemHomeLivesOnPauseBinding.inflate(this.activity.getLayoutInflater());
            return new MyBannerHolder(binding);

        } else {
            ItemHomeZoomBinding binding = ItemHomeZoomBinding.inflate(this.activity.getLayoutInflater());
            return new MyHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's own adapter position and skips binding when it has none, such as while
        // the holder is being removed.
        int bindingPosition = holder.getBindingAdapterPosition();
        if (bindingPosition == RecyclerView.NO_POSITION)
            return;

        if (holder instanceof MyBannerHolder) {
            MyBannerHolder bannerHolder = (MyBannerHolder) holder;
            // The banner is sized from the width alone at a 3:4 ratio with integer division: a
            // width of 300 gives a height of 400, a width of 100 gives 133. The cast requires
            // llTop's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerHolder.binding.llTop.getLayoutParams();
            params.width = widthImage;
            params.height = widthImage * 4 / 3;
            bannerHolder.binding.llTop.setLayoutParams(params);

        } else if (holder instanceof MyHolder) {
            MyHolder myHolder = (MyHolder) holder;

            // Banner holders never reach this branch, so bindingPosition is always a valid index
            // into the class list here.
            LiveClass live = arrayElements.get(bindingPosition);

            // Text fields come straight from the class; the duration is the argument of the
            // session_duration_format string.
            myHolder.binding.tv1.setText(live.getTitle());
            myHolder.binding.tv2.setText(live.getTeacher());
            myHolder.binding.tvLevel.setText(live.getLevel());
            String duration = this.activity.getString(R.string.session_duration_format, live.getDuration());
            myHolder.binding.tvDuration.setText(duration);
            myHolder.binding.tvTag.setText(live.getStyle());
            myHolder.binding.tvDate.setText(live.getDateText());
            // The badge wording differs for free classes and is upper-cased in the device's
            // default locale.
            if (live.isFree()) {
                String sText = this.activity.getString(R.string.free_live);
                myHolder.binding.tvLive.setText(sText.toUpperCase());
            } else {
                String sText = this.activity.getString(R.string.live);
                myHolder.binding.tvLive.setText(sText.toUpperCase());
            }

            // The class picks its own label resource; only in the canRegister state is it used as
            // a format string, filled with slotsUsed then slots, so that resource needs two
            // placeholders in that order.
            String buttonText = this.activity.getString(live.getActionTitleStringIdentifier(this.activity));
            if (live.getState() == LiveClass.State.canRegister) {
                buttonText = String.format(buttonText, live.getSlotsUsed(), live.getSlots());
            }
            myHolder.binding.buttonAction.setText(buttonText);
            // The image area takes the fixed size passed to the constructor, whatever the image's
            // own size; the cast requires rlTop's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myHolder.binding.rlTop.getLayoutParams();
            params.width = widthImage;
            params.height = heightImage;
            myHolder.binding.rlTop.setLayoutParams(params);

            // Loads the class image cropped to fill, showing the bundled placeholder until it
            // arrives.
            GlideApp.with(myHolder.binding.image1)
                    .load(live.getImageURLString())
                    .centerCrop()
                    .placeholder(R.drawable.prothumb_0)
                    .into(myHolder.binding.image1);

            // The listener hears of the tap first; access is then decided from the cached
            // subscription state, and free classes skip that check.
            myHolder.binding.buttonAction.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.interactedWithLiveClass(live);
                }

                // Read at tap time rather than bind time, so a subscription change after binding
                // is seen on the next tap.
                boolean cachedIsSubscribed = mBillingDatabase.isCachedSubscriptionValid();
                if (live.isFree() || cachedIsSubscribed) {
                    // Only canRegister, canJoin and canReplay start anything; any other state does
                    // nothing beyond the listener call.
                    switch (live.getState()) {
                        case canRegister:
                            // Sign-up receives both the appointment type id and the class time as
                            // extras.
                            Intent signUpIntent = new Intent(activity, ZoomSignUpActivity.class);
                            signUpIntent.putExtra(ZoomSignUpActivity.EXTRA_APPOINTMENT_ID, live.getAppointmentTypeID());
                            signUpIntent.putExtra(ZoomSignUpActivity.EXTRA_APPOINTMENT_TIME, live.getTime());
                            activity.startActivity(signUpIntent);
                            break;
                        case canJoin:
                            // Join and replay hand the URL to whatever app handles ACTION_VIEW;
                            // with no such app, startActivity throws ActivityNotFoundException.
                            Intent joinIntent = new Intent(Intent.ACTION_VIEW);
                            joinIntent.setData(Uri.parse(live.getJoinURLString()));
                            activity.startActivity(joinIntent);
                            break;
                        case canReplay:
                            // A replay stat is recorded with the current time before the replay
                            // URL opens; joins record nothing here.
                            EvraRelFirebaseDB.addStatForLiveClass(this.activity, live, new Date());
                            Intent replayIntent = new Intent(Intent.ACTION_VIEW);
                            replayIntent.setData(Uri.parse(live.getReplayURLString()));
                            activity.startActivity(replayIntent);
                            break;
                        default:
                            break;
                    }
                } else {
                    // go to the paywall for subscription
                    Intent intent = new Intent(activity, SubscribeActivity.class);
                    // The placement id from the wrapper tells the paywall screen which paywall to
                    // show.
                    intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
                    // The paywall result comes back to the hosting activity's onActivityResult
                    // with request code REQUEST_SUBSCRIPTION.
                    activity.startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
                }
            });

            // A tap elsewhere on the card opens the detail screen after the same listener call,
            // whatever the subscription state.
            myHolder.itemView.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.interactedWithLiveClass(live);
                }
                showZoomClassDetail(live.getId());
            });
        }
    }

    /**
     * Opens the class detail screen with only the numeric id as an extra.
     */
    private void showZoomClassDetail(int liveClassId) {
        Intent intent = new Intent(activity, ZoomClassDetailActivity.class);
        intent.putExtra(ZoomClassDetailActivity.EXTRA_SESSION_ID, liveClassId);
        activity.startActivity(intent);
    }

    /**
     * Keeps the generated binding so binding code reaches views without lookups.
     */
    private static class MyHolder extends RecyclerView.ViewHolder {

        ItemHomeZoomBinding binding;

        private MyHolder(ItemHomeZoomBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Only llTop is resized during binding; the rest of the banner comes from its layout as
     * inflated.
     */
    private static class MyBannerHolder extends RecyclerView.ViewHolder {

        ItemHomeLivesOnPauseBinding binding;

        private MyBannerHolder(ItemHomeLivesOnPauseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
