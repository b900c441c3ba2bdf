package tech.quamerel.ipoetry.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.api.PoemApi;
import app.api.UserApi;
import app.common.SessionHolder;
import app.flow.ViewExtensionsKt;
import app.inject.AppViewModelFactory;
import app.navigation.IntentNavigator;
import app.network.ApiException;
import app.network.ApiManager;
import app.network.CacheHelper;
import app.network.CacheLoader;
import app.network.ErrorObserver;
import app.network.ResultCallback;
import app.poem.ui.AnimatedGuideView;
import app.poem.ui.HideHintAction;
import app.poem.ui.ListDialogCallback;
import app.poem.ui.MainActivityTouchListener;
import app.poem.ui.OpenMemberAction;
import app.poem.ui.OpenMineAction;
import app.poem.ui.OpenSearchAction;
import app.poem.ui.PoemLoadCallback;
import app.poem.ui.UserInfoCallback;

import data.repository.FavouriteRepository;
import data.repository.PoemRepository;
import data.repository.ReportRepository;

import disposables.CompositeDisposable;

import event.ConfigEvent;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;

import ui.base.BaseActivity;

import util.ClipboardHelper;
import util.PreferenceManager;

import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.CollectionBean;
import tech.quamerel.ipoetry.model.EmptyBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.UserBean;
import tech.quamerel.ipoetry.ui.annotation.AnnotationActivity;
import tech.quamerel.ipoetry.ui.appearance.AppearanceActivity;
import tech.quamerel.ipoetry.ui.collection.CollectionActivity;
import tech.quamerel.ipoetry.ui.explore.ExploreActivity;
import tech.quamerel.ipoetry.ui.preference.PreferenceActivity;
import tech.quamerel.ipoetry.ui.share.ShareActivity;

/**
 * The main page: a pager of poems from the server's feed. Pulling past the first poem reloads the
 * feed, pulling past the last loads its next page. The handle bar under each poem opens the
 * explore page, the notes, favourites the poem, shares it, and its share page's more menu copies,
 * opens the reading settings or reports the poem. The top bar opens Mine, search and membership.
 */
public final class MainActivity extends BaseActivity implements PageViewLayout.ItemListener {
    public static final int INITIAL_STATE = 0;

    public dagger.Lazy<AppViewModelFactory> viewModelFactory;

    public ArrayList<PoemBean> poems = new ArrayList<>();
    public PageViewLayout pageView;
    public View emptyContainer;
    public AnimatedGuideView overlayView;
    public ImageView avatarView;
    public Skeleton skeleton;
    // last feed page loaded, 1-based; 0 before the first load
    public int currentPage;
    public boolean hasMore = true;
    public boolean loading;

    public final Lazy<ReportRepository> reportRepository = LazyKt.lazy(() ->
            new ViewModelProvider(this, viewModelFactory.get()).get(ReportRepository.class));
    public final Lazy<PoemRepository> poemRepository = LazyKt.lazy(() ->
            new ViewModelProvider(this, viewModelFactory.get()).get(PoemRepository.class));
    public final Lazy<FavouriteRepository> favouriteRepository = LazyKt.lazy(() ->
            new ViewModelProvider(this, viewModelFactory.get()).get(FavouriteRepository.class));

