package app.download;

import java.util.ArrayDeque;
import java.util.HashMap;

import app.common.FontManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The font downloads of the process: taskMap holds the running ones by file name, pendingTasks
 * those still waiting. A finished task leaves taskMap and the next waiting one starts on its own
 * thread.
 */
public final class FontDownloadQueue {
    public static final Companion Companion = new Companion();
    public static final Lazy<FontDownloadQueue> instance = LazyKt.lazy(FontDownloadQueue::new);

    public final HashMap<String, FontManager.DownloadTask> taskMap = new HashMap<>();
    public final ArrayDeque<FontManager.DownloadTask> pendingTasks = new ArrayDeque<>();

    public static final class Companion {
        public final FontDownloadQueue getInstance() {
            return instance.getValue();
        }
    }

    public final synchronized void finish(FontManager.DownloadTask task) {
        taskMap.remove(task.fileName);
        FontManager.DownloadTask next = pendingTasks.poll();
        if (next != null) {
            taskMap.put(next.fileName, next);
            new Thread(next).start();
        }
    }
}
