/*
 * Builds the app's dependency graph by hand and injects the Application and its screens. The
 * constructor wires a chain of providers: the application, then a context, then a database, then a
 * cached AppDBHelper. The repository providers and a class-keyed map of 17 view-model providers
 * all draw on that helper, and the map feeds one shared view-model factory. inject fills in the
 * BaseApplication, and createInjectorMap builds a DispatchingAndroidInjector over 35 screen
 * classes, each keyed to a provider field set up at construction. The nested factory classes
 * create the nested injectors, which give a screen a fresh dispatching injector and, for some
 * screens, a lazy handle on the shared view-model factory.
 */
package app.inject;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import app.author.QuoteWorksFragment;
import app.author.WorksFragment;
import app.collection.CollectionFragment;
import app.common.FontManager;
import app.module.AppModule;
import app.ui.font.FontListFragment;
import app.database.AppDBHelper;
import data.helper.DataProvider;
import data.repository.AppDbRepository;
import data.repository.AuthorRepository;
import data.repository.AuthorRepositoryProvider;
import data.repository.CollectionRepository;
import data.repository.CollectionRepositoryProvider;
import data.repository.FavouriteRepository;
import data.repository.FontRepository;
import data.repository.FeedbackRepository;
import data.repository.FeedbackRepositoryProvider;
import data.repository.HistoryViewModel;
import data.repository.HistoryViewModelProvider;
import data.repository.LocalDbRepository;
import data.repository.LocalDbRepositoryProvider;
import data.repository.LoginRepository;
import data.repository.LoginRepositoryProvider;
import data.repository.MemberRepository;
import data.repository.MemberRepositoryProvider;
import data.repository.MessageRepository;
import data.repository.MessageRepositoryProvider;
import data.repository.PoemRepository;
import data.repository.PoemRepositoryProvider;
import data.repository.PoemSearchRepository;
import data.repository.PoemSearchRepositoryProvider;
import data.repository.ReportRepository;
import data.repository.ReportRepositoryProvider;
import data.repository.SettingRepository;
import data.repository.SettingRepositoryProvider;
import data.repository.UserRepository;
import tech.quamerel.ipoetry.app.BaseApplication;
import tech.quamerel.ipoetry.db.AppDatabase;
import tech.quamerel.ipoetry.viewmodel.OrderViewModel;
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity;
import tech.quamerel.ipoetry.ui.appearance.AppearanceActivity;
import tech.quamerel.ipoetry.ui.apps.AppsActivity;
import tech.quamerel.ipoetry.ui.auth.CodeActivity;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.auth.NoticeActivity;
import tech.quamerel.ipoetry.ui.auth.SecurityActivity;
import tech.quamerel.ipoetry.ui.auth.Unregister1Activity;
import tech.quamerel.ipoetry.ui.auth.UnregisterActivity;
import tech.quamerel.ipoetry.ui.author.AuthorActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionMoreActivity;
import tech.quamerel.ipoetry.ui.explore.ExploreActivity;
import tech.quamerel.ipoetry.ui.explore.ExploreFragment;
import tech.quamerel.ipoetry.ui.favourite.FavouritesActivity;
import tech.quamerel.ipoetry.ui.font.FontActivity;
import tech.quamerel.ipoetry.ui.history.HistoryActivity;
import tech.quamerel.ipoetry.ui.main.MainActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import tech.quamerel.ipoetry.ui.mine.MineActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.preference.PreferenceActivity;
import tech.quamerel.ipoetry.ui.search.FilterActivity;
import tech.quamerel.ipoetry.ui.search.SearchActivity;
import tech.quamerel.ipoetry.ui.setting.AboutActivity;
import tech.quamerel.ipoetry.ui.setting.SettingActivity;
import tech.quamerel.ipoetry.ui.share.ShareActivity;
import tech.quamerel.ipoetry.ui.splash.SplashActivity;
import tech.quamerel.ipoetry.ui.theme.ThemeMaskActivity;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;

/**
 * One instance, built with the module and the application, holds every provider used below. The
 * DoubleCheck-wrapped providers cache their first value, so the context, database, helper and
 * view-model factory are shared by everything injected through the same AppComponent.
 */
