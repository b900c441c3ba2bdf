package tech.quamerel.ipoetry.ui.splash;

import listeners.VideoCompletionListener;
import listeners.VideoPreparedListener;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import manager.FrameWaiter;
import manager.RequestManagerRetriever;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import request.ImageOptions;

import imageloader.GlideRequests;

import java.lang.ref.WeakReference;
import java.util.Objects;

import threads.ThreadUtil;

import text.StringBuilders;

import utils.DensityUtils;

import tech.quamerel.ipoetry.R;

import decoder.VideoDecoder;

/**
 * Splash layer that stacks the video, a cover image, a mask and two logos. Playback starts as soon
 * as the view is constructed.
 */
public final class SplashVideoView extends ConstraintLayout {
    public SplashFinishListener listener;
    public ImageView bottomLogo;
    public ImageView coverImage;
    public FullScreenVideoView videoView;
    public View maskView;
    public boolean repeat = true;
    public ImageView topLogo;

    public interface SplashFinishListener {
        void onSplashFinished();
    }

    public SplashVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.layout_splash_video_view, this);
        View findViewById = findViewById(R.id.v_video);
        this.videoView = (FullScreenVideoView) findViewById;
        View findViewById2 = findViewById(R.id.iv_cover);
        this.coverImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.v_mask);
        this.maskView = findViewById3;
        View findViewById4 = findViewById(R.id.iv_top_logo);
        this.topLogo = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.iv_bottom_logo);
        this.bottomLogo = (ImageView) findViewById5;
        View view = this.topLogo;
        WindowManager systemService = (WindowManager) Utils.getApp().getSystemService("window");
        // -1 is the fallback height when the window service is unavailable.
        int i2 = -1;
        if (systemService != null) {
            Point point = new Point();
            systemService.getDefaultDisplay().getRealSize(point);
            i2 = point.y;
        }
        // Centres a 139dp block on the real display height, then lifts it 100dp. For example, at 3
        // px/dp on a 2000 px display: (2000 − 417) / 2 − 300 ≈ 491 px.
        view.setTranslationY((i2 - DensityUtils.dpToPx(139.0f)) / 2 - DensityUtils.dpToPx(100.0f));
        // setAudioFocusRequest exists from API 26. AUDIOFOCUS_NONE (0) lets the video play without
        // taking audio focus from other apps.
        if (Build.VERSION.SDK_INT >= 26) {
            this.videoView.setAudioFocusRequest(0);
        }
        playVideo();
    }

    /**
     * Shows the cover, loads the video's first frame into it, then starts the raw video. It is
     * called again from onRestart.
     */
    public final void playVideo() {
        ImageView imageView = this.coverImage;
        boolean fragmentVisible = false;
        imageView.setVisibility(View.VISIBLE);
        Context context = getContext();
        boolean canLoadCover;
        // The cover load is skipped when there is no context or the activity is finishing or
        // destroyed. The video is still set up in that case.
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                canLoadCover = !activity.isDestroyed() && !activity.isFinishing();
            } else {
                canLoadCover = true;
            }
        } else {
            canLoadCover = false;
        }
        if (canLoadCover) {
            // Picks the request manager of the fragment or activity that hosts this view
            RequestManagerRetriever retriever = Glide.getRetriever(getContext());
            RequestManager requestManager;
            // On a background thread only the application-wide request manager is used.
            if (!ThreadUtil.isOnBackgroundThread()) {
                Objects.requireNonNull(getContext(), "Unable to obtain a request manager for a view without a Context");
                Activity activity = RequestManagerRetriever.findActivity(getContext());
                if (activity != null) {
                    if (activity instanceof FragmentActivity) {
                        FragmentActivity fragmentActivity = (FragmentActivity) activity;
                        // The lookup map is cleared before and after the walk, so it holds no
                        // views between calls.
                        retriever.tempViewToSupportFragment.clear();
                        RequestManagerRetriever.findAllSupportFragmentsWithViews(
                                fragmentActivity.getSupportFragmentManager().getFragments(), retriever.tempViewToSupportFragment);
                        View contentView = fragmentActivity.findViewById(android.R.id.content);
                        androidx.fragment.app.Fragment supportFragment = null;
                        // Walks from this view up to the content view and stops at the first view
                        // owned by a fragment, or at the root when the parent is not a View.
                        for (View current = this; !current.equals(contentView); current = (View) current.getParent()) {
                            supportFragment = retriever.tempViewToSupportFragment.getOrDefault(current, null);
                            if (supportFragment != null || !(current.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.tempViewToSupportFragment.clear();
                        if (supportFragment != null) {
                            Objects.requireNonNull(supportFragment.getContext(),
                                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
                            if (ThreadUtil.isOnBackgroundThread()) {
                                requestManager = retriever.get(supportFragment.getContext().getApplicationContext());
                            } else {
                                if (supportFragment.getActivity() != null) {
                                    FrameWaiter frameWaiter = retriever.frameWaiter;
                                    supportFragment.getActivity();
                                    frameWaiter.register();
                                }
                                androidx.fragment.app.FragmentManager childFragmentManager = supportFragment.getChildFragmentManager();
                                Context fragmentContext = supportFragment.getContext();
                                // The fragment counts as visible only when it is added, not
                                // hidden, attached to a window and its view is VISIBLE.
                                if (supportFragment.mHost != null && supportFragment.mAdded && !supportFragment.mHidden) {
                                    View fragmentView = supportFragment.mView;
                                    if (fragmentView != null && fragmentView.getWindowToken() != null
                                            && supportFragment.mView.getVisibility() == View.VISIBLE) {
                                        fragmentVisible = true;
                                    }
                                }
                                requestManager = retriever.supportFragmentGet(fragmentContext, childFragmentManager, supportFragment, fragmentVisible);
                            }
                        } else {
                            requestManager = retriever.get(fragmentActivity);
                        }
                    } else {
                        retriever.tempViewToFragment.clear();
                        retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.tempViewToFragment);
                        View contentView = activity.findViewById(android.R.id.content);
                        Fragment fragment = null;
                        for (View current = this; !current.equals(contentView); current = (View) current.getParent()) {
                            fragment = retriever.tempViewToFragment.getOrDefault(current, null);
                            if (fragment != null || !(current.getParent() instanceof View)) {
                                break;
                            }
                        }
                        retriever.tempViewToFragment.clear();
                        if (fragment == null) {
                            requestManager = retriever.get(activity);
                        } else {
                            if (fragment.getActivity() == null) {
                                throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                            }
                            if (!ThreadUtil.isOnBackgroundThread()) {
                                if (fragment.getActivity() != null) {
                                    FrameWaiter frameWaiter = retriever.frameWaiter;
                                    fragment.getActivity();
                                    frameWaiter.register();
                                }
                                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                requestManager = retriever.fragmentGet(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                            } else {
                                requestManager = retriever.get(fragment.getActivity().getApplicationContext());
                            }
                        }
                    }
                } else {
                    requestManager = retriever.get(getContext().getApplicationContext());
                }
            } else {
                requestManager = retriever.get(getContext().getApplicationContext());
            }
            GlideRequests requests = (GlideRequests) requestManager;
            // Frame time 0 makes the cover match the video's opening frame.
            ImageOptions options = new CoverRequestOptions().set(VideoDecoder.TARGET_FRAME, 0L);
            synchronized (requests) {
                synchronized (requests) {
                    requests.setRequestOptions(options);
                }
            }
            requests.load(R.raw.splash_video).into(this.coverImage);
        }
        this.videoView.setVideoURI(Uri.parse(StringBuilders.of("android.resource://").append(getContext().getPackageName()).append("/").append(R.raw.splash_video).toString()));
        // The listeners hold weak references, so they do not keep this view or its activity alive.
        WeakReference viewReference = new WeakReference<>(this);
        WeakReference videoReference = new WeakReference<>(this.videoView);
        WeakReference coverReference = new WeakReference<>(this.coverImage);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(videoReference, coverReference, viewReference));
        this.videoView.start();
        this.videoView.setOnCompletionListener(new VideoCompletionListener(viewReference, videoReference));
    }

    public final void setRepeat(boolean z) {
        this.repeat = z;
    }

    public final void setListener(SplashFinishListener splashFinishListener) {
        this.listener = splashFinishListener;
    }
}
