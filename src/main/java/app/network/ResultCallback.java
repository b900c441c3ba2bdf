package app.network;

/**
 * 请求回调接口
 */
public interface ResultCallback<T> {
    void onNext(T result);

    /**
     * The success handler under the name some callbacks give it; their onNext hands the result on.
     */
    default void onSuccess(T result) {
    }

    /**
     * Called after any toast is shown, with the exception as thrown or wrapped.
     */
    void onError(ApiException apiException);
}
