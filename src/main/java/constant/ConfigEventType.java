package constant;

/**
 * The kinds of ConfigEvent. Receivers switch on the ordinal and posters send it plus one as an int
 * (ServiceLoaderHelper.dispatchEvent(n, ...)), so the order is fixed: ordinals 0 to 4 are posted
 * by no code and only hold the places.
 */
public enum ConfigEventType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5,
    /** 6: the poem shown on the detail screen changed. */
    POEM_CHANGED,
    /** 7: a favourite was toggled; data holds "id" and "is_favourited". */
    FAVOURITE_CHANGED,
    /** 8: a login succeeded. */
    LOGIN,
    /** 9: logout or unregister. */
    LOGOUT,
    /** 10: the user was refreshed after a purchase or restore. */
    USER_REFRESHED,
    /** 11: a message was read. */
    MESSAGE_READ,
    /** 12: a font was picked for the share poster; data holds "filename" and "name". */
    EVENT_TYPE_FONT,
    /** 13: the app's typeface changed; open pages re-apply it. */
    TYPEFACE_CHANGED,
    /** 14: the font size changed. */
    FONT_SIZE_CHANGED
}
