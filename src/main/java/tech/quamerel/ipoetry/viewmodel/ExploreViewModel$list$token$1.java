/*
 * An empty Gson TypeToken subclass that keeps the generic type ResponseBean<CollectionBean>
 * available at runtime.
 */
package tech.quamerel.ipoetry.viewmodel;

import com.google.gson.reflect.TypeToken;

import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class ExploreViewModel$list$token$1 extends TypeToken<ResponseBean<CollectionBean>> {
}
