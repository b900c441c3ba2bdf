/*
 * Gathers lines from source into an r_2 builder until an empty line ends the block, then returns
 * the built result. Each line's length is charged against headerLimit, which starts at 256 * 1024
 * and is not reset between calls on the same reader.
 */
package http.headers;

import d8.r_2;

import java.io.EOFException;

import app.thread.q_2;

import p8.h_2;

import t7.n_2;

public final class HeaderReader {
    /** Maximum total length of all header lines read. */
    private static final int HEADER_PARSER_LIMIT = 256 * 1024;

    public final h_2 source;
    public long headerLimit;

    public HeaderReader(h_2 source) {
        this.source = source;
        headerLimit = HEADER_PARSER_LIMIT;
    }

    public final r_2 readHeaders() throws EOFException {
        r_2.a_2 builder = new r_2.a_2();
        String line;
        while (true) {
            // The remaining budget is passed to source.u, and the returned line's length is then
            // subtracted, so each later line gets a smaller limit.
            String rawLine = source.u(headerLimit);
            headerLimit -= (long) rawLine.length();
            line = rawLine;
            if (!(((CharSequence) line).length() == 0)) {
                // When n_2.L gives an index, the text before it is the name and the text after it
                // is the value. For example, index 4 in "Host:x" gives "Host" and "x".
                int index = n_2.L(line, ':', 1, false, 4);
                if (index != -1) {
                    String name = line.substring(0, index);
                    q_2.n(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    String value = line.substring(index + 1);
                    q_2.n(value, "(this as java.lang.String).substring(startIndex)");
                    builder.b(name, value);
                } else {
                    // Otherwise the whole line is added under an empty name, with one leading ':'
                    // removed, so ":x" becomes the value "x".
                    if (line.charAt(0) == ':') {
                        line = line.substring(1);
                        q_2.n(line, "(this as java.lang.String).substring(startIndex)");
                    }
                    builder.b("", line);
                }
            } else {
                break;
            }
        }
        return builder.c();
    }
}
