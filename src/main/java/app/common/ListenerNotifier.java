/*
 * A Runnable that a DownloadTask posts to the main-thread handler to pass one event to that task's
 * DownloadListener. Event 0 reports the task's current progress, and any other value reports
 * failure. If no listener is set, nothing happens.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerNotifier implements Runnable {

    public final int event;
    public final FontManager.DownloadTask task;

    @Override
    public void run() {
        switch(event) {
            case 0: onProgress(task);
                break;
            default:
                onFailed(task);
                break;
        }
    }

    private void onProgress(FontManager.DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "this$0");
        // progress is read when this runs on the main thread, not when it was posted, so a quick
        // burst of events can repeat the latest value.
        FontManager.DownloadListener listener = downloadTask.listener;
        if (listener != null) {
            listener.onProgress(downloadTask.progress);
        }
    }

    private void onFailed(FontManager.DownloadTask downloadTask) {
        Intrinsics.checkNotNullParameter(downloadTask, "this$0");
        FontManager.DownloadListener listener = downloadTask.listener;
        if (listener != null) {
            listener.onFailed();
        }
    }

    public ListenerNotifier(FontManager.DownloadTask task, int event) {
        this.event = event;
        this.task = task;
    }
}
