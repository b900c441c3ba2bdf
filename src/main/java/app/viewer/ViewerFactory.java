package app.viewer;

import rx.function.a_2;

import m7.i_2;

import viewer.model.ViewerDataSource;

/**
 * Each e() call returns a new ViewerDataSource.
 */
public final class ViewerFactory extends i_2 implements a_2 {
    public static final ViewerFactory instance = new ViewerFactory();


    public ViewerFactory() {
        super(0);
    }

    @Override
    public final Object e() {
        return new ViewerDataSource();
    }
}
