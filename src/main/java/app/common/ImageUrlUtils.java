/*
 * Adds image-processing query parameters to CDN image URLs so the images come back resized and in
 * WebP format. appendImageStyle, also reachable as sizedUrl, turns a size code into a pixel size
 * and gets the query string from buildImageParams. helper and Companion are the same UrlHelper.
 */
package app.common;

import kotlin.text.StringsKt;

public final class ImageUrlUtils {

    public static final UrlHelper helper = new UrlHelper();
    // The same helper under the name the member page uses.
    public static final UrlHelper Companion = helper;

    public interface ImageCallback {

        void onSuccess();

        void onFailure();
    }

    public static final class UrlHelper {

        /**
         * appendImageStyle under the name the collection adapters call.
         */
        public static String sizedUrl(String imageUrl, int size) {
            return appendImageStyle(imageUrl, size);
        }

        public static String appendImageStyle(String imageUrl, int size) {
            UrlHelper urlHelper = ImageUrlUtils.helper;
            // Null or empty input gives an empty string. URLs that do not contain the CDN host
            // string (matched case-sensitively) are returned unchanged.
            if (imageUrl == null || imageUrl.length() == 0) return "";
            if (StringsKt.contains(imageUrl, "static-cdn.example", false)) {
                String params;
                // Codes 1 to 6 map to 640, 480, 240, 160, 80 and 20 pixels. Any other code asks
                // for WebP conversion only.
                switch (size) {
                    case 1: params = urlHelper.buildImageParams(640, 0, 0);
                    break;
                    case 2: params = urlHelper.buildImageParams(480, 0, 0);
                    break;
                    case 3: params = urlHelper.buildImageParams(240, 0, 0);
                    break;
                    case 4: params = urlHelper.buildImageParams(160, 0, 0);
                    break;
                    case 5: params = urlHelper.buildImageParams(80, 0, 0);
                    break;
                    case 6: params = urlHelper.buildImageParams(20, 0, 0);
                    break;
                    default: params = urlHelper.buildImageParams(0, 0, 0);
                    break;
                }
                imageUrl += params;
            }
            return imageUrl;
        }

        public final String buildImageParams(int size, int blur, int sigma) {
            StringBuilder builder = new StringBuilder();
            if (size == 0) {
                builder.append("?x-oss-process=image/format,webp");
                // The blur segment is added only when blur is above zero. Every call here passes
                // 0, so no blur is added.
                builder.append(blur > 0 ? "/blur,r_" + blur + ",s_" + sigma : "");
            } else {
                // Example: size 240 gives ?x-oss-process=image/resize,s_240/format,webp.
                builder.append("?x-oss-process=image/resize,s_");
                builder.append(size);
                builder.append("/format,webp");
                builder.append(blur > 0 ? "/blur,r_" + blur + ",s_" + sigma : "");
            }
            return builder.toString();
        }
    }
}
