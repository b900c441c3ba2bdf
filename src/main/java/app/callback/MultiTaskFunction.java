package app.callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import data.repository.FontRepository;
import data.repository.PoemRepository;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.PoemBean;

/**
 * Kind 0 binds QueryArgs and applies the function. Any other kind filters poems. c() downloads a
 * font.
 */
public final class MultiTaskFunction implements l.a_2, l6.f_2, p6.b_2 {
    public final int kind;
    public final Object owner;
    public final Object arg;

    @Override
    public final Object b(final Object input) throws IOException {
        switch (kind) {
            case 0: {
                DelegatingOpenHelper.QueryArgs query = (DelegatingOpenHelper.QueryArgs) owner;
                l.a_2 function = (l.a_2) arg;
                a1.d_2 program = ((a1.a_2) input).C(query.sql);
                // Bind arguments are 1-based
                int index;
                // Parameters are 1-based, so a list of three values binds indexes 1, 2 and 3.
                for (int i = 0; i < query.bindArgs.size(); i = index) {
                    index = i + 1;
                    Object value = query.bindArgs.get(i);
                    // Null binds NULL. Only Long, Double, String and byte[] are bound otherwise. A
                    // value of any other type, such as Integer, leaves its parameter untouched.
                    if (value == null) {
                        program.Q(index);
                    } else if (value instanceof Long) {
                        program.w(index, (Long) value);
                    } else if (value instanceof Double) {
                        program.T(index, (Double) value);
                    } else if (value instanceof String) {
                        program.v(index, (String) value);
                    } else if (value instanceof byte[]) {
                        program.L(index, (byte[]) value);
                    }
                }
                return function.b(program);
            }
            default: {
                PoemRepository repository = (PoemRepository) owner;
                String poemId = (String) arg;
                Iterable poems = (List) input;
                ArrayList list = new ArrayList<>();
                for (PoemBean bean : (Iterable<PoemBean>) poems) {
                    // A bean is kept only when both p1.q_2.c checks are false. handleData runs on
                    // kept beans only, and input order is kept.
                    if (!p1.q_2.c(bean.getId(), poemId) && !p1.q_2.c(bean.getSponsor(), Boolean.TRUE)) {
                        bean.handleData();
                        list.add(bean);
                    }
                }
                return list;
            }
        }
    }

    /**
     * Argument order is owner, arg, kind.
     */
    public MultiTaskFunction(final Object o, final Object o2, final int n) {
        kind = n;
        owner = o;
        arg = o2;
    }

    @Override
    public final void c(final l6.e_2 emitter) {
        FontRepository repository = (FontRepository) owner;
        FontBean fontBean = (FontBean) arg;
        // If the download throws, f() is skipped and the exception is only printed. c() on the
        // emitter still runs either way.
        try {
            Boolean result = repository.fontDownloader.get().download(fontBean);
            ((v6.c_2.a_2) emitter).f(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((v6.c_2.a_2) emitter).c();
    }
}