    /** The share page answers with the channel the user picked in its more menu. */
    public final ActivityResultLauncher<Intent> shareLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                if (data == null) {
                    return;
                }
                PoemBean poemBean = data.getParcelableExtra("result_share_data");
                if (poemBean == null) {
                    return;
                }
                int channel = data.getIntExtra("result_share_channel", -1);
                if (channel == 100) {
                    ClipboardHelper.copy(poemBean.copyText());
                    ToastUtils.showShort(R.string.toast_copy_success);
                } else if (channel == 101) {
                    ClipboardHelper.copy(poemBean.getShareUrl());
                    ToastUtils.showShort(R.string.toast_copy_success);
                } else if (channel == 102) {
                    startActivity(new Intent(this, AppearanceActivity.class));
                    overridePendingTransition(0, 0);
                } else if (channel == 103) {
                    startActivity(new Intent(this, PreferenceActivity.class));
                    overridePendingTransition(0, 0);
                } else if (channel == 104) {
                    showMessage(R.string.hud_loading);
                    reportRepository.getValue().fetchReportReasons(getAuthToken(), new ListDialogCallback(this, poemBean.getId()));
                }
            });

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    /** Font and font-size changes (events 12 and 13) come through the event bus. */
    @Override
    public boolean isAnnotation() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageView = findViewById(R.id.v_main_page);
        pageView.setListener(this);
        emptyContainer = findViewById(R.id.cl_main_empty);
        avatarView = findViewById(R.id.iv_main_avatar);
        ViewExtensionsKt.onClick(findViewById(R.id.tv_empty_button), new HideHintAction(this));
        ViewExtensionsKt.onClick(avatarView, new OpenMineAction(this));
        ViewExtensionsKt.onClick(findViewById(R.id.iv_main_search), new OpenSearchAction(this));
        ViewExtensionsKt.onClick(findViewById(R.id.iv_main_member), new OpenMemberAction(this));
        updateAvatar();
        getSkeleton().show();
        String poemId = getIntent().getStringExtra("poem_id");
        if (!TextUtils.isEmpty(poemId)) {
            // A poem named by the launch shows alone; the feed loads on the next pull.
            poemRepository.getValue().fetchPoem(poemId, getCompositeDisposable(), new PoemLoadCallback(this));
        } else {
            fetchPoems(true);
        }
        if (!PreferenceManager.getInstance().getBoolean("SP_HOME_GUIDE_SHOWED", false)) {
            PreferenceManager.getInstance().putBoolean("SP_HOME_GUIDE_SHOWED", true);
            overlayView = new AnimatedGuideView(this);
            ((ViewGroup) findViewById(R.id.cl_main_root)).addView(overlayView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlayView.setOnTouchListener(new MainActivityTouchListener(this));
            overlayView.getGuideAnimation().start();
        }
        // A link handed on by the splash screen (a push or an app link) is opened over the feed.
        String action = getIntent().getStringExtra("action");
        if (!TextUtils.isEmpty(action)) {
            IntentNavigator.navigator.handleUri(this, action);
        }
        if (loggedIn) {
            fetchUserInfo();
        }
    }

    /**
     * Loads the feed: a refresh starts again from page 1 and replaces the poems, otherwise the
     * next page is appended. Only one load runs at a time.
     */
    public final void fetchPoems(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        int page = refresh ? 1 : currentPage + 1;
        Object poemApi = ApiManager.Companion.getInstance().poemApi.getValue();
        Observable<ResponseBean<PoemBean>> observable = ((PoemApi) poemApi).getPoems(page);
        ((Observable<ResponseBean<PoemBean>>) ((CacheLoader) CacheHelper.provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(new ResultCallback<ResponseBean<PoemBean>>() {
                    @Override
                    public void onNext(ResponseBean<PoemBean> response) {
                        loading = false;
                        // the poet row reads author.from, set by the same step as on every list path
                        List<PoemBean> data = poemRepository.getValue().handlePoemData(response).getData();
                        if (refresh) {
                            poems.clear();
                            pageView.setCurrentIndex(0);
                        }
                        if (data != null) {
                            poems.addAll(data);
                        }
                        currentPage = page;
                        // A full page of 20 means there may be more.
                        hasMore = data != null && data.size() >= 20;
                        getSkeleton().hide();
                        updateEmptyView(MainActivity.this, false);
                        inflateContent();
                        pageView.setItems(poems);
                        pageView.resetTopLoadingLater();
                        pageView.resetBottomLoadingLater();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loading = false;
                        pageView.resetTopLoadingLater();
                        pageView.resetBottomLoadingLater();
                        if (poems.isEmpty()) {
                            updateEmptyView(MainActivity.this, true);
                        }
                    }
                }, getCompositeDisposable()));
    }

    /** Shows the pager once there are poems to show. */
    public final void inflateContent() {
        pageView.setVisibility(View.VISIBLE);
    }

    /**
     * With no poem to show, the empty view tells why (no network, failed request or no poems)
     * and offers a retry; otherwise it is hidden.
     */
    public static void updateEmptyView(MainActivity activity, boolean failed) {
        View empty = activity.emptyContainer;
        if (empty == null) {
            return;
        }
        activity.getSkeleton().hide();
        if (!activity.poems.isEmpty()) {
            empty.setVisibility(View.GONE);
            return;
        }
        EmptyBean emptyBean = new EmptyBean();
        emptyBean.checkEmpty(failed);
        ((TextView) empty.findViewById(R.id.tv_empty_title)).setText(emptyBean.getTipString());
        TextView button = empty.findViewById(R.id.tv_empty_button);
        String buttonString = emptyBean.getButtonString();
        if (buttonString == null || buttonString.length() == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonString);
        }
        if (emptyBean.getIcon() != null) {
            ((ImageView) empty.findViewById(R.id.iv_empty_icon)).setImageResource(emptyBean.getIcon());
        }
        activity.pageView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    public final Skeleton getSkeleton() {
        if (skeleton == null) {
            skeleton = new Skeleton(findViewById(R.id.v_main_skeleton));
        }
        return skeleton;
    }

    /** The disposables the report calls are tied to. */
    public final CompositeDisposable getAuthToken() {
        return getCompositeDisposable();
    }

    /** The signed-in user's avatar, or the default one. */
    public final void updateAvatar() {
        if (avatarView == null) {
            return;
        }
        SessionHolder.UserSession session = SessionHolder.userSession;
        String avatar = session.isLoggedIn() ? session.getAvatar() : null;
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.drawable.ic_main_avatar_default);
        } else {
            Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.ic_main_avatar_default).into(avatarView);
        }
    }

    public final void fetchUserInfo() {
        Object userApi = ApiManager.Companion.getInstance().userApi.getValue();
        Observable<UserBean> observable = ((UserApi) userApi).getUser();
        ((Observable<UserBean>) ((CacheLoader) CacheHelper.provider.create()).apply(observable))
                .subscribe(new ErrorObserver<>(new UserInfoCallback(this), getCompositeDisposable()));
    }

    @Override
    public void onLoginStateChanged() {
        updateAvatar();
        if (loggedIn) {
            fetchUserInfo();
        }
    }

    @Override
    public void handleEvent(ConfigEvent configEvent) {
        super.handleEvent(configEvent);
        int ordinal = configEvent.type.ordinal();
        if (ordinal == 12) {
            pageView.refreshItems();
        } else if (ordinal == 13) {
            pageView.recycleItems();
        }
    }

    // PageViewLayout.ItemListener

    /** Reaching the last loaded poem loads the next page ahead of the user. */
    @Override
    public void onPoemOpened(PoemBean poemBean) {
        if (!poems.isEmpty() && poems.get(poems.size() - 1) == poemBean && hasMore) {
            fetchPoems(false);
        }
    }

    /** The share button: the share page, with its more menu. */
    @Override
    public void onPoemTapped(PoemBean poemBean) {
        if (poemBean == null) {
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("is_more", true);
        intent.putExtra("share_data", poemBean);
        shareLauncher.launch(intent);
        overridePendingTransition(0, 0);
    }

    /** The explore button. */
    @Override
    public void onPageSwiped() {
        startActivity(new Intent(this, ExploreActivity.class));
        overridePendingTransition(0, 0);
    }

    /** The collect button; HandleView has already flipped the flag and checked the login. */
    @Override
    public void onPoemLiked(PoemBean poemBean) {
        if (poemBean == null || TextUtils.isEmpty(poemBean.getId())) {
            return;
        }
        ResultCallback<PoemBean> callback = new ResultCallback<PoemBean>() {
            @Override
            public void onNext(PoemBean result) {
            }

            @Override
            public void onError(ApiException e) {
                // The server kept the old state: flip the flag back.
                poemBean.setFavourited(!Boolean.TRUE.equals(poemBean.getFavourited()));
            }
        };
        if (Boolean.TRUE.equals(poemBean.getFavourited())) {
            favouriteRepository.getValue().fetchPoem(poemBean.getId(), getCompositeDisposable(), callback);
        } else {
            favouriteRepository.getValue().fetchPoemDetail(poemBean.getId(), getCompositeDisposable(), callback);
        }
    }

    /** The notes button. */
    @Override
    public void onPoemShared(PoemBean poemBean) {
        if (poemBean == null) {
            return;
        }
        Intent intent = new Intent(this, AnnotationActivity.class);
        intent.putExtra("annotation_data", poemBean);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /** The more button: the system share sheet with the poem's link. */
    @Override
    public void onPoemCollected(PoemBean poemBean) {
        if (poemBean == null) {
            return;
        }
        app.common.ShareManager.shareIntentSender.share(this, poemBean);
    }

    /** A collection tag under the poem. */
    @Override
    public void onPoemAddedToCollection(PoemBean poemBean, CollectionBean collectionBean) {
        if (poemBean == null || collectionBean == null || TextUtils.isEmpty(collectionBean.getId())) {
            return;
        }
        Intent intent = new Intent(this, CollectionActivity.class);
        intent.putExtra("collection_id", collectionBean.getId());
        intent.putExtra("collection_poem_id", poemBean.getId());
        if (poemBean.getCollections() != null) {
            intent.putParcelableArrayListExtra("collection_list", new ArrayList<>(poemBean.getCollections()));
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /** Pulled past the first poem: the feed starts again. */
    @Override
    public void onLoadingStart() {
        fetchPoems(true);
    }

    /** Pulled past the last poem: the next page, if the feed has one. */
    @Override
    public void onLoadingEnd() {
        if (hasMore) {
            fetchPoems(false);
        } else {
            ToastUtils.showShort(R.string.toast_poem_detail_no_next_page);
            pageView.resetBottomLoadingLater();
        }
    }

    /** The placeholder shown while the first page loads. */
    public static final class Skeleton {
        public final View view;

        public Skeleton(View view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
        }

        public void hide() {
            view.setVisibility(View.GONE);
        }
    }
}
