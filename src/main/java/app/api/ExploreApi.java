/*
 * Retrofit calls of the explore page: first the menus, then the paged collections of the type a
 * chosen menu gives.
 */
package app.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.MenuBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public interface ExploreApi {
    /**
     * Answers a plain list, not a ResponseBean page, so it takes no page.
     */
    @GET("explore/menus")
    Observable<List<MenuBean>> getMenus();

    /**
     * type is a menu's value.
     */
    @GET("explore/collections")
    Observable<ResponseBean<CollectionBean>> getCollections(@Query("type") String type, @Query("page") int page);
}
