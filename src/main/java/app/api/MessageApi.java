/*
 * Retrofit calls for the user's messages: the unread count, one page of messages of a type, and
 * marking read or deleting a single message by id.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.BlankBean;
import tech.quamerel.ipoetry.model.MessageBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.UnreadBean;

public interface MessageApi {
    @GET("messages/unread")
    Observable<UnreadBean> unreadCount();

    /**
     * The id fills the {id} path segment; the answer is a BlankBean.
     */
    @POST("message/{id}/read")
    Observable<BlankBean> markRead(@Path("id") String id);

    @DELETE("message/{id}")
    Observable<BlankBean> deleteMessage(@Path("id") String id);

    /**
     * Retrofit leaves a null type out of the query string.
     */
    @GET("messages")
    Observable<ResponseBean<MessageBean>> messages(@Query("page") int page, @Query("type") String type);
}
