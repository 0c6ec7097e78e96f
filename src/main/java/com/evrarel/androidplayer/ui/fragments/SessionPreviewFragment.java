/*
 * Shows the preview of one session, with actions to play, subscribe, favorite and download it.
 * create() packs the session id, title, description and program id into the arguments, and
 * onCreateView reads them back. onStart either redraws the stored model or shows the passed
 * description, then builds a SessionPreviewPresenter and calls onReady for the details. Details
 * arrive through showSession, which sets mModelView and mUri, fills in the text, images and
 * favorite state, and starts listening to the application's DownloadTracker. The click handlers do
 * nothing until mModelView is set, and onStop removes the download listener and any pending
 * progress polls.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.media3.exoplayer.RenderersFactory;
import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.services.DownloadTracker;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;
import com.evrarel.androidplayer.ui.presenters.SessionPreviewPresenter;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

public class SessionPreviewFragment extends Fragment implements
        SessionPreviewPresenter.SessionPreviewPresenterView {

    private static final String TAG = SessionPreviewFragment.class.getSimpleName();

    private static final String ARG_PROGRAM_SESSION_ID = SessionPreviewFragment.class.getSimpleName() + ".ARG_PROGRAM_SESSION_ID";
    private static final String ARG_PROGRAM_SESSION_TITLE = SessionPreviewFragment.class.getSimpleName() + ".ARG_PROGRAM_SESSION_TITLE";
    private static final String ARG_PROGRAM_SESSION_DESC = SessionPreviewFragment.class.getSimpleName() + ".ARG_PROGRAM_SESSION_DESC";
    private static final String ARG_PROGRAM_ID = SessionPreviewFragment.class.getSimpleName() + ".ARG_PROGRAM_ID";

    // Views

    @BindView(R.id.bt_action) ImageButton mBtAction;
    @BindView(R.id.bt_fav) ImageButton mBtFav;
    @BindView(R.id.bt_download) ImageButton mBtDownload;
    @BindView(R.id.session_desc) TextView mDesc;
    @BindView(R.id.session_duration) TextView mDuration;
    @BindView(R.id.style_with_teacher) TextView mStyleAndTeacher;
    @BindView(R.id.video_image) ImageView mImage;
    @BindView(R.id.video_preview) ImageView mPreview;
    @BindView(R.id.text_download) TextView mDownloadText;

    // Fields
    ProgramSessionPreviewModelView mModelView;
    SessionPreviewPresenter mSessionPreviewPresenter;

    private DownloadTracker downloadTracker;
    /**
     * A single method reference held in a field, so each download state change redraws the button
     * through updateDownloadState.
     */
    private final DownloadTracker.Listener mDownloadListener = this::updateDownloadState;
    /**
     * Carries the once-a-second progress polls. It is created in onCreateView on the main thread,
     * so the polls run there.
     */
    private Handler mHandler;

    int mSessionId;
    String mSessionTitle;
    String mSessionDesc;
    int mProgramId;

    /**
     * Key for this session's download, parsed from the model's url in showSession; it is null
     * until then.
     */
    Uri mUri;

    /**
     * The four values are stored as arguments so the fragment can show the description before the
     * details load, and can ask for the details again after it is recreated.
     */
    public static SessionPreviewFragment create(ProgramSessionPreviewModelView sessionPreview) {

        SessionPreviewFragment previewFragment = new SessionPreviewFragment();

        Bundle args = new Bundle(4);
        args.putInt(ARG_PROGRAM_SESSION_ID, sessionPreview.getId());
        args.putString(ARG_PROGRAM_SESSION_TITLE, sessionPreview.getTitle());
        args.putString(ARG_PROGRAM_SESSION_DESC, sessionPreview.getDesc());
        args.putInt(ARG_PROGRAM_ID, sessionPreview.getProgramId());
        previewFragment.setArguments(args);

        return previewFragment;
    }

    private String formatDuration(int seconds) {
        // Integer division drops any leftover seconds, so 150 seconds passes 2 minutes to the
        // format string.
        return getString(R.string.session_duration_format, seconds / 60);
    }

    private void playIfPossible() {

        Log.d(TAG, "playIfPossible: " + getContext());

        // The lock is checked again here, so a locked session never reaches onWantToPlay.
        if ( ! mModelView.isLocked()) {

            mSessionPreviewPresenter.onWantToPlay(getActivity());
        }
    }

    private void toggleDownload() {

        // Toggle download action
        RenderersFactory renderersFactory = ((EvraRelApplication) getActivity().getApplication())
                .buildRenderersFactory();

        // The application supplies the renderers factory, and mUri, set by showSession, identifies
        // the item to toggle.
        downloadTracker.toggleDownload(getContext(), mSessionTitle, mUri, null, renderersFactory);
    }

    /**
     * Chooses one of three button states: downloaded, downloading (where updateProgress takes over
     * the text), or not downloaded.
     */
    private void updateDownloadState() {

        if (downloadTracker.isDownloaded(mUri)) {
            mBtDownload.setImageResource(R.drawable.downloaded);
            mDownloadText.setText(R.string.downloaded);
        }
        else if (downloadTracker.isDownloading(mUri)) {
            mBtDownload.setImageResource(R.drawable.downloading);
            updateProgress();
        }
        else {
            mBtDownload.setImageResource(R.drawable.download);
            mDownloadText.setText(R.string.download);
        }
    }

    /**
     * Writes the percentage and reschedules itself one second later for as long as the tracker
     * reports the item as downloading; the chain ends as soon as it does not. The float is printed
     * with no decimals, so 42.6 shows as 43%.
     */
    private void updateProgress() {

        if (downloadTracker.isDownloading(mUri)) {
            float percentDownloaded = downloadTracker.getProgress(mUri);
            mDownloadText.setText(String.format("%.0f%%", percentDownloaded));

            mHandler.postDelayed(() -> SessionPreviewFragment.this.updateProgress(), 1000L);
        }
    }

    @OnClick(R.id.bt_action)
    public void onActionClick() {

        // Nothing to play or unlock until the presenter has delivered the details.
        if (mModelView == null) return;

        // A locked session opens SubscribeActivity. Because it is started from the activity, the
        // result goes to the activity rather than to this fragment.
        if (mModelView.isLocked()) {
            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
            getActivity().startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);
        }
        else {
            playIfPossible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_session_preview, container, false);
        ButterKnife.bind(this, view);

        // The fragment must be built through create(), since the arguments are read without a null
        // check.
        mSessionId = getArguments().getInt(ARG_PROGRAM_SESSION_ID);
        mProgramId = getArguments().getInt(ARG_PROGRAM_ID);
        mSessionDesc = getArguments().getString(ARG_PROGRAM_SESSION_DESC);
        mSessionTitle = getArguments().getString(ARG_PROGRAM_SESSION_TITLE);

        mHandler = new Handler();

        // The tracker comes from the application object rather than being built here.
        downloadTracker = ((EvraRelApplication) getActivity().getApplication()).getDownloadTracker();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSessionPreviewPresenter != null) {
            mSessionPreviewPresenter.setView(null);
        }
    }

    @OnClick(R.id.bt_download)
    public void onDownloadClick() {

        if (mModelView == null) return;
        toggleDownload();

        if (downloadTracker.isDownloaded(mUri) || downloadTracker.isDownloading(mUri)) {
            mBtDownload.setImageResource(R.drawable.download);
            mDownloadText.setText(R.string.download);
        }
        else {
            mBtDownload.setImageResource(R.drawable.downloading);
            mDownloadText.setText("0%");
        }
    }

    @OnClick(R.id.bt_fav)
    public void onFavClick() {

        if (mModelView == null) return;
        // The favorite change is sent through EvraRelFirebaseDB, and the icon and model flag are
        // flipped at once without waiting for any reply.
        if (mModelView.isFav()) {
            EvraRelFirebaseDB.removeFromFavorites(getContext(), mModelView.getId());
            mBtFav.setImageResource(R.drawable.fav_off);
            mModelView.setFav(false);
        }
        else {
            EvraRelFirebaseDB.addToFavorites(getContext(), mModelView.getId());
            mBtFav.setImageResource(R.drawable.fav_on);
            mModelView.setFav(true);
        }
    }

    /**
     * Tapping the thumbnail or the preview image acts like the action button, null guard included.
     */
    @OnClick(R.id.video_image)
    public void onImageClick() {
        onActionClick();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter exists by now because onStart, which creates it, always runs before
        // onResume and onPause.
        mSessionPreviewPresenter.onPause(getActivity());
    }

    @OnClick(R.id.video_preview)
    public void onPreviewClick() {
        onActionClick();
    }

    @Override
    public void onResume() {
        super.onResume();

        mSessionPreviewPresenter.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        // showSession listens and polls again on the next start.
        downloadTracker.removeListener(mDownloadListener);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A restarted fragment redraws from the model it already has, which also adds back the
        // download listener removed in onStop.
        if (mModelView != null) {
            showSession(mModelView);
        }
        else {
            // if nothing yet, display user provided information while we fetch the details
            mDesc.setText(mSessionDesc);
            mDuration.setText("");
            // do not display user provided title
        }

        if (mSessionPreviewPresenter == null) {
            mSessionPreviewPresenter = new SessionPreviewPresenter(getActivity());
            mSessionPreviewPresenter.setView(this);
        }

        // The presenter is asked again on every start, even when a model is already shown.
        mSessionPreviewPresenter.onReady(getActivity(), mSessionId, mProgramId);
    }

    /**
     * These presenter callbacks switch the action icon and record the lock state that
     * onActionClick reads. They require showSession to have set mModelView first.
     */
    public void showAssetsAvailable() {

        mBtAction.setImageResource(R.drawable.fab_play);
        mModelView.setLocked(false);
    }

    public void showAssetsLocked() {

        mBtAction.setImageResource(R.drawable.fab_lock);
        mModelView.setLocked(true);
    }

    @Override
    public void showSession(ProgramSessionPreviewModelView session) {

        mModelView = session;
        // mUri identifies the download in every DownloadTracker call in this fragment.
        mUri = Uri.parse(session.getUrl());

        mDesc.setText(session.getDesc());

        Context context = getContext();
        // With no attached context, the duration and style lines are cleared instead of formatted.
        if (context == null) {
            mDuration.setText("");
            mStyleAndTeacher.setText("");
        }
        else {
            Resources resources = context.getResources();

            int levelId = session.getLevelId();

            // A level of -1, marked None, is shown as level 4, so the string looked up by name is
            // Level4; any other id n looks up Leveln.
            if (levelId == -1) { // None
                levelId = 4;
            }

            // getIdentifier finds the string resource by name at run time, because the level id is
            // only known from the data.
            int levelResourceId = resources.getIdentifier("Level" + levelId, "string", context.getPackageName());

            mDuration.setText(context.getString(
                    R.string.duration_and_level,
                    formatDuration(session.getDuration()),
                    context.getString(levelResourceId)));

            // Compared against the three absoluteBeginner ids; every other program uses the
            // style_with_teacher format with both style and teacher.
            if (session.getProgramId() == ProgramResources.ProgramId.absoluteBeginner0.getValue() ||
                    session.getProgramId() == ProgramResources.ProgramId.absoluteBeginner1.getValue() ||
                    session.getProgramId() == ProgramResources.ProgramId.absoluteBeginner2.getValue()) {

                // style without teacher for beginners
                mStyleAndTeacher.setText(session.getStyle());

            } else {
                mStyleAndTeacher.setText(
                        context.getString(
                                R.string.style_with_teacher,
                                session.getStyle(),
                                session.getTeacher()));
            }
        }

        // Only the locked icon is set here; showAssetsAvailable and showAssetsLocked can change it
        // later.
        if (session.isLocked()) {
            mBtAction.setImageResource(R.drawable.fab_lock);
        }

        // Both image addresses are built from mSessionId taken from the arguments, not from the
        // session passed in.
        String imageUrl = "https://images-cdn.example/video_thumb_" + mSessionId + ".jpg";
        GlideApp.with(getView())
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(mImage);

        String previewUrl = "https://images-cdn.example/video_preview_" + mSessionId + ".jpg";
        GlideApp.with(getView())
                .load(previewUrl)
                .fitCenter()
                .into(mPreview);

        // display favorite status
        EvraRelFirebaseDB.getFavorites(favorites -> {
            // The favorites list arrives through a callback. The flag is stored on session, which
            // is the same object as mModelView, so onFavClick later toggles from it.
            if (favorites.contains(session.getId())) {
                session.setFav(true);
                mBtFav.setImageResource(R.drawable.fav_on);
            }
            else {
                session.setFav(false);
                mBtFav.setImageResource(R.drawable.fav_off);
            }
        });

        // Draws the current download state at once, before any listener call.
        updateDownloadState();
        // The same listener each call, so it is added once; onStop removes it.
        downloadTracker.addListener(mDownloadListener);
    }
}
