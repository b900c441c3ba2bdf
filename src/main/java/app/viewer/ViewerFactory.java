package app.viewer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.github.iielse.imageviewer.core.DataProvider;

/**
 * Each invoke() call returns a new DataProvider.
 */
public final class ViewerFactory extends Lambda implements Function0 {
    public static final ViewerFactory instance = new ViewerFactory();


    public ViewerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new DataProvider();
    }
}
