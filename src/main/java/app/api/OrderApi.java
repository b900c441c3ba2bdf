package app.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tech.quamerel.ipoetry.model.OrderBean;
import tech.quamerel.ipoetry.model.PlanBean;
import tech.quamerel.ipoetry.model.UserBean;

/**
 * Membership plans and orders.
 */
public interface OrderApi {
    @GET("member/plans")
    Observable<List<PlanBean>> getPlans();

    @FormUrlEncoded
    @POST("orders")
    Observable<OrderBean> createOrder(@Field("variant_id") String variantId, @Field("utm_medium") String utmMedium);

    /**
     * Confirms a paid order with the store's purchase token and answers the updated user.
     */
    @FormUrlEncoded
    @POST("orders/confirm")
    Observable<UserBean> fetchUser(@Field("order_no") String orderNo, @Field("purchase_token") String token);
}
