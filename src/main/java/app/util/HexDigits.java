package app.util;

/**
 * The sixteen hex digits, indexed by nibble value.
 */
public final class HexDigits {

    public static final char[] CHARS = "0123456789abcdef".toCharArray();
}