public final class AppComponent implements AndroidInjector<BaseApplication> {
    /**
     * Declared before every field initializer that passes it on, so each *InjectorProvider created
     * below already receives this component. Field initializers run in declaration order and
     * before the constructor body.
     */
    public final AppComponent component = this;
    /**
     * Set in the constructor from the module with the int 1, and handed to the database provider
     * along with contextProvider.
     */
    public DataProvider appContextProvider;
    /**
     * Scoped through DoubleCheck, so the Context is computed once from the module and the
     * application holder and then reused by the database provider.
     */
    public Provider<Context> contextProvider;
    /**
     * Like the other *InjectorProvider fields, this one is created by an initializer before the
     * constructor body runs. Every createInjectorMap call puts these same instances into its new
     * map, so all dispatching injectors share them.
     */
    public SplashActivityInjectorProvider splashActivityInjector = new SplashActivityInjectorProvider(component);
    public MainActivityInjectorProvider mainActivityInjector = new MainActivityInjectorProvider(component);
    public SettingActivityInjectorProvider settingActivityInjector = new SettingActivityInjectorProvider(component);
    public AboutActivityInjectorProvider aboutActivityInjector = new AboutActivityInjectorProvider(component);
    public FavouritesActivityInjectorProvider favouritesActivityInjector = new FavouritesActivityInjectorProvider(component);
    public HistoryActivityInjectorProvider historyActivityInjector = new HistoryActivityInjectorProvider(component);
    public PoemDetailActivityInjectorProvider poemDetailActivityInjector = new PoemDetailActivityInjectorProvider(component);
    public MessageActivityInjectorProvider messageActivityInjector = new MessageActivityInjectorProvider(component);
    public MemberActivityInjectorProvider memberActivityInjector = new MemberActivityInjectorProvider(component);
    public WebViewActivityInjectorProvider webViewActivityInjector = new WebViewActivityInjectorProvider(component);
    public SecurityActivityInjectorProvider securityActivityInjector = new SecurityActivityInjectorProvider(component);
    public LoginActivityInjectorProvider loginActivityInjector = new LoginActivityInjectorProvider(component);
    public CodeActivityInjectorProvider codeActivityInjector = new CodeActivityInjectorProvider(component);
    public MineActivityInjectorProvider mineActivityInjector = new MineActivityInjectorProvider(component);
    public ShareActivityInjectorProvider shareActivityInjector = new ShareActivityInjectorProvider(component);
    public UnregisterActivityInjectorProvider unregisterActivityInjector = new UnregisterActivityInjectorProvider(component);
    public Unregister1ActivityInjectorProvider unregister1ActivityInjector = new Unregister1ActivityInjectorProvider(component);
    public NoticeActivityInjectorProvider noticeActivityInjector = new NoticeActivityInjectorProvider(component);
    public SearchActivityInjectorProvider searchActivityInjector = new SearchActivityInjectorProvider(component);
    public ExploreActivityInjectorProvider exploreActivityInjector = new ExploreActivityInjectorProvider(component);
    public AnnotationActivityInjectorProvider annotationActivityInjector = new AnnotationActivityInjectorProvider(component);
    public AppearanceActivityInjectorProvider appearanceActivityInjector = new AppearanceActivityInjectorProvider(component);
    public PreferenceActivityInjectorProvider preferenceActivityInjector = new PreferenceActivityInjectorProvider(component);
    public AuthorActivityInjectorProvider authorActivityInjector = new AuthorActivityInjectorProvider(component);
    public CollectionActivityInjectorProvider collectionActivityInjector = new CollectionActivityInjectorProvider(component);
    public CollectionMoreActivityInjectorProvider collectionMoreActivityInjector = new CollectionMoreActivityInjectorProvider(component);
    public ThemeMaskActivityInjectorProvider themeMaskActivityInjector = new ThemeMaskActivityInjectorProvider(component);
    public FontActivityInjectorProvider fontActivityInjector = new FontActivityInjectorProvider(component);
    public FilterActivityInjectorProvider filterActivityInjector = new FilterActivityInjectorProvider(component);
    public AppsActivityInjectorProvider appsActivityInjector = new AppsActivityInjectorProvider(component);
    public FontListFragmentInjectorProvider fontListFragmentInjector = new FontListFragmentInjectorProvider(component);
    /**
     * Wraps the application passed to the constructor, and its get returns that same object each
     * time.
     */
    public dagger.internal.Factory<BaseApplication> applicationHolder;
    /**
     * One of three SwitchingProvider instances over cacheProvider. appDbRepositoryProvider,
     * favouriteRepositoryProvider and userRepositoryProvider are built with the ints 1, 2 and 3.
     */
    public SwitchingProvider appDbRepositoryProvider;
    /**
     * Scoped, so the database is created on the first get and that same instance is returned
     * afterwards, including to the provider behind cacheProvider.
     */
    public Provider<AppDatabase> databaseProvider;
    /**
     * Scoped, so inject, the OrderViewModel and FontRepository lambdas and the repository
     * providers that call get on it all reach one AppDBHelper.
     */
    public Provider<AppDBHelper> cacheProvider;
    /**
     * Holds the LinkedHashMap filled in the constructor as a single fixed value: view-model
     * classes as keys, providers as values.
     */
    public Provider<Map> viewModelFactoryMap;
    /**
     * Scoped provider of the AppViewModelFactory. Screens receive DoubleCheck.lazy over it, so the
     * factory is built only when some screen first calls get, and that one factory is then reused
     * by all screens.
     */
    public Provider<AppViewModelFactory> injectorFactoryMap;
    /**
     * Declared after the view-model fields, but like the activity entries these fragment providers
     * are set by initializers before the constructor body runs.
     */
    public CollectionFragmentInjectorProvider collectionFragmentInjector = new CollectionFragmentInjectorProvider(component);
    public ExploreFragmentInjectorProvider exploreFragmentInjector = new ExploreFragmentInjectorProvider(component);
    public WorksFragmentInjectorProvider worksFragmentInjector = new WorksFragmentInjectorProvider(component);
    public QuoteWorksFragmentInjectorProvider quoteWorksFragmentInjector = new QuoteWorksFragmentInjectorProvider(component);
    public SwitchingProvider userRepositoryProvider;
    /**
     * Settings and the local-database service have their own provider classes, each given
     * cacheProvider, rather than using SwitchingProvider.
     */
    public SettingRepositoryProvider settingRepositoryProvider;
    public SwitchingProvider favouriteRepositoryProvider;
    /**
     * Registered in the view-model map under LocalDbRepository.class, not under its own class.
     */
    public LocalDbRepositoryProvider serviceProvider;

