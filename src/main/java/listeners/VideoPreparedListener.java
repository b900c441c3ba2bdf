package listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import tech.quamerel.ipoetry.ui.splash.FullScreenVideoView;
import tech.quamerel.ipoetry.ui.splash.SplashVideoView;

/**
 * Splash video ready to play: the cover (the video's first frame) is hidden as soon as the video
 * draws its first frame. Everything is held weakly; a view already collected is skipped.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WeakReference<FullScreenVideoView> video;
    public final WeakReference<ImageView> cover;
    public final WeakReference<SplashVideoView> view;

    public VideoPreparedListener(WeakReference video, WeakReference cover, WeakReference view) {
        this.video = video;
        this.cover = cover;
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (view.get() == null || video.get() == null) {
            return;
        }
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            ImageView coverImage = cover.get();
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }
            return false;
        });
    }
}
