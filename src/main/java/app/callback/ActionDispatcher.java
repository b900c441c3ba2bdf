/*
 * Bundles several small callbacks in one class, and the integer kind chooses what apply does. Kind
 * 0 lists a database's attached databases. Every other kind records a user in the session holder
 * and passes the same bean on. As a MultiType class linker it maps each list row to an adapter
 * class from the row's type.
 */
package app.callback;

import app.common.SessionHolder;
import app.ui.adapter.AboutFooterAdapter;
import app.ui.adapter.AboutHeaderAdapter;
import app.ui.adapter.ItemAdapter;
import androidx.arch.core.util.Function;
import com.drakeet.multitype.JavaClassLinker;

import app.model.ListItem;
import androidx.sqlite.db.SupportSQLiteDatabase;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.setting.AboutActivity;

public final class ActionDispatcher implements Function, JavaClassLinker, io.reactivex.functions.Function {

    public static final ActionDispatcher KIND_0 = new ActionDispatcher(0);
    public static final ActionDispatcher KIND_1 = new ActionDispatcher(1);
    public static final ActionDispatcher KIND_4 = new ActionDispatcher(4);
    public static final ActionDispatcher KIND_5 = new ActionDispatcher(5);

    /**
     * Fixed at construction. apply branches on it on each call, while index ignores it.
     */
    public final int kind;

    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ((SupportSQLiteDatabase) object).getAttachedDbs();
            default: {
                UserBean bean = (UserBean) object;
                SessionHolder.holder.updateUser(bean);
                return bean;
            }
        }
    }

    @Override
    public final Class index(int position, Object object) {
        int defaultTag = AboutActivity.DEFAULT_TAG;
        Integer itemType = ((ListItem) object).type;
        // A null type fails both checks, so it and any type other than 0 and 1 get the footer
        // adapter.
        if (itemType != null && itemType == 0) {
            return AboutHeaderAdapter.class;
        }
        if (itemType != null && itemType == 1) {
            return ItemAdapter.class;
        }
        return AboutFooterAdapter.class;
    }
}
