/*
 * Routes the result of a collection request into ExploreFragment state. Success stores the
 * response and clears loadFailed, while failure sets loadFailed. Either way, the UI for the
 * fragment's current page refreshes only while the fragment is visible.
 */
package app.explore;

import app.network.ApiException;
import app.network.ResultCallback;

import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.ui.explore.ExploreFragment;

public final class ExploreCallback implements ResultCallback {

    public final ExploreFragment fragment;

    public ExploreCallback(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object o) {
        var response = (ResponseBean) o;
        fragment.collectionResponse = response;
        fragment.loadFailed = false;
        if (fragment.visible) {
            fragment.onCollectionsLoaded(fragment.page);
        } else {
            // Nothing is drawn while the fragment is hidden; the flag only records that a result
            // arrived.
            fragment.pendingUpdate = true;
        }
    }

    @Override
    public final void onError(ApiException e) {
        fragment.loadFailed = true;
        if (fragment.visible) {
            fragment.onLoadFailed(fragment.page);
        } else {
            fragment.pendingUpdate = true;
        }
    }

}
