package search;

/**
 * The search row at the top of the explore author list. It holds the keyword typed there; the
 * author requests read it back.
 */
public final class SearchParams {

    private String keyword;

    public final String getKeyword() {
        return keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
