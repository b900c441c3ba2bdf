/*
 * Declares writing a value to a file under options, reporting success.
 */
package app.imageload;

import java.io.File;

public interface Encoder<T> {
    boolean encode(T t, File file, Options options);
}
