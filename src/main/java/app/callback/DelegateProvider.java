package app.callback;

/**
 * Gives access to the wrapped a1.c_2 behind a wrapper such as DelegatingOpenHelper.
 */
public interface DelegateProvider {
    a1.c_2 getDelegate();
}
