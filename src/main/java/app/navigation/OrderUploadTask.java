/*
 * An Rx source that passes a purchase's order number, together with the JniUtils key and the uid,
 * through ViewExtensionsKt and writes the result with FontDao.updateOrder, then emits TRUE.
 */
package app.navigation;

import dao.FontDao;

import app.flow.ViewExtensionsKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.utils.JniUtils;

public final class OrderUploadTask implements ObservableOnSubscribe {
    public final String orderNo;
    public final String uid;

    public OrderUploadTask(String orderNo, String uid) {
        this.orderNo = orderNo;
        this.uid = uid;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        try {
            String encryptedOrderNo = ViewExtensionsKt.obfuscate(orderNo, JniUtils.Companion.getInstance().getKey(), uid);
            BaseApplication.Lock lock = BaseApplication.lock;
            BaseApplication application = BaseApplication.instance;
            Objects.requireNonNull(application);

            AppDatabase database = application.getAppDBHelper().database;
            // A missing database or dao skips the write, but TRUE is still emitted.
            if (database != null) {
                FontDao fontDao = database.fontDao();
                if (fontDao != null) {
                    fontDao.updateOrder(encryptedOrderNo);
                }
            }
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            // onComplete after onError does nothing, because RxJava's create emitter is already
            // terminated.
            emitter.onError(e);
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
