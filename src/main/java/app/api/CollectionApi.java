package app.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public interface CollectionApi {
    /**
     * One page of a collection's poems; id is the filter (null or "quote").
     */
    @GET("collection/{id}")
    Observable<ResponseBean<PoemBean>> getCollection(@Path("id") String type, @Query("filter") String id, @Query("page") int page);

    /**
     * Poems by position: from the poem id on, or those before / after a position.
     */
    @GET("collection/{id}/poems")
    Observable<List<PoemBean>> getCollectionPoems(@Path("id") String type, @Query("poem_id") String id, @Query("before") Integer page, @Query("after") Integer pageSize);
}
