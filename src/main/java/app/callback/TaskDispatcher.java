/*
 * Bundles several Rx and arch callbacks in one class, with kind selecting the behaviour. accept
 * prints any throwable whatever the kind. apply checks database integrity, runs an update or
 * delete and returns its row count, records a user in the session, or by default returns a poem
 * bean's handled data. subscribe either emits the stored user's restore list, or deletes the cache
 * directory and emits whether that succeeded.
 */
package app.callback;

import java.util.List;
import java.util.Objects;

import app.common.FileUtils;
import app.common.SessionHolder;
import app.common.UidEncoder;
import androidx.arch.core.util.Function;
import kotlin.collections.EmptyList;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import rx.core.Publisher;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.RestoreBean;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;
import util.PreferenceManager;

public final class TaskDispatcher implements Function, Consumer, Publisher, io.reactivex.functions.Function {

    public static final TaskDispatcher KIND_0 = new TaskDispatcher(0);
    public static final TaskDispatcher KIND_1 = new TaskDispatcher(1);
    public static final TaskDispatcher KIND_3 = new TaskDispatcher(3);
    public static final TaskDispatcher KIND_4 = new TaskDispatcher(4);
    public static final TaskDispatcher KIND_5 = new TaskDispatcher(5);
    public static final TaskDispatcher KIND_6 = new TaskDispatcher(6);
    public static final TaskDispatcher KIND_7 = new TaskDispatcher(7);

    /**
     * Fixed at construction, and apply and subscribe branch on it. The shared instances with kinds
     * 3, 4, 5 and 7 reach apply's default branch.
     */
    public final int kind;

    @Override
    public final void accept(Object object) {
        ((Throwable) object).printStackTrace();
    }

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ((SupportSQLiteDatabase) object).isDatabaseIntegrityOk();
            case 1:
                return ((SupportSQLiteStatement) object).executeUpdateDelete();
            case 6: {
                UserBean bean = (UserBean) object;
                SessionHolder.holder.updateUser(bean);
                return bean;
            }
            default:
                return ((PoemBean) object).handleData();
        }
    }

    @Override
    public final void subscribe(ObservableEmitter object) {
        // Single-pass loop: the break after the kind-4 work skips the cache deletion and goes
        // straight to onComplete.
        do {
            if (kind == 4) {
                try {
                    String uid = PreferenceManager.getInstance().getString("uid");
                    if (uid == null || uid.length() == 0) {
                        // Without a user there is nothing to restore; the source is not completed.
                        object.onNext(EmptyList.INSTANCE);
                        return;
                    }
                    // The stored uid is encoded before the lookup, so restore rows are found by
                    // the encoded form.
                    uid = (UidEncoder.helper).encode(uid);
                    BaseApplication application = Objects.requireNonNull(BaseApplication.instance);
                    List<RestoreBean> restoreList = application.getAppDBHelper().loadRestoreList(uid);
                    // A null or empty list emits an empty list and, like the missing-uid case,
                    // returns before onComplete.
                    if (restoreList == null || (restoreList).isEmpty()) {
                        object.onNext(EmptyList.INSTANCE);
                        return;
                    }
                    object.onNext(restoreList);
                } catch (Exception e) {
                    object.onError(e);
                    e.printStackTrace();
                }
                break;
            }
            int defaultTag = SettingActivity.DEFAULT_TAG;
            FileUtils.FileHelper mediator = FileUtils.helper;
            // Formatting with %s turns the cache File into its path string for the delete helper.
            String file = String.format("%s", (BaseApplication.instance).getCacheDir());
            Boolean isSuccess = mediator.deleteRecursive(file);
            // Emits the delete helper's Boolean, then leaves the loop and reaches onComplete.
            object.onNext(isSuccess);
        } while (false);
        object.onComplete();
    }
}
