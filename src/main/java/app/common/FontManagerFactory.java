/*
 * Supplies the FontManager lazy. invoke builds a FontManager from BaseApplication's stored
 * application context, and checkNotNull throws if that context has not been set yet.
 */
package app.common;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import tech.quamerel.ipoetry.app.BaseApplication;

public final class FontManagerFactory extends Lambda implements Function0 {

    public static final FontManagerFactory instance = new FontManagerFactory();

    @Override
    public final Object invoke() {
        FontManager.Companion companion = FontManager.Companion;
        BaseApplication.Lock appCompanion = BaseApplication.lock;
        Context appContext = BaseApplication.appContext;
        Intrinsics.checkNotNull(appContext);
        return new FontManager(appContext);
    }

    public FontManagerFactory() {
        super(0);
    }
}
