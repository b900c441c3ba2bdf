/*
 * Receives a subtitle string for SettingActivity's clear-cache row, stores it on that item and
 * refreshes the whole list if the adapter exists. Unlike ClearCacheObserver, it shows no toast and
 * leaves the progress dialog alone.
 */
package app.ui.adapter;

import rx.core.Observer;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

import tech.quamerel.ipoetry.ui.setting.SettingActivity;

public final class TitleObserver implements Observer {

    public final SettingActivity activity;

    public TitleObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onNext(Object t) {
        String subtitle = (String) t;
        // Throws on a null value; a value that is not a String already fails at the cast above.
        Intrinsics.checkNotNullParameter(subtitle, "t");
        activity.clearCacheItem.subtitle = subtitle;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public final void onComplete() {

    }
}
