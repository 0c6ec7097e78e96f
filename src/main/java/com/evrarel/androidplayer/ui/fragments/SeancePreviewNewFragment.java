/*
 * Shows a preview of one program session and lets the user play it, open the subscription screen,
 * or start and stop its download. The factory packs the session id, program id, title and
 * description into the arguments, and onCreateView reads them back. onStart draws placeholder
 * text, then asks SessionPreviewPresenter for the session, which answers through showSession.
 * showSession keeps the model view and its URL, draws the text, the completion mark and both
 * images, and attaches a download listener that onStop detaches. Download state comes from the
 * DownloadTracker held by the application object, and while a download runs a Handler refreshes
 * the label once a second.
 */
package com.evrarel.androidplayer.ui.fragments;

import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.RenderersFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrarel.androidplayer.EvraRelApplication;
import com.evrarel.androidplayer.R;
import com.evrarel.androidplayer.VideoUtils;
import com.evrarel.androidplayer.databases.BillingDatabase;
import com.evrarel.androidplayer.databases.LevelsDatabase;
import com.evrarel.androidplayer.databases.ProgramResources;
import com.evrarel.androidplayer.firebase.EvraRelFirebaseDB;
import com.evrarel.androidplayer.services.DownloadTracker;
import com.evrarel.androidplayer.subscription.AdaptyWrapper;
import com.evrarel.androidplayer.ui.activities.SubscribeActivity;
import com.evrarel.androidplayer.ui.modelviews.ProgramSessionPreviewModelView;
import com.evrarel.androidplayer.ui.presenters.SessionPreviewPresenter;
import com.evrarel.androidplayer.ui.widgets.GlideApp;

