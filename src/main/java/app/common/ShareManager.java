/*
 * Lets the poem detail page send a poem's share link through the system share sheet. The static
 * share forwards to a single ShareIntentSender, which builds an ACTION_SEND text intent from the
 * poem. A lazily created ShareManager is also exposed and is built by ShareManagerFactory on first
 * access.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import tech.quamerel.ipoetry.model.PoemBean;

public final class ShareManager {
    public static final ShareIntentSender shareIntentSender = new ShareIntentSender();
    public static final Lazy<ShareManager> instance = LazyKt.lazy(ShareManagerFactory.INSTANCE);
    public static Bitmap shareBitmap;

    /** ShareIntentSender.share under the name the poem detail page calls. */
    public static void share(Context context, PoemBean poemBean) {
        shareIntentSender.share(context, poemBean);
    }

    public static final class ShareIntentSender {
        public final void share(Context context, PoemBean poemBean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(poemBean, "poemBean");

            // 没有分享链接时使用默认地址
            String content;
            // A null or empty share URL falls back to the fixed address, so the intent always
            // carries some text.
            if ((poemBean.getShareUrl() != null ? poemBean.getShareUrl().length() == 0 : true) != false) {
                content = "https://share.example";
            } else {
                content = poemBean.getShareUrl();
                Intrinsics.checkNotNull(content);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, poemBean.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // A null chooser title leaves the system's default heading.
            context.startActivity(Intent.createChooser(intent, null));
        }
    }

    public static final class ShareManagerFactory extends Lambda implements Function0 {
        public static final ShareManagerFactory INSTANCE = new ShareManagerFactory();

        public ShareManagerFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Kotlin's lazy runs this once, on the first instance.getValue(), and caches the
            // result.
            return new ShareManager();
        }
    }
}
