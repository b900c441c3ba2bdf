package app.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The home feed of poems and the poems related to one poem.
 */
public interface PoemApi {
    @GET("poems")
    Observable<ResponseBean<PoemBean>> getPoems(@Query("page") int page);

    /**
     * Poems to read after the given one (same author or collection first).
     */
    @GET("poem/{id}/related")
    Observable<List<PoemBean>> getRelatedPoems(@Path("id") String id);
}
