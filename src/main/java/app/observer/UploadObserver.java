package app.observer;

import app.eventloop.ResultObserver;

/**
 * Takes the result of clearing a verified order from the restore table; nothing waits for it, so
 * every signal is dropped, as ResultObserver does.
 */
public final class UploadObserver extends ResultObserver {
}
