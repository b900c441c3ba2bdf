package app.model;

/**
 * One row of the settings-style lists (settings, about, account security). type picks the row's
 * binder (0 header, 1 item, 2 footer); first and last round the group's corners; a row shows an
 * arrow unless hasArrow is false.
 */
public final class ListItem {
    public Integer type;
    public String title;
    public String subtitle;
    public Boolean hasArrow;
    public boolean first;
    public boolean last;

    /**
     * Callers pass a mask of the arguments left at their defaults (bit 1 title, bit 2 subtitle,
     * bit 3 hasArrow, bit 4 first, bit 5 last); hasArrow is never passed, so it always takes its
     * default.
     */
    public ListItem(Integer type, String title, String subtitle, boolean first, boolean last, int mask) {
        this.type = type;
        this.title = (mask & 2) != 0 ? null : title;
        this.subtitle = (mask & 4) != 0 ? null : subtitle;
        this.hasArrow = Boolean.TRUE;
        this.first = (mask & 16) == 0 && first;
        this.last = (mask & 32) == 0 && last;
    }
}
