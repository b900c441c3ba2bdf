/*
 * Abstract platform hook holding one static shared Registry.Entry and declaring list splitting,
 * path creation, flag and typeface operations for subclasses.
 */
package rx.core;

import android.graphics.Path;
import android.graphics.Typeface;

import java.util.List;

import shared.Registry;

public abstract class Platform {
    public static Registry.Entry instance;

    public abstract List splitEntries(List list, String str);

    public abstract Path createPath(float f, float f2, float f3, float f4);

    public abstract void applyFlags(int i);

    public abstract void applyTypeface(Typeface typeface, boolean z);
}
