/*
 * Process-wide holder of API service proxies. One ApiManager is created lazily through
 * Holder.getInstance. Each service field is a lazy: on its first getValue it forces the shared
 * commonRetrofit, which RetrofitFactory builds, and asks it to create the proxy for that
 * interface. Later reads return the same proxy. Only some services have typed getters; the others
 * are reached through their public Lazy fields and a cast.
 */
package app.network;

import app.api.AccountApi;
import app.api.AuthApi;
import app.api.AuthorApi;
import app.api.CollectionApi;
import app.api.ConfigApi;
import app.api.DictApi;
import app.api.ExploreApi;
import app.api.FavouriteApi;
import app.api.FeedbackApi;
import app.api.MessageApi;
import app.api.OrderApi;
import app.api.PoemApi;
import app.api.PoemListApi;
import app.api.ReportApi;
import app.api.SearchApi;
import app.api.SettingsApi;
import app.api.TagApi;
import app.api.UserApi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

/**
 * Api 接口管理
 */
public final class ApiManager {
    /**
     * Holder keeps no state, so every call to getInstance goes through the same static lazy.
     */
    public static final Holder Companion = new Holder();
    // The same holder under the name the member page uses.
    public static final Holder companion = Companion;
    /**
     * ApiManagerFactory builds this on the first Holder.getInstance call, not when the class
     * loads.
     */
    public static final Lazy<ApiManager> instance = LazyKt.lazy(ApiManagerFactory.INSTANCE);
    /**
     * The one Retrofit for each ApiManager. Building it does the TLS and client setup, so that
     * work waits until a service proxy is first needed.
     */
    public final Lazy commonRetrofit = LazyKt.lazy(RetrofitFactory.INSTANCE);

    /**
     * Each field below holds its service proxy as Object, so code that reads it must cast it to
     * the matching interface.
     */
    public final Lazy userApi;
    public final Lazy accountApi;
    public final Lazy authApi;

    public final Lazy poemApi;
    public final Lazy dictApi;
    public final Lazy feedbackApi;

    public final Lazy favouriteApi;
    public final Lazy collectionApi;
    public final Lazy messageApi;

    public final Lazy orderApi;
    public final Lazy poemListApi;
    public final Lazy settingsApi;

    public final Lazy searchApi;
    public final Lazy tagApi;
    public final Lazy configApi;

    public final Lazy authorApi;
    public final Lazy reportApi;
    public final Lazy exploreApi;

