package tech.quamerel.ipoetry.model;

import androidx.annotation.Keep;

import k5.b_2;

/**
 * Both fields are boxed, so they stay null when the key is absent; check before unboxing.
 */
@Keep
public final class PageBean {
    @b_2("current")
    private Integer current;

    @b_2("per_page")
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
