/*
 * Holds one page of API results. Gson fills data from the "data" key and page from the "page" key,
 * and getData hands back that same list typed as List<T>.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ResponseBean<T> {
    @SerializedName("data")
    private List<? extends T> data;
    @SerializedName("page")
    private tech.quamerel.ipoetry.model.PageBean page;

    /**
     * The cast is unchecked and makes no copy, so changes to the returned list change the stored
     * one.
     */
    public final List<T> getData() {
        return (List<T>)data;
    }

    public final tech.quamerel.ipoetry.model.PageBean getPage() {
        return page;
    }

    public final void setData(List<? extends T> data) {
        this.data = data;
    }

    public final void setPage(tech.quamerel.ipoetry.model.PageBean page) {
        this.page = page;
    }
}
