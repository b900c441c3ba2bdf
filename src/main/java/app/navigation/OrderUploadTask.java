package app.navigation;

import app.dao.FontDao;

import app.flow.ViewExtensionsKt;

import java.util.Objects;

import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.utils.JniUtils;

public final class OrderUploadTask implements l6.f_2 {
    public final String orderNo;
    public final String uid;

    public OrderUploadTask(String orderNo, String uid) {
        this.orderNo = orderNo;
        this.uid = uid;
    }

    /**
     * TRUE is emitted even when the database or its dao is null, so TRUE does not prove that a row
     * changed.
     */
    @Override
    public final void c(l6.e_2 emitter) {
        try {
            String encryptedOrderNo = ViewExtensionsKt.obfuscate(orderNo, JniUtils.Companion.getInstance().getKey(), uid);
            BaseApplication.Lock lock = BaseApplication.lock;
            BaseApplication application = BaseApplication.instance;
            Objects.requireNonNull(application);

            AppDatabase database = application.getAppDBHelper().database;
            if (database != null) {
                FontDao fontDao = database.fontDao();
                if (fontDao != null) {
                    fontDao.updateOrder(encryptedOrderNo);
                }
            }
            ((v6.c_2.a_2) emitter).f(Boolean.TRUE);
        } catch (Exception e) {
            ((v6.c_2.a_2) emitter).d(e);
            // After d(e) the code falls through, so c() is also called on the failure path.
            e.printStackTrace();
        }
        ((v6.c_2.a_2) emitter).c();
    }
}
