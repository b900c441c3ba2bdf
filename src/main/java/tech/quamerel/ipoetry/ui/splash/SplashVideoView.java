package tech.quamerel.ipoetry.ui.splash;

import listeners.VideoCompletionListener;
import listeners.VideoPreparedListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

import util.DensityUtils;

import tech.quamerel.ipoetry.R;
import android.app.Fragment;
import android.app.FragmentManager;
import java.util.Objects;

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

    // Read by WeakTaskRunnable only to load this class.
    public static final int INITIAL_VALUE = 0;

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
            // Glide.with(View) picks it as follows.
            // On a background thread only the application-wide request manager is used.
            // Walks from this view up to the content view and stops at the first view
            // owned by a fragment, or at the root when the parent is not a View.
            // The lookup map is cleared before and after the walk, so it holds no
            // views between calls.
            // The fragment counts as visible only when it is added, not
            // hidden, attached to a window and its view is VISIBLE.
            RequestManager requestManager = Glide.with(this);
            // Frame time 0 makes the cover match the video's opening frame.
            RequestOptions options = new CoverRequestOptions().set(VideoDecoder.TARGET_FRAME, 0L);
            requestManager.load(R.raw.splash_video).apply(options).into(this.coverImage);
        }
        this.videoView.setVideoURI(Uri.parse(new StringBuilder("android.resource://").append(getContext().getPackageName()).append("/").append(R.raw.splash_video).toString()));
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
