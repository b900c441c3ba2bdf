package app.common;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UidEncoder {

    public static final Encoder helper = new Encoder();
    // The same encoder under the name the restore task uses.
    public static final Encoder Companion = helper;

    public static final class Encoder {
        public final String encode(String uid) {
            Intrinsics.checkNotNullParameter(uid, "uid");
            String code = "";
            int i = 0;
            // Maps the uid characters, cycling over them, to shuffled hex digits until 32 are collected.
            while (code.length() < 32) {
                // A character's code mod 16 picks a digit, e.g. 'a' (97) gives index 1, so "d".
                // The output is always 32 characters. An empty uid throws ArithmeticException from
                // the modulo by zero.
                int index = uid.charAt(i % uid.length()) % 16;
                code = Intrinsics.stringPlus(code, hexChars.get(index));
                i++;
            }
            return code;
        }
    }

    public static final List<String> hexChars = CollectionsKt.listOf(new String[]{"5", "d", "4", "a", "6", "7", "8", "9", "0", "f", "2", "b", "3", "1", "c", "e"});
}
