/*
 * Callback receiving the tab index picked in the author header.
 */
package app.author;

public interface AuthorTabListener {
    void onTabSelected(int i);
}
