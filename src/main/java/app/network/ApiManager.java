package app.network;

import app.api.AccountApi;
import app.api.AuthApi;
import app.api.CollectionApi;
import app.api.ConfigApi;
import app.api.DictApi;
import app.api.FavouriteApi;
import app.api.FeedbackApi;
import app.api.MessageApi;
import app.api.OrderApi;
import app.api.PoemApi;
import app.api.PoemListApi;
import app.api.SearchApi;
import app.api.SettingsApi;
import app.api.TagApi;
import app.api.UserApi;

import app.net.ext.a0_2;

/**
 * Api 接口管理
 */
public final class ApiManager {
    /**
     * Gives access to the shared ApiManager through getInstance.
     */
    public static final Holder Companion = new Holder();
    /**
     * The shared instance comes from ApiManagerFactory, which calls new ApiManager().
     */
    public static final c7.c_2<ApiManager> instance = c7.d_2.b(ApiManagerFactory.INSTANCE);
    /**
     * Field initializers run before the constructor body, so every loader below already sees this
     * reference set.
     */
    public final c7.i_2 commonRetrofit = (c7.i_2) c7.d_2.a(RetrofitFactory.INSTANCE);

    public final c7.i_2 userApi;
    public final c7.i_2 accountApi;
    public final c7.i_2 authApi;

    public final c7.i_2 poemApi;
    public final c7.i_2 dictApi;
    public final c7.i_2 feedbackApi;

    public final c7.i_2 favouriteApi;
    public final c7.i_2 collectionApi;
    public final c7.i_2 messageApi;

    public final c7.i_2 orderApi;
    public final c7.i_2 poemListApi;
    public final c7.i_2 settingsApi;

    public final c7.i_2 searchApi;
    public final c7.i_2 tagApi;
    public final c7.i_2 configApi;

    /**
     * One loader per service interface. Each builds its service from the same commonRetrofit, so
     * all services share one client, base URL, header interceptor and converters. To add a
     * service, add a field, a loader and a getter in the same pattern.
     */
    public ApiManager() {
        final class UserApiLoader extends m7.i_2 implements l7.a_2 {
            public UserApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                // ApiManager.this binds the service to this manager's commonRetrofit rather than
                // building a new one.
                return ApiManager.getCommonRetrofit(ApiManager.this).b(UserApi.class);
            }
        }
        userApi = (c7.i_2) c7.d_2.a(new UserApiLoader());
        final class AccountApiLoader extends m7.i_2 implements l7.a_2 {
            public AccountApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(AccountApi.class);
            }
        }
        accountApi = (c7.i_2) c7.d_2.a(new AccountApiLoader());
        final class AuthApiLoader extends m7.i_2 implements l7.a_2 {
            public AuthApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(AuthApi.class);
            }
        }
        authApi = (c7.i_2) c7.d_2.a(new AuthApiLoader());
        final class PoemApiLoader extends m7.i_2 implements l7.a_2 {
            public PoemApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(PoemApi.class);
            }
        }
        poemApi = (c7.i_2) c7.d_2.a(new PoemApiLoader());
        final class DictApiLoader extends m7.i_2 implements l7.a_2 {
            public DictApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(DictApi.class);
            }
        }
        dictApi = (c7.i_2) c7.d_2.a(new DictApiLoader());
        final class FeedbackApiLoader extends m7.i_2 implements l7.a_2 {
            public FeedbackApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(FeedbackApi.class);
            }
        }
        feedbackApi = (c7.i_2) c7.d_2.a(new FeedbackApiLoader());
        final class FavouriteApiLoader extends m7.i_2 implements l7.a_2 {
            public FavouriteApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(FavouriteApi.class);
            }
        }
        favouriteApi = (c7.i_2) c7.d_2.a(new FavouriteApiLoader());
        final class CollectionApiLoader extends m7.i_2 implements l7.a_2 {
            public CollectionApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(CollectionApi.class);
            }
        }
        collectionApi = (c7.i_2) c7.d_2.a(new CollectionApiLoader());
        final class MessageApiLoader extends m7.i_2 implements l7.a_2 {
            public MessageApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(MessageApi.class);
            }
        }
        messageApi = (c7.i_2) c7.d_2.a(new MessageApiLoader());
        final class OrderApiLoader extends m7.i_2 implements l7.a_2 {
            public OrderApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(OrderApi.class);
            }
        }
        orderApi = (c7.i_2) c7.d_2.a(new OrderApiLoader());
        final class PoemListApiLoader extends m7.i_2 implements l7.a_2 {
            public PoemListApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(PoemListApi.class);
            }
        }
        poemListApi = (c7.i_2) c7.d_2.a(new PoemListApiLoader());
        final class SettingsApiLoader extends m7.i_2 implements l7.a_2 {
            public SettingsApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(SettingsApi.class);
            }
        }
        settingsApi = (c7.i_2) c7.d_2.a(new SettingsApiLoader());
        final class SearchApiLoader extends m7.i_2 implements l7.a_2 {
            public SearchApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(SearchApi.class);
            }
        }
        searchApi = (c7.i_2) c7.d_2.a(new SearchApiLoader());
        final class TagApiLoader extends m7.i_2 implements l7.a_2 {
            public TagApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(TagApi.class);
            }
        }
        tagApi = (c7.i_2) c7.d_2.a(new TagApiLoader());
        final class ConfigApiLoader extends m7.i_2 implements l7.a_2 {
            public ConfigApiLoader() {
                super(0);
            }

            @Override
            public final Object e() {
                return ApiManager.getCommonRetrofit(ApiManager.this).b(ConfigApi.class);
            }
        }
        configApi = (c7.i_2) c7.d_2.a(new ConfigApiLoader());
    }

    /**
     * Static so the local loader classes can reach it; the cast matches the a0_2 that
     * RetrofitFactory.e returns.
     */
    public static final a0_2 getCommonRetrofit(ApiManager apiManager) {
        Object value = apiManager.commonRetrofit.getValue();
        return (a0_2) value;
    }

    /**
     * Each getter casts the stored value to its interface; the loader for that field must build
     * that same interface, or the cast fails at run time.
     */
    public final AccountApi getAccountApi() {
        Object value = accountApi.getValue();
        return (AccountApi) value;
    }

    public final FavouriteApi getFavouriteApi() {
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

    public final PoemApi getPoemApi() {
        Object value = poemApi.getValue();
        return (PoemApi) value;
    }

    // 静态内部类 单例对象
    public static final class Holder {
        /**
         * Reads the static instance holder; no ApiManager is created here directly.
         */
        public final ApiManager getInstance() {
            return ApiManager.instance.getValue();
        }
    }
}
