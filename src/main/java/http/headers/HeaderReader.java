package http.headers;

import okhttp3.Headers;

import java.io.EOFException;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okio.BufferedSource;

public final class HeaderReader {
    /** Maximum total length of all header lines read. */
    private static final int HEADER_PARSER_LIMIT = 256 * 1024;

    public final BufferedSource source;
    public long headerLimit;

    public HeaderReader(BufferedSource source) {
        this.source = source;
        // The budget is set only here and is shared by every readHeaders call on this reader.
        headerLimit = HEADER_PARSER_LIMIT;
    }

    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        String line;
        while (true) {
            // Each line is read with the remaining budget, and the budget then shrinks by that
            // line's length.
            String rawLine = source.readUtf8LineStrict(headerLimit);
            headerLimit -= (long) rawLine.length();
            line = rawLine;
            // An empty line ends the header block.
            if (!(((CharSequence) line).length() == 0)) {
                int index = StringsKt.indexOf(line, ':', 1, false);
                if (index != -1) {
                    // The name is everything before index and the value everything after it, with
                    // no trimming.
                    String name = line.substring(0, index);
                    Intrinsics.checkNotNullExpressionValue(name, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    String value = line.substring(index + 1);
                    Intrinsics.checkNotNullExpressionValue(value, "(this as java.lang.String).substring(startIndex)");
                    builder.addLenient$okhttp(name, value);
                } else {
                    // If no index is found, the line is added under an empty name, without its
                    // leading ':' if it has one.
                    if (line.charAt(0) == ':') {
                        line = line.substring(1);
                        Intrinsics.checkNotNullExpressionValue(line, "(this as java.lang.String).substring(startIndex)");
                    }
                    builder.addLenient$okhttp("", line);
                }
            } else {
                break;
            }
        }
        return builder.build();
    }
}
