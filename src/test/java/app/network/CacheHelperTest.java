/*
 * Round trip through the cache table. CacheLoader is composed onto a stream with a key and writes
 * the answer through AppDBHelper. CacheHelper.provider.load then reads it back under the same key,
 * typed by a Gson TypeToken. Answers are delivered on the main looper, so drain pumps
 * Robolectric's main looper until the stream ends.
 */
package app.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.database.AppDBHelper;
import app.inject.AppDatabaseProvider;
import app.module.AppModule;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.quamerel.ipoetry.db.AppDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheHelperTest {
    private AppDBHelper helper;

    @Before
    public void openDatabase() {
        AppModule module = new AppModule();
        Context context = RuntimeEnvironment.getApplication();
        // Same provider wiring as the app, so the cache table has the app's schema.
        helper = new AppDBHelper((AppDatabase) new AppDatabaseProvider(module, module::provideDatabaseName, () -> context).get());
    }

    @After
    public void close() {
        helper.database.close();
    }

    /** Subscribes, then runs the main looper (where answers are delivered) until the stream ends. */
    private static <T> TestObserver<T> drain(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        // At most 500 rounds of idling plus a 10 ms sleep, about 5 seconds. This gives the
        // background write and read time to post back. A stream that never ends then fails the
        // assert instead of hanging.
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(observer.isTerminated());
        return observer;
    }

    @Test
    public void cachedAnswerIsServedBackWhenTheNetworkFails() throws Exception {
        // The same member_plans key is used for the write and the read.
        List<String> plans = Arrays.asList("month", "year");
        // A cacheable answer passes through unchanged and is written to the cache table.
        drain(Observable.just(plans).compose(new CacheLoader<>(true, helper, "member_plans")))
                .assertResult(plans);

        // As the screens do: the cached answer first, then the network, which fails here.
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        // concat subscribes to the failing stream only after the cached one completes. The
        // observer therefore sees the cached list first and the IOException after it.
        TestObserver<List<String>> observer = drain(Observable.concat(
                CacheHelper.provider.load("member_plans", helper, token),
                Observable.<List<String>>error(new IOException("offline"))));
        observer.assertValue(plans);
        // A stream may emit and then fail, so assertValue and assertError both hold on the same
        // observer.
        observer.assertError(IOException.class);
    }
}
