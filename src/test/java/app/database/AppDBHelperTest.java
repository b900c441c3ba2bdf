/*
 * Opens the app's Room AppDatabase through the same AppDatabaseProvider wiring the app uses, with
 * AppModule's database name and the Robolectric application context, and wraps it in AppDBHelper.
 * Checks three things: restore rows filtered by uid, a font row round trip, and an old-version
 * file rebuilt empty. Every DAO call runs on a single-thread executor while the test blocks on its
 * Future. After each test the database is closed and the executor shut down.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.inject.AppDatabaseProvider;
import app.module.AppModule;

import dao.FontDao;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.FontDBBean;
import tech.quamerel.ipoetry.model.RestoreBean;

/**
 * The plain Application keeps the manifest's own application class from starting under
 * Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDBHelperTest {
    // Room refuses queries on the main thread, as the app's own callers never make them there.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDBHelper helper;

    @Before
    public void openDatabase() {
        helper = new AppDBHelper(open());
    }

    private static AppDatabase open() {
        AppModule module = new AppModule();
        Context context = RuntimeEnvironment.getApplication();
        // The name and context are passed as suppliers. The rebuild test relies on this opening
        // the ipoetry.db file.
        return (AppDatabase) new AppDatabaseProvider(module, module::provideDatabaseName, () -> context).get();
    }

    @After
    public void close() {
        helper.database.close();
        worker.shutdown();
    }

    private <T> T onWorker(Callable<T> call) throws Exception {
        // Blocks until the worker finishes. Any exception thrown there comes back wrapped in
        // ExecutionException and fails the test.
        return worker.submit(call).get();
    }

    private static RestoreBean restore(String orderNo, String token, String uid) {
        RestoreBean bean = new RestoreBean();
        bean.setOrderNo(orderNo);
        bean.setToken(token);
        bean.setUid(uid);
        return bean;
    }

    @Test
    public void loadRestoreListReturnsOnlyThatUidsWaitingOrders() throws Exception {
        FontDao dao = helper.database.fontDao();
        // Inserts, update and query run in one task, so they run in order on the same thread.
        List<RestoreBean> rows = onWorker(() -> {
            dao.insert(restore("o1", "t1", "alice"));
            dao.insert(restore("o2", "t2", "bob"));
            dao.insert(restore("o3", "t3", "alice"));
            // A verified order leaves the table.
            dao.updateOrder("o3");
            // Of alice's orders only o1 is left, and bob's o2 is excluded by uid.
            return helper.loadRestoreList("alice");
        });
        assertEquals(1, rows.size());
        assertEquals("o1", rows.get(0).getOrderNo());
        assertEquals("t1", rows.get(0).getToken());
        assertEquals("alice", rows.get(0).getUid());
        // A uid with no rows gives an empty list, not null.
        assertEquals(0, onWorker(() -> helper.loadRestoreList("carol")).size());
    }

    @Test
    public void fontRowRoundTrip() throws Exception {
        FontDBBean font = new FontDBBean();
        font.setFontId("f1");
        font.setFileName("kai.ttf");
        font.setFontName("Kai");
        font.setCategory("serif");
        font.setCover("cover.png");
        font.setUrl("http://127.0.0.1/kai.zip");
        font.setUpdateTime(1700000000L);
        FontDao dao = helper.database.fontDao();
        List<FontDBBean> fonts = onWorker(() -> {
            dao.insert(font);
            return dao.getAll();
        });
        assertEquals(1, fonts.size());
        FontDBBean read = fonts.get(0);
        assertEquals("f1", read.getFontId());
        assertEquals("kai.ttf", read.getFileName());
        assertEquals("Kai", read.getFontName());
        assertEquals("serif", read.getCategory());
        assertEquals("cover.png", read.getCover());
        assertEquals("http://127.0.0.1/kai.zip", read.getUrl());
        // The long update time survives the trip through the table unchanged.
        assertEquals(1700000000L, read.getUpdateTime());
    }

    @Test
    public void anOlderDatabaseFileIsDroppedAndRebuilt() throws Exception {
        // Room's handle is closed first so the raw SQLiteDatabase can rewrite the same file.
        helper.database.close();
        Context context = RuntimeEnvironment.getApplication();
        // A version 1 file with a cache table of another shape and a row in it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("ipoetry.db"), null);
        old.execSQL("DROP TABLE IF EXISTS `cache`");
        old.execSQL("CREATE TABLE `cache` (`key` TEXT, `value` TEXT)");
        old.execSQL("INSERT INTO `cache` VALUES ('member_plans', '[]')");
        // Writes user_version 1. Room compares this with its schema version when it next opens the
        // file.
        old.setVersion(1);
        old.close();

        // Reopening runs Room's version check against the file written above.
        helper = new AppDBHelper(open());
        // No migration path is registered: the tables are dropped and created again, empty.
        assertEquals(0, onWorker(() -> helper.database.cacheDao().findByKey("member_plans")).size());
        // The restore table is empty too. Every table was recreated, not only cache.
        assertEquals(0, onWorker(() -> helper.loadRestoreList("alice")).size());
    }
}
