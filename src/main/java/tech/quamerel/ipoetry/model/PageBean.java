/*
 * Paging info read from JSON: the current page and the page size. Both are boxed Integers, so
 * either is null when the response leaves it out.
 */
package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class PageBean {
    @SerializedName("current")
    private Integer current;

    @SerializedName("per_page")
    private Integer perPage;

    public final Integer getCurrent() {
        return current;
    }

    public final Integer getPerPage() {
        return perPage;
    }

    public final void setCurrent(Integer num) {
        current = num;
    }

    public final void setPerPage(Integer num) {
        perPage = num;
    }
}