    /**
     * Each step reads fields set by the steps above it, so the order matters. Moving a line above
     * the line that sets a field it reads would pass null into that provider. The module is not
     * stored; only the providers built from it are kept.
     */
    public AppComponent(AppModule appModule, BaseApplication application) {
        // Set first because the database provider built below takes it as an argument.
        appContextProvider = new DataProvider(appModule, 1);
        // Fails fast with a NullPointerException on a null application, before any provider can
        // hold it.
        Objects.requireNonNull(application, "instance cannot be null");
        applicationHolder = InstanceFactory.create(application);
        // Needs applicationHolder, so it must follow the line above. DoubleCheck makes the context
        // computed once on first get.
        contextProvider = DoubleCheck.provider(new ApplicationProvider(appModule, applicationHolder));
        // Needs both appContextProvider and contextProvider, so it comes after them. The wrap
        // makes the database a single instance for this component.
        databaseProvider = DoubleCheck.provider(new AppDatabaseProvider(appModule, appContextProvider, contextProvider));
        // Takes the provider, not the database. DoubleCheck defers the inner get until the first
        // get on cacheProvider, then caches the helper it returns.
        cacheProvider = DoubleCheck.provider(new DataProvider(databaseProvider, 0));
        // All five repository providers on these lines take cacheProvider, so they must come after
        // it.
        appDbRepositoryProvider = new SwitchingProvider(cacheProvider, 1);
        userRepositoryProvider = new SwitchingProvider(cacheProvider, 3);
        settingRepositoryProvider = new SettingRepositoryProvider(cacheProvider);
        favouriteRepositoryProvider = new SwitchingProvider(cacheProvider, 2);
        serviceProvider = new LocalDbRepositoryProvider(cacheProvider);

        // View model class -> provider of its instance
        InjectorMap mapBuilder = new InjectorMap(17);
        // Entries keep the order of these calls. A second call with the same class would replace
        // the earlier provider but keep its original position.
        mapBuilder.a(AppDbRepository.class, appDbRepositoryProvider);
        // Several entries use a holder's shared INSTANCE rather than a provider built here, so
        // they take nothing from this component's fields.
        mapBuilder.a(FeedbackRepository.class, FeedbackRepositoryProvider.FeedbackRepositoryHolder.INSTANCE);
        mapBuilder.a(MessageRepository.class, MessageRepositoryProvider.MessageRepositoryHolder.INSTANCE);
        mapBuilder.a(CollectionRepository.class, CollectionRepositoryProvider.CollectionRepositoryHolder.INSTANCE);
        mapBuilder.a(PoemRepository.class, PoemRepositoryProvider.PoemRepositoryHolder.INSTANCE);
        mapBuilder.a(MemberRepository.class, MemberRepositoryProvider.MemberRepositoryHolder.INSTANCE);
        // userRepositoryProvider is the SwitchingProvider built with 3, one of the entries backed
        // by cacheProvider.
        mapBuilder.a(UserRepository.class, userRepositoryProvider);
        // Keyed by HistoryViewModel.class and, like the feedback and message entries, taken from a
        // holder INSTANCE.
        mapBuilder.a(HistoryViewModel.class, HistoryViewModelProvider.HistoryViewModelHolder.INSTANCE);
        mapBuilder.a(ReportRepository.class, ReportRepositoryProvider.ReportRepositoryHolder.INSTANCE);
        // The dedicated settings provider built above, so this entry also goes through the shared
        // cacheProvider.
        mapBuilder.a(SettingRepository.class, settingRepositoryProvider);
        mapBuilder.a(LoginRepository.class, LoginRepositoryProvider.LoginRepositoryHolder.INSTANCE);
        mapBuilder.a(PoemSearchRepository.class, PoemSearchRepositoryProvider.PoemSearchRepositoryHolder.INSTANCE);
        // favouriteRepositoryProvider is the SwitchingProvider built with 2.
        mapBuilder.a(FavouriteRepository.class, favouriteRepositoryProvider);
        mapBuilder.a(AuthorRepository.class, AuthorRepositoryProvider.AuthorRepositoryHolder.INSTANCE);
        // The last of the 15 entries that use providers built above or holder instances; the two
        // lambdas that follow make 17, matching the capacity given to InjectorMap.
        mapBuilder.a(LocalDbRepository.class, serviceProvider);
        // The member page's view model, on the same database handle.
        mapBuilder.a(OrderViewModel.class, (Provider) () -> new OrderViewModel(DoubleCheck.lazy(cacheProvider)));
        // The font list's view model: the saved fonts and the downloads.
        mapBuilder.a(FontRepository.class, (Provider) () -> new FontRepository(DoubleCheck.lazy(cacheProvider), DoubleCheck.lazy(FontManager.Companion::getInstance)));
        // Created only after all 17 puts, so every get sees the complete map. The raw cast passes
        // the builder's own LinkedHashMap.
        viewModelFactoryMap = InstanceFactory.create((Map) mapBuilder.a);

        // Built after viewModelFactoryMap because the SwitchingProvider with int 0 reads it.
        // DoubleCheck makes the resulting factory a single instance.
        injectorFactoryMap = DoubleCheck.provider(new SwitchingProvider(viewModelFactoryMap, 0));
    }