public class SeancePreviewNewFragment extends Fragment implements
        SessionPreviewPresenter.SessionPreviewPresenterView {

    /**
     * The argument keys carry the class name as a prefix so they stay distinct inside the Bundle;
     * create writes them and onCreateView reads them back.
     */
    private static final String ARG_PROGRAM_SESSION_ID = "SeancePreviewNewFragment.ARG_PROGRAM_SESSION_ID";
    private static final String ARG_PROGRAM_ID = "SeancePreviewNewFragment.ARG_PROGRAM_ID";
    private static final String ARG_PROGRAM_SESSION_DESC = "SeancePreviewNewFragment.ARG_PROGRAM_SESSION_DESC";
    private static final String ARG_PROGRAM_SESSION_TITLE = "SeancePreviewNewFragment.ARG_PROGRAM_SESSION_TITLE";

    private static final String TAG = SeancePreviewNewFragment.class.getSimpleName();
    @BindView(R.id.bt_download)
    ImageButton mBtDownload;
    @BindView(R.id.text_download)
    TextView mDownloadText;
    private Handler mHandler;
    Uri mUri;
    private DownloadTracker downloadTracker;
    /**
     * Holding the listener in a final field means addListener and removeListener always receive
     * the same object.
     */
    private final DownloadTracker.Listener mDownloadListener = this::updateDownloadState;

    /**
     * Only these four values travel through the arguments; the URL, images, lock state and the
     * rest of the model view arrive later through showSession.
     */
    public static SeancePreviewNewFragment create(ProgramSessionPreviewModelView modelView) {
        SeancePreviewNewFragment f = new SeancePreviewNewFragment();
        // The initial capacity of 4 matches the four keys put below.
        Bundle args = new Bundle(4);
        args.putInt(ARG_PROGRAM_SESSION_ID, modelView.getId());
        args.putString(ARG_PROGRAM_SESSION_TITLE, modelView.getTitle());
        args.putString(ARG_PROGRAM_SESSION_DESC, modelView.getDesc());
        args.putInt(ARG_PROGRAM_ID, modelView.getProgramId());
        f.setArguments(args);
        return f;
    }

    int mSessionId;
    int mProgramId;

    String mSessionDesc, mSessionTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_seances_preview, container, false /* attachToRoot */);
        ButterKnife.bind(this, root);
        // getArguments is expected to be non-null here, which holds when the fragment is built
        // through create.
        mSessionId = getArguments().getInt(ARG_PROGRAM_SESSION_ID);
        mProgramId = getArguments().getInt(ARG_PROGRAM_ID);
        mSessionDesc = getArguments().getString(ARG_PROGRAM_SESSION_DESC);
        mSessionTitle = getArguments().getString(ARG_PROGRAM_SESSION_TITLE);
        // The Handler is created while onCreateView runs on the main thread, so the updateProgress
        // callbacks posted to it also run there and may touch the label.
        mHandler = new Handler();

        // The tracker belongs to the application object rather than to this fragment, so its
        // download state outlives this view.
        EvraRelApplication application = (EvraRelApplication) getActivity().getApplication();
        downloadTracker = application.getDownloadTracker();


        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        // If the presenter has already delivered a session to this instance, its full data is
        // redrawn at once. Otherwise only the description from the arguments is shown, and
        // duration and level stay blank until showSession runs.
        if (mModelView != null) {
            showSession(mModelView);
        } else {
            mDesc.setText(mSessionDesc);
            mDuration.setText("");
            mLevel.setText("");
        }

        // The presenter is created once per fragment instance and reused on later starts. onReady
        // runs on every start, so the session is requested again with the ids from the arguments.
        if (mSessionPreviewPresenter == null) {
            mSessionPreviewPresenter = new SessionPreviewPresenter(getActivity());
            mSessionPreviewPresenter.setView(this);
        }
        mSessionPreviewPresenter.onReady(getActivity(), mSessionId, mProgramId);
    }

    SessionPreviewPresenter mSessionPreviewPresenter;

    @Override
    public void onPause() {
        super.onPause();

        // This relies on onStart having created the presenter, which the start-before-resume
        // lifecycle order provides.
        mSessionPreviewPresenter.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        mSessionPreviewPresenter.onResume(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();

        // showSession adds it again on the next start.
        downloadTracker.removeListener(mDownloadListener);
    }

    @BindView(R.id.session_desc)
    TextView mDesc;

    @BindView(R.id.session_duration)
    TextView mDuration;

    @BindView(R.id.level)
    TextView mLevel;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.video_preview)
    ImageView mPreview;

    @BindView(R.id.video_image)
    ImageView mImage;
    @BindView(R.id.checked)
    ImageView mChecked;

    @BindView(R.id.teacher)
    TextView mTeacher;

    @BindView(R.id.style)
    TextView mStyle;

    private String formatDuration(int duration) {
        // Integer division by 60 drops the remainder, so 3599 gives 59 and 59 gives 0 before the
        // value goes into session_duration_format.
        return getString(R.string.session_duration_format, (duration/60));
    }

    @Override
    public void showSession(ProgramSessionPreviewModelView modelView) {
        mModelView = modelView;
        // mUri is the key for every DownloadTracker query in this class. The download handlers
        // return early until mModelView, and with it this URI, has been set.
        mUri = Uri.parse(modelView.getUrl());

        mDesc.setText(modelView.getDesc());
        mTitle.setText(modelView.getTitle());

        Context context = getContext();
        // Without an attached context the string and level lookups cannot run, so the fields that
        // depend on them are cleared instead.
        if (context == null) {
            mDuration.setText("");
            mStyle.setText("");
            mTeacher.setText("");
        } else {
            // The level id is mapped to a string resource id, which the next lines resolve with
            // the context.
            int levelStringId = LevelsDatabase.getLevelStringIdentifier(context, modelView.getLevelId());
            mDuration.setText(formatDuration(modelView.getDuration()));
            mLevel.setText(context.getString(levelStringId));
            //Set teacher and style
            if (modelView.getProgramId() == ProgramResources.ProgramId.absoluteBeginner0.getValue() ||
                    modelView.getProgramId() == ProgramResources.ProgramId.absoluteBeginner1.getValue() ||
                    modelView.getProgramId() == ProgramResources.ProgramId.absoluteBeginner2.getValue()) {
                // For the three absolute-beginner programs only the style is set and the teacher
                // label keeps its previous text; every other program also sets the teacher.
                mStyle.setText(modelView.getStyle());
            } else {
                mStyle.setText(modelView.getStyle());
                mTeacher.setText(modelView.getTeacher());
            }
        }

        // The check mark uses INVISIBLE rather than GONE, so its space in the layout is kept
        // either way.
        if (EvraRelFirebaseDB.isCompleted((modelView.getId()))) {
            mChecked.setVisibility(View.VISIBLE);
        } else {
            mChecked.setVisibility(View.INVISIBLE);
        }
        String imagePath = mModelView.getThumb();

        // The thumbnail is center-cropped and shows a placeholder drawable while it loads; the
        // preview image below is fitted inside its view and has no placeholder.
        GlideApp.with(getView())
                .load(imagePath)
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .into(mImage);

        String previewPath = mModelView.getPreview();

        GlideApp.with(getView()).load(previewPath).fitCenter().into(mPreview);

        // The state is drawn once now and again on each tracker change. The same listener each
        // call, so it is added once; onStop removes it.
        updateDownloadState();
        downloadTracker.addListener(mDownloadListener);
    }

    private void updateDownloadState() {
        // Three exclusive states are checked in this order: downloaded wins over downloading, and
        // anything else shows the plain download label.
        if (downloadTracker.isDownloaded(mUri)) {
            mDownloadText.setText(R.string.downloaded);

        } else if (downloadTracker.isDownloading(mUri)) {
            updateProgress();
        } else {
            mDownloadText.setText(R.string.download);
        }
    }

    /**
     * The method reschedules itself every 1000 ms only while the tracker still reports
     * downloading. Once that stops, the chain ends and the label keeps its last percentage until
     * updateDownloadState runs again.
     */
    private void updateProgress() {
        if (downloadTracker.isDownloading(mUri)) {
            float progress = downloadTracker.getProgress(mUri);
            // The format has no decimals and adds a percent sign, so 42.7 is shown as "43%".
            mDownloadText.setText(String.format("%.0f%%", progress));
            mHandler.postDelayed(this::updateProgress, 1000);
        }
    }

    ProgramSessionPreviewModelView mModelView;

    @OnClick(R.id.layout_action)
    public void onActionClick() {
        FragmentActivity activity = getActivity();

        // Both the paywall and playback need an attached activity and the delivered session.
        if (activity == null || !isAdded() || mModelView == null) return;

        BillingDatabase billingDatabase = new BillingDatabase(activity);
        boolean isSubscribed = billingDatabase.isCachedSubscriptionValid();

        // A locked session sends users without a valid subscription to the subscription screen;
        // unlocked sessions, and any session for subscribers, go to play. The subscription screen
        // is started from the activity, so its result goes to the activity, not to this fragment.
        if (mModelView.isLocked() && !isSubscribed) {
            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
            intent.putExtra(SubscribeActivity.EXTRA_PAYWALL_ID, AdaptyWrapper.getPlacementId());
            getActivity().startActivityForResult(intent, SubscribeActivity.REQUEST_SUBSCRIPTION);

        } else {
            play();
        }

    }

    @OnClick(R.id.text_download)
    public void onDownloadTextClick() {
        download();
    }


    @OnClick(R.id.bt_download)
    public void onDownloadClick() {
        download();
    }

    /**
     * The label is chosen from the tracker state read right after toggling: "0%" when the tracker
     * reports neither downloaded nor downloading, and the download string otherwise. Later tracker
     * changes redraw it through the listener.
     */
    private void download() {
        if (mModelView == null) return;
        toggleDownload();

        if (!downloadTracker.isDownloaded(mUri) && !downloadTracker.isDownloading(mUri)) {
            mDownloadText.setText("0%");
        } else {
            mDownloadText.setText(R.string.download);
        }
    }

    @OnClick(R.id.video_image)
    public void onImageClick() {
        // A tap on the thumbnail goes through the same paywall check as the action area.
        onActionClick();
    }

    @OnClick(R.id.video_preview)
    public void onPreviewClick() {
        // A tap on the preview image also goes through the same paywall check as the action area.
        onActionClick();
    }

    private void play() {
        Log.d(TAG, "play: " + getContext());
        // play does nothing while detached; the presenter decides how playback starts.
        if (getActivity() == null) return;

        if (isAdded()) {
            mSessionPreviewPresenter.onWantToPlay(getActivity());
        }
    }

    private void toggleDownload() {
        EvraRelApplication application = (EvraRelApplication) getActivity().getApplication();
        RenderersFactory factory = application.buildRenderersFactory();

        // The request is sent with the URI returned by patchVimeoM3U8URLWithTimestamp, while
        // isDownloaded, isDownloading and getProgress elsewhere in this class are asked about
        // mUri.
        Uri downloadUri = VideoUtils.patchVimeoM3U8URLWithTimestamp(mUri);

        // The session title from the arguments names the download; null and the renderers factory
        // are passed to the tracker unchanged.
        downloadTracker.toggleDownload(getContext(), mSessionTitle, downloadUri, null, factory);
    }
}
