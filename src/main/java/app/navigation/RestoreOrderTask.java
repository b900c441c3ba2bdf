/*
 * An Rx source that saves a purchase as a RestoreBean. The uid is encoded by UidEncoder, and the
 * order and token pass through ViewExtensionsKt with the JniUtils key and the encoded uid. The
 * bean is inserted through FontDao, and the source emits whether a positive row id came back.
 */
package app.navigation;

import app.common.UidEncoder;

import dao.FontDao;

import app.flow.ViewExtensionsKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Objects;

import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.RestoreBean;
import tech.quamerel.ipoetry.utils.JniUtils;

public final class RestoreOrderTask implements ObservableOnSubscribe {
    public final String uid;
    public final String orderNo;
    public final String token;

    public RestoreOrderTask(String uid, String orderNo, String token) {
        this.uid = uid;
        this.orderNo = orderNo;
        this.token = token;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        try {
            String encodedUid = UidEncoder.Companion.encode(uid);
            String key = JniUtils.Companion.getInstance().getKey();
            RestoreBean restoreBean = new RestoreBean();
            // The encoded uid, not the raw one, goes into both transforms, so reading them back
            // needs the same encoded value.
            restoreBean.setOrderNo(ViewExtensionsKt.obfuscate(orderNo, key, encodedUid));
            restoreBean.setToken(ViewExtensionsKt.obfuscate(token, key, encodedUid));
            restoreBean.setUid(encodedUid);
            BaseApplication.Lock lock = BaseApplication.lock;
            BaseApplication application = BaseApplication.instance;
            Objects.requireNonNull(application);

            AppDatabase database = application.getAppDBHelper().database;
            Long id = null;
            if (database != null) {
                FontDao fontDao = database.fontDao();
                if (fontDao != null) {
                    id = fontDao.insert(restoreBean);
                }
            }
            // Emits false when there is no database or dao, or when the returned id is not above
            // 0.
            Boolean inserted = id != null && id > 0L;
            emitter.onNext(inserted);
        } catch (Exception e) {
            emitter.onError(e);
            e.printStackTrace();
        }
        emitter.onComplete();
    }
}
