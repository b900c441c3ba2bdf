/*
 * Extends Encoder to w_2 values, adding an options-dependent EncodeStrategy.
 */
package app.imageload;

import app.thread.w_2;

public interface ResourceEncoder<T> extends Encoder<w_2<T>> {

    EncodeStrategy getEncodeStrategy(Options options);

}
