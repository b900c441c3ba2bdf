/*
 * Serves three callback roles from one class, with `owner` and `arg` reinterpreted for each.
 * `apply` with kind 0 compiles `QueryArgs.sql` on the database it receives, binds the arguments,
 * and returns the result of the wrapped function. `apply` with any other kind filters a poem list.
 * `subscribe` downloads a font, emits the result, and completes.
 */
package app.callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

import data.repository.FontRepository;
import data.repository.PoemRepository;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.PoemBean;

public final class MultiTaskFunction implements androidx.arch.core.util.Function, ObservableOnSubscribe, io.reactivex.functions.Function {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final Object apply(final Object input) {
        switch (kind) {
            case 0: {
                DelegatingOpenHelper.QueryArgs query = (DelegatingOpenHelper.QueryArgs) owner;
                androidx.arch.core.util.Function function = (androidx.arch.core.util.Function) arg;
                SupportSQLiteProgram program = ((SupportSQLiteDatabase) input).compileStatement(query.sql);
                // Bind arguments are 1-based
                int index;
                // The SQL index is the list index plus 1. For example, `[null, 5L, "x"]` becomes
                // bindNull(1), bindLong(2, 5) and bindString(3, "x"). A value of any other type,
                // such as an Integer, is passed over without a bind call at its index.
                for (int i = 0; i < query.bindArgs.size(); i = index) {
                    index = i + 1;
                    Object value = query.bindArgs.get(i);
                    if (value == null) {
                        program.bindNull(index);
                    } else if (value instanceof Long) {
                        program.bindLong(index, (Long) value);
                    } else if (value instanceof Double) {
                        program.bindDouble(index, (Double) value);
                    } else if (value instanceof String) {
                        program.bindString(index, (String) value);
                    } else if (value instanceof byte[]) {
                        program.bindBlob(index, (byte[]) value);
                    }
                }
                return function.apply(program);
            }
            default: {
                PoemRepository repository = (PoemRepository) owner;
                String poemId = (String) arg;
                Iterable poems = (List) input;
                ArrayList list = new ArrayList<>();
                for (PoemBean bean : (Iterable<PoemBean>) poems) {
                    // `Intrinsics.areEqual` compares null-safely. A poem is kept only when its id
                    // differs from `poemId` and its sponsor flag is not `TRUE`, so a null sponsor
                    // counts as not sponsored. Given ids `a`, `b`, `c` with `c` sponsored and
                    // `poemId` equal to `a`, only `b` is kept.
                    if (!Intrinsics.areEqual(bean.getId(), poemId) && !Intrinsics.areEqual(bean.getSponsor(), Boolean.TRUE)) {
                        bean.handleData();
                        list.add(bean);
                    }
                }
                return list;
            }
        }
    }

    /**
     * The argument order is owner, then arg, then kind. This differs from the field order.
     */
    public MultiTaskFunction(final Object o, final Object o2, final int n) {
        kind = n;
        owner = o;
        arg = o2;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        FontRepository repository = (FontRepository) owner;
        FontBean fontBean = (FontBean) arg;
        try {
            Boolean result = repository.fontDownloader.get().download(fontBean);
            emitter.onNext(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
