package app.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * Account calls: the e-mailed code (the first argument says what it is for: "login",
 * "cancel_account"), Google sign-in, logout and unregister.
 */
public interface AccountApi {
    @FormUrlEncoded
    @POST("auth/code")
    Observable<BlankBean> sendFeedback(@Field("purpose") String content, @Field("email") String email);

    @FormUrlEncoded
    @POST("auth/google")
    Observable<UserBean> loginWithGoogle(@Field("id_token") String credential);

    @POST("auth/logout")
    Observable<ResponseBean<Void>> logout();

    /**
     * code is the one sent by sendFeedback("cancel_account", email).
     */
    @FormUrlEncoded
    @POST("auth/unregister")
    Observable<BlankBean> unregister(@Field("code") String code);
}
