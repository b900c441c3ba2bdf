/*
 * One Retrofit search over poems, each call answering a single ResponseBean page.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * Retrofit drops a null genre from the query string.
 */
public interface SearchApi {
    /**
     * filter is a genre, or null for all.
     */
    @GET("search")
    Observable<ResponseBean<PoemBean>> search(@Query("type") String type, @Query("keyword") String query, @Query("genre") String filter, @Query("page") int page);
}
