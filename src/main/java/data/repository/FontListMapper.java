/*
 * Filters a font list response in place. Fonts without a file name or id are dropped. The rest get
 * handleData and are selected when their file name equals the chosen typeface. The filtered list
 * then replaces the response data. The chosen typeface is the given one, or the saved appearance
 * preference when useProvided is false.
 */
package data.repository;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import util.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;
import tech.quamerel.ipoetry.model.FontBean;
import tech.quamerel.ipoetry.model.ResponseBean;

public final class FontListMapper implements Function {
    public final String typeface;

    public final boolean useProvided;

    public final FontRepository fontRepository;

    @Override
    public final Object apply(Object it) {
        FontRepository receiver = this.fontRepository;
        boolean useProvided = this.useProvided;
        String typeface = this.typeface;
        ResponseBean response = (ResponseBean) it;
        Intrinsics.checkNotNullParameter(receiver, "this$0");
        Intrinsics.checkNotNullParameter(response, "it");
        ArrayList fontList = new ArrayList<>();

        // Without a given typeface, compare against the saved one
        if (!useProvided) {
            // The saved preference replaces whatever typeface was passed in.
            typeface = PreferenceManager.getInstance().getString("SP_APPEARANCE_FONT_TYPE_FACE");
        }

        Iterable data = response.getData();
        if (data != null) {
            for (FontBean font : (Iterable<FontBean>) data) {
                String fileName = font.getFileName();
                if (fileName != null && fileName.length() != 0) {
                    String id = font.getId();
                    if (id != null && id.length() != 0) {
                        font.handleData();
                        font.setSelected(Intrinsics.areEqual(typeface, font.getFileName()));
                        fontList.add(font);
                    }
                }
            }
        }

        // Example: typeface kai.ttf with fonts (kai.ttf, id 1), (empty name, id 2) and (song.ttf,
        // no id) leaves one font, selected; null data leaves an empty list.
        response.setData(fontList);
        return response;
    }

    public FontListMapper(FontRepository fontRepository, boolean useProvided, String str) {
        typeface = str;

        this.useProvided = useProvided;

        this.fontRepository = fontRepository;
    }
}
