package app.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * Login with the code sent to the e-mail address.
 */
public interface AuthApi {
    @FormUrlEncoded
    @POST("auth/login")
    Observable<UserBean> loginByCode(@Field("email") String email, @Field("code") String code);
}
