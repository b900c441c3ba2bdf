package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * Resources the app downloads: the fonts offered for reading and sharing.
 */
public interface ConfigApi {
    @GET("fonts")
    Observable<ResponseBean<FontBean>> getFonts(@Query("page") int page);
}
