package app.network;

/**
 * Stateless; its single INSTANCE is what ApiManager.instance is built from.
 */
public final class ApiManagerFactory extends m7.i_2 implements l7.a_2 {
    public static final ApiManagerFactory INSTANCE = new ApiManagerFactory();

    @Override
    public final Object e() {
        return new ApiManager();
    }

    public ApiManagerFactory() {
        super(0);
    }
}
