/*
 * Maps a list of poems in place: each poem gets handleData and is marked current when its id
 * equals the id given at construction. Example: with id 42 and poems 7 and 42, only the second is
 * current; the same list object is returned.
 */
package data.repository;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.PoemBean;

public final class CollectionPoemMapper implements Function {
    public final String currentId;

    public final CollectionRepository repository;

    @Override
    public final Object apply(Object it) {
        CollectionRepository receiver = this.repository;
        String currentId = this.currentId;
        List poems = (List) it;
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        Intrinsics.checkNotNullParameter(poems, "it");
        // Mark the poem whose id matches the current one
        for (PoemBean poem : (Iterable<PoemBean>) poems) {
            poem.handleData();
            // areEqual also matches two nulls, so a null id marks every poem whose id is null.
            poem.setCurrent(Intrinsics.areEqual(poem.getId(), currentId));
        }
        return poems;
    }

    public CollectionPoemMapper(CollectionRepository collectionRepository, String str) {
        currentId = str;

        repository = collectionRepository;
    }
}
