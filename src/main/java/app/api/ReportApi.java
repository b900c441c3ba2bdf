/*
 * Retrofit calls for reporting content: fetch the reasons to offer, then post one of them with the
 * item's type and id.
 */
package app.api;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import tech.quamerel.ipoetry.model.BlankBean;

public interface ReportApi {
    @GET("report/reasons")
    Observable<List<String>> getReasons();

    /**
     * The three values go form-encoded; the answer is a BlankBean.
     */
    @FormUrlEncoded
    @POST("reports")
    Observable<BlankBean> report(@Field("type") String type, @Field("id") String id, @Field("reason") String reason);
}
