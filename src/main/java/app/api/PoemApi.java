package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The home feed of poems.
 */
public interface PoemApi {
    @GET("poems")
    Observable<ResponseBean<PoemBean>> getPoems(@Query("page") int page);
}
