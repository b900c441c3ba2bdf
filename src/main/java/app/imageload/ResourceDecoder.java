/*
 * Declares checking whether a source can be decoded, then decoding it into a w_2 at a width and
 * height.
 */
package app.imageload;

import java.io.IOException;

import app.thread.w_2;

public interface ResourceDecoder<T, Z> {

  boolean handles(T source, Options options) throws IOException;

  w_2<Z> decode(T source, int width, int height, Options options)
      throws IOException;

}
