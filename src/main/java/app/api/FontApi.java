package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * The fonts offered for reading and sharing. Built from ApiManager's shared Retrofit by
 * FontRepository (ApiManager itself does not name it, so it does not wait for FontBean).
 */
public interface FontApi {
    @GET("fonts")
    Observable<ResponseBean<FontBean>> getFonts(@Query("page") int page);
}
