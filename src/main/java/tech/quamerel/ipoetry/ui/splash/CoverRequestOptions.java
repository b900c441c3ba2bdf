/*
 * Empty Glide RequestOptions subclass that SplashVideoView uses to request the cover frame.
 */
package tech.quamerel.ipoetry.ui.splash;

import com.bumptech.glide.request.RequestOptions;

public final class CoverRequestOptions extends RequestOptions {
}
