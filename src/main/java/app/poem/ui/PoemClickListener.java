/*
 * Callbacks a poem page raises for its actions; PoemItemView forwards its handle-bar and
 * collection clicks here.
 */
package app.poem.ui;

import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.PoemBean;

public interface PoemClickListener {
    void onPoemAddToCollection(PoemBean poemBean, CollectionBean collectionBean);

    void onPoemComment(PoemBean poemBean);

    void onPoemCopy(PoemBean poemBean);

    void onPoemLike(PoemBean poemBean);

    void onPoemShare(PoemBean poemBean);

    void onPoemCollapse();
}