    /**
     * Places a fresh DispatchingAndroidInjector over all 35 screen entries on the application
     * through Dagger's DaggerApplication members injector. It then sets the shared AppDBHelper,
     * which cacheProvider builds on its first get and returns unchanged afterwards.
     */
    @Override
    public final void inject(BaseApplication instance) {
        BaseApplication application = (BaseApplication) instance;
        DaggerApplication_MembersInjector.injectAndroidInjector(application, createInjectorMap());
        // If cacheProvider.get() throws, the application's androidInjector is already set but
        // appDBHelper is not.
        application.appDBHelper = cacheProvider.get();
    }


    /**
     * Injects a QuoteWorksFragment. DetailFragmentInjectorFactory creates it, and
     * ScreenInjector.inject calls a with the same object.
     */
    public static final class DetailFragmentInjector extends ScreenInjector {
        public final AppComponent component;

        public DetailFragmentInjector(AppComponent component) {
            this.component = component;
        }


        /**
         * The cast throws ClassCastException for any other type. Each call builds a new
         * DispatchingAndroidInjector with all 35 entries, while the Lazy waits until the fragment
         * first calls get before reaching the shared factory.
         */
        @Override
        public final void a(Object instance) {
            QuoteWorksFragment fragment = (QuoteWorksFragment) instance;
            fragment.androidInjector = component.createInjectorMap();
            fragment.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a WorksFragment with the same two fields as the QuoteWorksFragment injector: a
     * dispatching injector and a Lazy over the shared view-model factory.
     */
    public static final class ListFragmentInjector extends ScreenInjector {
        public final AppComponent component;

        public ListFragmentInjector(AppComponent component) {
            this.component = component;
        }


        /**
         * DoubleCheck.lazy returns a Lazy that calls injectorFactoryMap.get() at most once.
         * Because that provider is itself scoped, every Lazy handed out yields the same factory.
         */
        @Override
        public final void a(Object instance) {
            WorksFragment fragment = (WorksFragment) instance;
            fragment.androidInjector = component.createInjectorMap();
            fragment.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects an ExploreFragment. ExploreActivityInjector sets the same two fields on the
     * activity.
     */
    public static final class ExploreFragmentInjector extends ScreenInjector {
        public final AppComponent component;

        public ExploreFragmentInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ExploreFragment fragment = (ExploreFragment) instance;
            fragment.androidInjector = component.createInjectorMap();
            fragment.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a CollectionFragment. The fragment is not kept, so one injector object can serve any
     * number of fragments of that class.
     */
    public static final class SheetFragmentInjector extends ScreenInjector {
        public final AppComponent component;

        public SheetFragmentInjector(AppComponent component) {
            this.component = component;
        }

        /**
         * Both fields are overwritten on every call, so injecting the same fragment twice replaces
         * its earlier injector and Lazy.
         */
        @Override
        public final void a(Object instance) {
            CollectionFragment fragment = (CollectionFragment) instance;
            fragment.androidInjector = component.createInjectorMap();
            fragment.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a FontListFragment with a dispatching injector and a Lazy over the shared view-model
     * factory.
     */
    public static final class DialogFragmentInjector extends ScreenInjector {
        public final AppComponent component;

        public DialogFragmentInjector(AppComponent component) {
            this.component = component;
        }

        /**
         * If instance is not a FontListFragment, the cast fails before either field is written.
         */
        @Override
        public final void a(Object instance) {
            FontListFragment fragment = (FontListFragment) instance;
            fragment.androidInjector = component.createInjectorMap();
            fragment.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects an AppsActivity. It is one of the 14 activity injectors out of 30 that also set
     * viewModelFactory.
     */
    public static final class AppsActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public AppsActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            AppsActivity activity = (AppsActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a FilterActivity with a dispatching injector only. It is one of the 16 activity
     * injectors that set no viewModelFactory.
     */
    public static final class FilterActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public FilterActivityInjector(AppComponent component) {
            this.component = component;
        }


        /**
         * The cast and the assignment form one statement, so a wrong type throws before anything
         * is written.
         */
        @Override
        public final void a(Object instance) {
            ((FilterActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Sets only androidInjector on a FontActivity, whereas the FontListFragment injector also sets
     * viewModelFactory.
     */
    public static final class FontActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public FontActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((FontActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a ThemeMaskActivity with a new dispatching injector and nothing else.
     */
    public static final class ThemeMaskActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public ThemeMaskActivityInjector(AppComponent component) {
            this.component = component;
        }


        /**
         * Every call runs createInjectorMap again and rebuilds the 35-entry map. The entries'
         * providers are the component's shared fields, so only the map and the dispatching
         * injector are new.
         */
        @Override
        public final void a(Object instance) {
            ((ThemeMaskActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Sets only androidInjector on a CollectionMoreActivity, while the CollectionFragment injector
     * also sets viewModelFactory.
     */
    public static final class CollectionMoreActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public CollectionMoreActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((CollectionMoreActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a CollectionActivity with a dispatching injector and no view-model factory.
     */
    public static final class CollectionActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public CollectionActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((CollectionActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects an AuthorActivity with a dispatching injector only. The WorksFragment and
     * QuoteWorksFragment injectors are the ones that add a viewModelFactory.
     */
    public static final class AuthorActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public AuthorActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((AuthorActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Gives a PreferenceActivity its dispatching injector and no view-model factory.
     */
    public static final class PreferenceActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public PreferenceActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((PreferenceActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Gives an AppearanceActivity its dispatching injector only.
     */
    public static final class AppearanceActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public AppearanceActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((AppearanceActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Gives an AnnotationActivity its dispatching injector only.
     */
    public static final class AnnotationActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public AnnotationActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((AnnotationActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects an ExploreActivity with both fields, as ExploreFragmentInjector does for the
     * fragment.
     */
    public static final class ExploreActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public ExploreActivityInjector(AppComponent component) {
            this.component = component;
        }


        /**
         * The Lazy is built per call and holds no value until get is called on it.
         */
        @Override
        public final void a(Object instance) {
            ExploreActivity activity = (ExploreActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a SearchActivity with a dispatching injector and a Lazy over the shared view-model
     * factory; FilterActivity's injector sets only the first of these.
     */
    public static final class SearchActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public SearchActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            SearchActivity activity = (SearchActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Sets only androidInjector on a NoticeActivity.
     */
    public static final class NoticeActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public NoticeActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((NoticeActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects an Unregister1Activity with both fields, while UnregisterActivity's injector sets
     * only androidInjector.
     */
    public static final class Unregister1ActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public Unregister1ActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            Unregister1Activity activity = (Unregister1Activity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Gives an UnregisterActivity its dispatching injector and no view-model factory.
     */
    public static final class UnregisterActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public UnregisterActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((UnregisterActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a ShareActivity with a dispatching injector and a Lazy over the shared view-model
     * factory.
     */
    public static final class ShareActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public ShareActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ShareActivity activity = (ShareActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Sets only androidInjector on a MineActivity.
     */
    public static final class MineActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public MineActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((MineActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a CodeActivity with both fields, like LoginActivityInjector.
     */
    public static final class CodeActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public CodeActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            CodeActivity activity = (CodeActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a LoginActivity with a dispatching injector and a Lazy over the shared view-model
     * factory.
     */
    public static final class LoginActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public LoginActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            LoginActivity activity = (LoginActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Sets only androidInjector on a SecurityActivity.
     */
    public static final class SecurityActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public SecurityActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((SecurityActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Gives a WebViewActivity its dispatching injector and no view-model factory.
     */
    public static final class WebViewActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public WebViewActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((WebViewActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a MemberActivity with both fields; the Lazy reaches the same factory map that holds
     * the OrderViewModel lambda.
     */
    public static final class MemberActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public MemberActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            MemberActivity activity = (MemberActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a MessageActivity with a dispatching injector and a Lazy over the shared view-model
     * factory.
     */
    public static final class MessageActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public MessageActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            MessageActivity activity = (MessageActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a PoemDetailActivity with both fields.
     */
    public static final class PoemDetailActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public PoemDetailActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            PoemDetailActivity activity = (PoemDetailActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a HistoryActivity with both fields.
     */
    public static final class HistoryActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public HistoryActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            HistoryActivity activity = (HistoryActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a FavouritesActivity with both fields.
     */
    public static final class FavouritesActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public FavouritesActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            FavouritesActivity activity = (FavouritesActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Sets only androidInjector on an AboutActivity, unlike SettingActivityInjector, which adds
     * viewModelFactory.
     */
    public static final class AboutActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public AboutActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((AboutActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Injects a SettingActivity with a dispatching injector and a Lazy over the shared view-model
     * factory.
     */
    public static final class SettingActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public SettingActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            SettingActivity activity = (SettingActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Injects a MainActivity with both fields.
     */
    public static final class MainActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public MainActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            MainActivity activity = (MainActivity) instance;
            activity.androidInjector = component.createInjectorMap();
            activity.viewModelFactory = DoubleCheck.lazy(component.injectorFactoryMap);
        }
    }


    /**
     * Gives a SplashActivity its dispatching injector and no view-model factory.
     */
    public static final class SplashActivityInjector extends ScreenInjector {
        public final AppComponent component;

        public SplashActivityInjector(AppComponent component) {
            this.component = component;
        }


        @Override
        public final void a(Object instance) {
            ((SplashActivity) instance).androidInjector = component.createInjectorMap();
        }
    }


    /**
     * Makes a DetailFragmentInjector for a QuoteWorksFragment. The argument is only checked, not
     * passed on, so the returned injector works for any QuoteWorksFragment later given to its
     * inject.
     */
    public static final class DetailFragmentInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public DetailFragmentInjectorFactory(AppComponent component) {
            this.component = component;
        }


        /**
         * The cast throws ClassCastException for a different type. A null passes the cast and is
         * then rejected by requireNonNull with a NullPointerException. Each call returns a new
         * injector.
         */
        @Override
        public final AndroidInjector create(Object fragment) {
            Objects.requireNonNull((QuoteWorksFragment) fragment);
            return new DetailFragmentInjector(component);
        }
    }


    /**
     * Makes a ListFragmentInjector once a WorksFragment argument has passed the cast and null
     * check.
     */
    public static final class ListFragmentInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public ListFragmentInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object fragment) {
            Objects.requireNonNull((WorksFragment) fragment);
            return new ListFragmentInjector(component);
        }
    }


    /**
     * Makes an ExploreFragmentInjector for an ExploreFragment; the fragment itself is not stored.
     */
    public static final class ExploreFragmentInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public ExploreFragmentInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object fragment) {
            Objects.requireNonNull((ExploreFragment) fragment);
            return new ExploreFragmentInjector(component);
        }
    }


    /**
     * Makes a SheetFragmentInjector for a CollectionFragment.
     */
    public static final class SheetFragmentInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public SheetFragmentInjectorFactory(AppComponent component) {
            this.component = component;
        }


        /**
         * Rejects null or a non-CollectionFragment before creating anything.
         */
        @Override
        public final AndroidInjector create(Object fragment) {
            Objects.requireNonNull((CollectionFragment) fragment);
            return new SheetFragmentInjector(component);
        }
    }


    /**
     * Makes a DialogFragmentInjector for a FontListFragment.
     */
    public static final class DialogFragmentInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public DialogFragmentInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object fragment) {
            Objects.requireNonNull((FontListFragment) fragment);
            return new DialogFragmentInjector(component);
        }
    }


    /**
     * Makes an AppsActivityInjector once an AppsActivity argument has passed the cast and null
     * check.
     */
    public static final class AppsActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public AppsActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((AppsActivity) activity);
            return new AppsActivityInjector(component);
        }
    }


    /**
     * Makes a FilterActivityInjector for a FilterActivity.
     */
    public static final class FilterActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public FilterActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((FilterActivity) activity);
            return new FilterActivityInjector(component);
        }
    }


    /**
     * Makes a FontActivityInjector for a FontActivity.
     */
    public static final class FontActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public FontActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((FontActivity) activity);
            return new FontActivityInjector(component);
        }
    }


    /**
     * Makes a ThemeMaskActivityInjector for a ThemeMaskActivity.
     */
    public static final class ThemeMaskActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public ThemeMaskActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((ThemeMaskActivity) activity);
            return new ThemeMaskActivityInjector(component);
        }
    }


    /**
     * Makes a CollectionMoreActivityInjector for a CollectionMoreActivity.
     */
    public static final class CollectionMoreActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public CollectionMoreActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((CollectionMoreActivity) activity);
            return new CollectionMoreActivityInjector(component);
        }
    }


    /**
     * Makes a CollectionActivityInjector for a CollectionActivity.
     */
    public static final class CollectionActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public CollectionActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((CollectionActivity) activity);
            return new CollectionActivityInjector(component);
        }
    }


    /**
     * Makes an AuthorActivityInjector for an AuthorActivity.
     */
    public static final class AuthorActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public AuthorActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((AuthorActivity) activity);
            return new AuthorActivityInjector(component);
        }
    }


    /**
     * Makes a PreferenceActivityInjector for a PreferenceActivity.
     */
    public static final class PreferenceActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public PreferenceActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((PreferenceActivity) activity);
            return new PreferenceActivityInjector(component);
        }
    }


    /**
     * Makes an AppearanceActivityInjector for an AppearanceActivity.
     */
    public static final class AppearanceActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public AppearanceActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((AppearanceActivity) activity);
            return new AppearanceActivityInjector(component);
        }
    }


    /**
     * Makes an AnnotationActivityInjector for an AnnotationActivity.
     */
    public static final class AnnotationActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public AnnotationActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((AnnotationActivity) activity);
            return new AnnotationActivityInjector(component);
        }
    }


    /**
     * Makes an ExploreActivityInjector for an ExploreActivity.
     */
    public static final class ExploreActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public ExploreActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((ExploreActivity) activity);
            return new ExploreActivityInjector(component);
        }
    }


    /**
     * Makes a SearchActivityInjector for a SearchActivity.
     */
    public static final class SearchActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public SearchActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((SearchActivity) activity);
            return new SearchActivityInjector(component);
        }
    }


    /**
     * Makes a NoticeActivityInjector for a NoticeActivity.
     */
    public static final class NoticeActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public NoticeActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((NoticeActivity) activity);
            return new NoticeActivityInjector(component);
        }
    }


    /**
     * Makes an Unregister1ActivityInjector for an Unregister1Activity.
     */
    public static final class Unregister1ActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public Unregister1ActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((Unregister1Activity) activity);
            return new Unregister1ActivityInjector(component);
        }
    }


    /**
     * Makes an UnregisterActivityInjector for an UnregisterActivity.
     */
    public static final class UnregisterActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public UnregisterActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((UnregisterActivity) activity);
            return new UnregisterActivityInjector(component);
        }
    }


    /**
     * Makes a ShareActivityInjector for a ShareActivity.
     */
    public static final class ShareActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public ShareActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((ShareActivity) activity);
            return new ShareActivityInjector(component);
        }
    }


    /**
     * Makes a MineActivityInjector for a MineActivity.
     */
    public static final class MineActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public MineActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((MineActivity) activity);
            return new MineActivityInjector(component);
        }
    }


    /**
     * Makes a CodeActivityInjector for a CodeActivity.
     */
    public static final class CodeActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public CodeActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((CodeActivity) activity);
            return new CodeActivityInjector(component);
        }
    }


    /**
     * Makes a LoginActivityInjector for a LoginActivity.
     */
    public static final class LoginActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public LoginActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((LoginActivity) activity);
            return new LoginActivityInjector(component);
        }
    }


    /**
     * Makes a SecurityActivityInjector for a SecurityActivity.
     */
    public static final class SecurityActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public SecurityActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((SecurityActivity) activity);
            return new SecurityActivityInjector(component);
        }
    }


    /**
     * Makes a WebViewActivityInjector for a WebViewActivity.
     */
    public static final class WebViewActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public WebViewActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((WebViewActivity) activity);
            return new WebViewActivityInjector(component);
        }
    }


    /**
     * Makes a MemberActivityInjector for a MemberActivity.
     */
    public static final class MemberActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public MemberActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((MemberActivity) activity);
            return new MemberActivityInjector(component);
        }
    }


