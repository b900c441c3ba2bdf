package listeners;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

import app.poem.ui.WeakTaskRunnable;

import tech.quamerel.ipoetry.ui.splash.FullScreenVideoView;
import tech.quamerel.ipoetry.ui.splash.SplashVideoView;

/**
 * Splash video at its end: while the view repeats (behind the first-start privacy dialog) the
 * video starts again; otherwise the splash reports that it is finished.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final WeakReference<SplashVideoView> view;
    public final WeakReference<FullScreenVideoView> video;

    public VideoCompletionListener(WeakReference view, WeakReference video) {
        this.view = view;
        this.video = video;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SplashVideoView splashVideoView = view.get();
        if (splashVideoView == null) {
            return;
        }
        if (splashVideoView.repeat) {
            FullScreenVideoView videoView = video.get();
            if (videoView != null) {
                videoView.start();
            }
            return;
        }
        // Mode 3 (any mode past 2) reports the splash's finish to its listener.
        new WeakTaskRunnable(view, 3).run();
    }
}