    /**
     * The constructor only wraps loaders in lazies, so creating the manager does no network or TLS
     * setup. Each loader is an inner class that captures this manager to reach its commonRetrofit.
     */
    public ApiManager() {
        final class UserApiLoader extends Lambda implements Function0 {
            public UserApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // If no other service has been read yet, the first read of the user service
                // triggers the client build.
                return ApiManager.getCommonRetrofit(ApiManager.this).create(UserApi.class);
            }
        }
        userApi = LazyKt.lazy(new UserApiLoader());
        final class AccountApiLoader extends Lambda implements Function0 {
            public AccountApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Retrofit's create returns a dynamic proxy, so passing a type that is not an
                // interface fails here on first access, not during construction.
                return ApiManager.getCommonRetrofit(ApiManager.this).create(AccountApi.class);
            }
        }
        accountApi = LazyKt.lazy(new AccountApiLoader());
        final class AuthApiLoader extends Lambda implements Function0 {
            public AuthApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(AuthApi.class);
            }
        }
        authApi = LazyKt.lazy(new AuthApiLoader());
        final class PoemApiLoader extends Lambda implements Function0 {
            public PoemApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // All proxies share one client, so the pinning, timeouts and header interceptor
                // apply to every service.
                return ApiManager.getCommonRetrofit(ApiManager.this).create(PoemApi.class);
            }
        }
        poemApi = LazyKt.lazy(new PoemApiLoader());
        final class DictApiLoader extends Lambda implements Function0 {
            public DictApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(DictApi.class);
            }
        }
        dictApi = LazyKt.lazy(new DictApiLoader());
        final class FeedbackApiLoader extends Lambda implements Function0 {
            public FeedbackApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(FeedbackApi.class);
            }
        }
        feedbackApi = LazyKt.lazy(new FeedbackApiLoader());
        final class FavouriteApiLoader extends Lambda implements Function0 {
            public FavouriteApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(FavouriteApi.class);
            }
        }
        favouriteApi = LazyKt.lazy(new FavouriteApiLoader());
        final class CollectionApiLoader extends Lambda implements Function0 {
            public CollectionApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(CollectionApi.class);
            }
        }
        collectionApi = LazyKt.lazy(new CollectionApiLoader());
        final class MessageApiLoader extends Lambda implements Function0 {
            public MessageApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(MessageApi.class);
            }
        }
        messageApi = LazyKt.lazy(new MessageApiLoader());
        final class OrderApiLoader extends Lambda implements Function0 {
            public OrderApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // This same proxy also serves getService, because both getters read this one lazy.
                return ApiManager.getCommonRetrofit(ApiManager.this).create(OrderApi.class);
            }
        }
        orderApi = LazyKt.lazy(new OrderApiLoader());
        final class PoemListApiLoader extends Lambda implements Function0 {
            public PoemListApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(PoemListApi.class);
            }
        }
        poemListApi = LazyKt.lazy(new PoemListApiLoader());
        final class SettingsApiLoader extends Lambda implements Function0 {
            public SettingsApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(SettingsApi.class);
            }
        }
        settingsApi = LazyKt.lazy(new SettingsApiLoader());
        final class SearchApiLoader extends Lambda implements Function0 {
            public SearchApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(SearchApi.class);
            }
        }
        searchApi = LazyKt.lazy(new SearchApiLoader());
        final class TagApiLoader extends Lambda implements Function0 {
            public TagApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(TagApi.class);
            }
        }
        tagApi = LazyKt.lazy(new TagApiLoader());
        final class ConfigApiLoader extends Lambda implements Function0 {
            public ConfigApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(ConfigApi.class);
            }
        }
        // Like the others, this lazy captures this manager rather than a static, so a second
        // ApiManager would get its own client.
        configApi = LazyKt.lazy(new ConfigApiLoader());
        final class AuthorApiLoader extends Lambda implements Function0 {
            public AuthorApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(AuthorApi.class);
            }
        }
        authorApi = LazyKt.lazy(new AuthorApiLoader());
        final class ReportApiLoader extends Lambda implements Function0 {
            public ReportApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(ReportApi.class);
            }
        }
        reportApi = LazyKt.lazy(new ReportApiLoader());
        final class ExploreApiLoader extends Lambda implements Function0 {
            public ExploreApiLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return ApiManager.getCommonRetrofit(ApiManager.this).create(ExploreApi.class);
            }
        }
        // By the end of the constructor every field is set, but no service or client exists until
        // one is read.
        exploreApi = LazyKt.lazy(new ExploreApiLoader());
    }

    /**
     * Static accessor the loaders use. The first call builds the Retrofit and may throw whatever
     * RetrofitFactory throws, such as an invalid base URL.
     */
    public static final Retrofit getCommonRetrofit(ApiManager apiManager) {
        // getValue returns Object here because the field is a raw Lazy, which is why the cast
        // follows.
        Object value = apiManager.commonRetrofit.getValue();
        return (Retrofit) value;
    }

    /**
     * Like the other typed getters, this forces its lazy on the first call and returns the cached
     * proxy after that.
     */
    public final AccountApi getAccountApi() {
        Object value = accountApi.getValue();
        return (AccountApi) value;
    }

    public final FavouriteApi getFavouriteApi() {
        // Each loader passes its own interface class to create, so the cast matches the type
        // stored in this lazy.
        Object value = favouriteApi.getValue();
        return (FavouriteApi) value;
    }

    public final MessageApi getMessageApi() {
        Object value = messageApi.getValue();
        return (MessageApi) value;
    }

    public final OrderApi getOrderApi() {
        Object value = orderApi.getValue();
        return (OrderApi) value;
    }

    // The order service under the name the member page uses.
    public final OrderApi getService() {
        // Delegating keeps a single order proxy: getService and getOrderApi return the same
        // object.
        return getOrderApi();
    }

    /**
     * Returns the AuthApi proxy held in authApi.
     */
    public final AuthApi getApiService() {
        Object value = authApi.getValue();
        return (AuthApi) value;
    }

    public final AuthorApi getAuthorApi() {
        Object value = authorApi.getValue();
        return (AuthorApi) value;
    }

    public final ExploreApi getExploreApi() {
        Object value = exploreApi.getValue();
        // Explore proxy; if it is read before any other service, reading it also builds the shared
        // client.
        return (ExploreApi) value;
    }

    public final PoemApi getPoemApi() {
        Object value = poemApi.getValue();
        // Poem proxy from the shared Retrofit, created at most once per manager.
        return (PoemApi) value;
    }

    // 静态内部类 单例对象
    public static final class Holder {
        /**
         * The first call runs ApiManagerFactory and builds the manager; every later call returns
         * that same instance.
         */
        public final ApiManager getInstance() {
            // Kotlin's default lazy locks while it initializes, so two threads calling at once
            // still get one manager.
            return ApiManager.instance.getValue();
        }
    }
}
