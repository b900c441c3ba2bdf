/*
 * Retrofit calls for authors: a keyword-searched, paged list of authors and one author's poems,
 * each page answered as a ResponseBean through an RxJava Observable.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tech.quamerel.ipoetry.model.AuthorBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public interface AuthorApi {
    /**
     * filter is null (all poems) or "quote" (only poems with a quote).
     */
    @GET("author/{id}/poems")
    Observable<ResponseBean<PoemBean>> getAuthorPoems(@Path("id") String authorId, @Query("filter") String filter, @Query("page") int page);

    /**
     * Retrofit leaves a null keyword out of the query, so null asks for the unfiltered list.
     */
    @GET("authors")
    Observable<ResponseBean<AuthorBean>> getAuthors(@Query("keyword") String keyword, @Query("page") int page);
}
