/*
 * Retrofit GETs returning RxJava Observables: the profile as one UserBean, the history as
 * ResponseBean pages.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * The logged-in user: profile and reading history.
 */
public interface UserApi {
    @GET("user")
    Observable<UserBean> getUser();

    @GET("user/history")
    Observable<ResponseBean<PoemBean>> getHistory(@Query("page") int page);
}
