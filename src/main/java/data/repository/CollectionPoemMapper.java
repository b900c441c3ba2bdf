package data.repository;

import java.util.List;

import app.thread.q_2;
import tech.quamerel.ipoetry.model.PoemBean;

/**
 * handleData runs on every poem before its current flag is set, and the same list is returned.
 */
public final class CollectionPoemMapper implements p6.b_2 {
    public final String currentId;

    public final CollectionRepository repository;

    @Override
    public final Object b(Object it) {
        CollectionRepository receiver = this.repository;
        String currentId = this.currentId;
        List poems = (List) it;
        q_2.o(receiver, "this$0");
        q_2.o(poems, "it");
        // Mark the poem whose id matches the current one
        for (PoemBean poem : (Iterable<PoemBean>) poems) {
            poem.handleData();
            poem.setCurrent(q_2.c(poem.getId(), currentId));
        }
        return poems;
    }

    /**
     * str is the collection id given to fetchCollectionPoems, the same id sent with the request.
     */
    public CollectionPoemMapper(CollectionRepository collectionRepository, String str) {
        currentId = str;

        repository = collectionRepository;
    }
}