    /**
     * Makes a MessageActivityInjector for a MessageActivity.
     */
    public static final class MessageActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public MessageActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((MessageActivity) activity);
            return new MessageActivityInjector(component);
        }
    }


    /**
     * Makes a PoemDetailActivityInjector for a PoemDetailActivity.
     */
    public static final class PoemDetailActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public PoemDetailActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((PoemDetailActivity) activity);
            return new PoemDetailActivityInjector(component);
        }
    }


    /**
     * Makes a HistoryActivityInjector for a HistoryActivity.
     */
    public static final class HistoryActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public HistoryActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((HistoryActivity) activity);
            return new HistoryActivityInjector(component);
        }
    }


    /**
     * Makes a FavouritesActivityInjector for a FavouritesActivity.
     */
    public static final class FavouritesActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public FavouritesActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((FavouritesActivity) activity);
            return new FavouritesActivityInjector(component);
        }
    }


    /**
     * Makes an AboutActivityInjector for an AboutActivity.
     */
    public static final class AboutActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public AboutActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((AboutActivity) activity);
            return new AboutActivityInjector(component);
        }
    }


    /**
     * Makes a SettingActivityInjector for a SettingActivity.
     */
    public static final class SettingActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public SettingActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((SettingActivity) activity);
            return new SettingActivityInjector(component);
        }
    }


    /**
     * Makes a MainActivityInjector for a MainActivity.
     */
    public static final class MainActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public MainActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((MainActivity) activity);
            return new MainActivityInjector(component);
        }
    }


    /**
     * Makes a SplashActivityInjector for a SplashActivity.
     */
    public static final class SplashActivityInjectorFactory implements AndroidInjector.Factory {
        public final AppComponent component;

        public SplashActivityInjectorFactory(AppComponent component) {
            this.component = component;
        }


        /**
         * As in every factory here, the check runs before the injector is built, so a bad argument
         * yields no injector.
         */
        @Override
        public final AndroidInjector create(Object activity) {
            Objects.requireNonNull((SplashActivity) activity);
            return new SplashActivityInjector(component);
        }
    }

    /**
     * Collects the class -> provider entries of a map in insertion order; a holds them.
     */
    public static final class InjectorMap {
        /**
         * Insertion-ordered, so iterating the finished map follows the order of the a calls.
         */
        public final LinkedHashMap a;

        /**
         * expectedSize becomes the LinkedHashMap's initial capacity, not a limit; more entries
         * still fit and the table simply grows.
         */
        public InjectorMap(int expectedSize) {
            a = new LinkedHashMap(expectedSize);
        }

        /**
         * A plain put: a repeated key replaces the earlier value but keeps its first position.
         */
        public final void a(Object key, Object value) {
            a.put(key, value);
        }
    }

    /**
     * The screen injectors below are AndroidInjectors through this class: inject hands the object
     * to their a(Object).
     */
    public abstract static class ScreenInjector implements AndroidInjector<Object> {
        /**
         * Subclasses cast instance to their own screen type and assign its fields here.
         */
        public abstract void a(Object instance);

        /**
         * Final, so every screen injector goes through this forwarding and none can replace it.
         */
        @Override
        public final void inject(Object instance) {
            a(instance);
        }
    }

    // Maps each injectable class to the provider of its injector factory
    public final DispatchingAndroidInjector<Object> createInjectorMap() {
        // Capacity 35 matches the 35 entries: 30 activities and 5 fragments. Nothing is cached, so
        // each call builds a new map and a new injector over the same shared providers.
        InjectorMap injectorMap = new InjectorMap(35);
        // A class missing from this list cannot be injected through the returned injector, which
        // Dagger's dispatching injector looks up by the object's runtime class.
        injectorMap.a(SplashActivity.class, splashActivityInjector);
        injectorMap.a(MainActivity.class, mainActivityInjector);
        injectorMap.a(SettingActivity.class, settingActivityInjector);
        injectorMap.a(AboutActivity.class, aboutActivityInjector);
        injectorMap.a(FavouritesActivity.class, favouritesActivityInjector);
        injectorMap.a(HistoryActivity.class, historyActivityInjector);
        injectorMap.a(PoemDetailActivity.class, poemDetailActivityInjector);
        injectorMap.a(MessageActivity.class, messageActivityInjector);
        injectorMap.a(MemberActivity.class, memberActivityInjector);
        injectorMap.a(WebViewActivity.class, webViewActivityInjector);
        injectorMap.a(SecurityActivity.class, securityActivityInjector);
        injectorMap.a(LoginActivity.class, loginActivityInjector);
        injectorMap.a(CodeActivity.class, codeActivityInjector);
        injectorMap.a(MineActivity.class, mineActivityInjector);
        injectorMap.a(ShareActivity.class, shareActivityInjector);
        injectorMap.a(UnregisterActivity.class, unregisterActivityInjector);
        injectorMap.a(Unregister1Activity.class, unregister1ActivityInjector);
        injectorMap.a(NoticeActivity.class, noticeActivityInjector);
        injectorMap.a(SearchActivity.class, searchActivityInjector);
        injectorMap.a(ExploreActivity.class, exploreActivityInjector);
        injectorMap.a(AnnotationActivity.class, annotationActivityInjector);
        injectorMap.a(AppearanceActivity.class, appearanceActivityInjector);
        injectorMap.a(PreferenceActivity.class, preferenceActivityInjector);
        injectorMap.a(AuthorActivity.class, authorActivityInjector);
        injectorMap.a(CollectionActivity.class, collectionActivityInjector);
        injectorMap.a(CollectionMoreActivity.class, collectionMoreActivityInjector);
        injectorMap.a(ThemeMaskActivity.class, themeMaskActivityInjector);
        injectorMap.a(FontActivity.class, fontActivityInjector);
        injectorMap.a(FilterActivity.class, filterActivityInjector);
        injectorMap.a(AppsActivity.class, appsActivityInjector);
        // Fragment entries follow the activities; the order has no effect on lookup.
        injectorMap.a(FontListFragment.class, fontListFragmentInjector);
        injectorMap.a(CollectionFragment.class, collectionFragmentInjector);
        injectorMap.a(ExploreFragment.class, exploreFragmentInjector);
        injectorMap.a(WorksFragment.class, worksFragmentInjector);
        injectorMap.a(QuoteWorksFragment.class, quoteWorksFragmentInjector);
        // With 35 puts above, the map is never empty here, so the unmodifiable view is the branch
        // taken. It wraps the local injectorMap.a, which nothing writes after this line.
        Map map = ((Map) injectorMap.a).isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap((Map) injectorMap.a);
        // No injectors are registered by string key, so the second map is empty.
        Map stringKeyMap = Collections.emptyMap();
        // newInstance builds the DispatchingAndroidInjector directly from the class-keyed and
        // string-keyed maps.
        return DispatchingAndroidInjector_Factory.newInstance(map, stringKeyMap);
    }
}
