package app.api;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

/**
 * Poems as the user sees them (with the user's favourite flag) and the user's favourites.
 */
public interface FavouriteApi {
    /**
     * The poem opened for reading; a logged-in user's reading history records it.
     */
    @GET("poem/{id}")
    Observable<PoemBean> getPoem(@Path("id") String id);

    /**
     * The poem with its notes, translation and appreciation.
     */
    @GET("poem/{id}/detail")
    Observable<PoemBean> getPoemDetail(@Path("id") String id);

    /**
     * One page of the user's favourites.
     */
    @GET("favourites")
    Observable<ResponseBean<PoemBean>> like(@Query("page") int type, @Query("type") String method);

    /**
     * Search within the user's favourites.
     */
    @GET("favourites/search")
    Observable<ResponseBean<PoemBean>> getRelated(@Query("type") String type, @Query("keyword") String id, @Query("page") int page);

    @FormUrlEncoded
    @POST("favourites")
    Observable<PoemBean> favourite(@Field("poem_id") String id);

    @DELETE("favourites/{id}")
    Observable<PoemBean> unfavourite(@Path("id") String id);
}
