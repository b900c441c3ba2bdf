package tech.quamerel.ipoetry.ui.splash;

import request.ImageOptions;

/**
 * Option type for the splash cover load. It adds nothing to ImageOptions.
 */
public final class CoverRequestOptions extends ImageOptions {
}
