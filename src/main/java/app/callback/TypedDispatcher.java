/*
 * Another kind-selected callback. As a MultiType linker it sends rows of type 1 to ItemAdapter and
 * all others to FooterAdapter. apply returns a database's path or read-only flag for kinds 0 and
 * 1, and otherwise a poem bean's handled data, which is the branch the shared kinds 2, 4, 5 and 6
 * take. subscribe measures the cache directory, emits its size as display text, then completes.
 */
package app.callback;

import java.io.File;
import java.math.BigDecimal;

import app.common.FileUtils;
import app.ui.adapter.FooterAdapter;
import app.ui.adapter.ItemAdapter;
import androidx.arch.core.util.Function;
import com.drakeet.multitype.JavaClassLinker;
import io.reactivex.ObservableEmitter;
import app.model.ListItem;
import rx.core.Publisher;
import androidx.sqlite.db.SupportSQLiteDatabase;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.auth.SecurityActivity;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;
import util.ResourceUtils;

public final class TypedDispatcher implements Function, JavaClassLinker, Publisher, io.reactivex.functions.Function {

    public static final TypedDispatcher KIND_2 = new TypedDispatcher(2);
    public static final TypedDispatcher KIND_4 = new TypedDispatcher(4);
    public static final TypedDispatcher KIND_5 = new TypedDispatcher(5);
    public static final TypedDispatcher KIND_6 = new TypedDispatcher(6);

    public final int kind;

    @Override
    public final Class index(int position, Object object) {
        int defaultTag = SecurityActivity.DEFAULT_TAG;
        Integer itemType = ((ListItem) object).type;
        // A null type, or any value other than 1, selects the footer.
        return itemType == null || itemType.intValue() != 1 ? FooterAdapter.class : ItemAdapter.class;
    }

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 0:
                return ((SupportSQLiteDatabase) object).getPath();
            case 1:
                return ((SupportSQLiteDatabase) object).isReadOnly();
            default:
                return ((PoemBean) object).handleData();
        }
    }

    @Override
    public final void subscribe(ObservableEmitter object) {
        String result;
        int unit = 1024;
        int defaultTag = SettingActivity.DEFAULT_TAG;
        FileUtils.FileHelper mediator = FileUtils.helper;
        long size;
        try {
            String file = String.format("%s", (BaseApplication.instance).getCacheDir());
            size = mediator.getFolderSize(new File(file));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while measuring counts as zero bytes, which shows the no-cache text.
            size = 0L;
        }
        // Show the size in the largest unit that keeps the value at least 1.
        double length = size;
        double kilobytes = length / unit;
        // Only exactly 0 bytes reaches this branch. 500 bytes gives kilobytes of about 0.49 and
        // the text 500.0B, because length is a double.
        if (kilobytes == 0D) {
            result = ResourceUtils.getString(R.string.setting_no_cache);
        } else if (kilobytes < 1) {
            result = length + "B";
        } else {
            double megabytes = kilobytes / unit;
            if (megabytes < 1) {
                // setScale(1, 4) rounds half up to one decimal: 1536 bytes gives 1.5, shown as
                // 1.5KB.
                result = new BigDecimal(String.valueOf(kilobytes)).setScale(1, 4).toPlainString() + "KB";
            } else {
                double gigabytes = megabytes / unit;
                if (gigabytes < 1) {
                    result = new BigDecimal(String.valueOf(megabytes)).setScale(1, 4).toPlainString() + "MB";
                } else {
                    double terabytes = gigabytes / unit;
                    if (terabytes < 1) {
                        result = new BigDecimal(String.valueOf(gigabytes)).setScale(1, 4).toPlainString() + "GB";
                    } else {
                        // Any size of 1024 GB or more is shown in terabytes; there is no larger
                        // unit.
                        result = new BigDecimal(terabytes).setScale(1, 4).toPlainString() + "TB";
                    }
                }
            }
        }
        // Emits one string and completes. Measuring failures were already turned into zero, so no
        // error is emitted.
        object.onNext(result);
        object.onComplete();
    }
}
