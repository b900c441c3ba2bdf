package enums;

/**
 * The position of an event type in its enum, which the receivers switch on.
 */
public final class EnumOrdinals {

    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
