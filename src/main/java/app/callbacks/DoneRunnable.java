package app.callbacks;

import java.io.File;

import app.common.FontManager;

/**
 * Posted on the main thread when a font download has unzipped its file: the task's listener, if
 * any, gets the font file in the manager's font folder. Kind 1 is the only kind.
 */
public final class DoneRunnable implements Runnable {
    public final FontManager.DownloadTask task;
    public final FontManager manager;
    public final int kind;

    public DoneRunnable(FontManager.DownloadTask task, FontManager manager, int kind) {
        this.task = task;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FontManager.DownloadListener listener = task.listener;
        if (listener != null) {
            listener.onDownloaded(new File(manager.fontDir, task.fileName));
        }
    }
}
