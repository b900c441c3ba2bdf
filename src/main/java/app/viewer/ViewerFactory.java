package app.viewer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.github.iielse.imageviewer.core.DataProvider;

/**
 * Each e() call returns a new ViewerDataSource.
 * e() is this invoke(), and the ViewerDataSource is the viewer library's DataProvider.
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
