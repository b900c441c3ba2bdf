package app.database;

import java.util.ArrayList;
import java.util.List;

import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.FontDBBean;
import tech.quamerel.ipoetry.model.RestoreBean;
import util.PreferenceManager;

/**
 * Holds the app's open Room database; the response cache, the fonts and the purchase restore code
 * reach their DAOs through database.
 */
public final class AppDBHelper {
    public final AppDatabase database;

    public AppDBHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * The stored purchases of this (encoded) uid that still wait for the server.
     */
    public List<RestoreBean> loadRestoreList(String uid) {
        return database.fontDao().loadRestoreList(uid);
    }

    /**
     * The fonts saved on the device (the font table, newest first) for the "mine" list, marked as
     * FontListMapper marks the server's list: handleData() sets the download state, and the font
     * whose file is the given typeface (the saved one unless useProvided) is selected.
     */
    public List<FontBean> getFonts(boolean useProvided, String typeface) {
        if (!useProvided) {
            typeface = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
        }
        List<FontBean> fonts = new ArrayList<>();
        for (FontDBBean row : database.fontDao().getAll()) {
            FontBean font = new FontBean();
            font.setId(row.getFontId());
            font.setName(row.getFontName());
            font.setFileName(row.getFileName());
            font.setUrl(row.getUrl());
            font.setCover(row.getCover());
            font.handleData();
            font.setSelected(row.getFileName().equals(typeface));
            fonts.add(font);
        }
        return fonts;
    }
}
