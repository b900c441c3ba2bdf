/*
 * Adapts one object to several callback interfaces: billing product details, activity results,
 * load-more, pull-to-refresh and an RxJava mapping function. Each call is passed on to the target
 * object given at construction. The kind value picks the branch only in onActivityResult (2, or
 * any other value) and in apply (6, 7, or any other value); the other three methods ignore it.
 * Every method casts target without checking, so the target's runtime type must match the branch
 * that will run, or a ClassCastException is thrown.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Function;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.List;

import app.author.WorksFragment;
import app.common.ShareManager;
import app.navigation.BillingManager;
import app.network.ResultCallback;
import data.repository.AuthorRepository;
import data.repository.PoemRepository;
import data.repository.PoemSearchRepository;
import data.repository.ReportRepository;
import kotlin.jvm.internal.Intrinsics;
import report.ReportReasonsCallback;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.ImageBean;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.model.ResponseBean;
import tech.quamerel.ipoetry.model.ShareBean;
import tech.quamerel.ipoetry.ui.appearance.AppearanceActivity;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.auth.OtherLoginView;
import tech.quamerel.ipoetry.ui.message.MessageActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.preference.PreferenceActivity;
import util.ClipboardHelper;

public final class MultiCallback implements SkuDetailsResponseListener, ActivityResultCallback, OnLoadMoreListener, OnRefreshListener, Function {
    /**
     * Branch selector: 2 means a login result and anything else means a poem-detail share result
     * in onActivityResult; 6 means author, 7 means poem and anything else means search in apply.
     */
    public final int kind;
    /**
     * Object the callback acts on; it is cast to a different concrete class in each branch.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // billing.ResultListener
    public final void onSkuDetailsResponse(BillingResult p0, List p1) {
        BillingManager.ProductDetailsListener productDetailsListener = (BillingManager.ProductDetailsListener) this.target;
        BillingManager.BillingUtils unused = BillingManager.utils;
        Intrinsics.checkNotNullParameter(productDetailsListener, "$response");
        Intrinsics.checkNotNullParameter(p0, "p0");
        productDetailsListener.onSkuDetails(p0, null, p1);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                LoginActivity loginActivity = (LoginActivity) this.target;
                ActivityResult it = (ActivityResult) obj;
                LoginActivity.Companion companion = LoginActivity.companion;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intent data = it.getData();
                // Build the sign-in result from the status and account carried by the returned intent
                GoogleSignInResult signInResult;
                // Without an intent the result is an internal error. Without an account the
                // returned status is used, or an internal error if there is none. Success needs an
                // account to be present.
                if (data == null) {
                    signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
                } else {
                    Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    if (account == null) {
                        signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                    } else {
                        signInResult = new GoogleSignInResult(account, Status.RESULT_SUCCESS);
                    }
                }
                GoogleSignInAccount googleSignInAccount = signInResult.getSignInAccount();
                Task<GoogleSignInAccount> completedTask;
                // A success status alone is not enough: a null account also takes the exception
                // path, so every failure ends in the single catch below.
                if (signInResult.getStatus().isSuccess() && googleSignInAccount != null) {
                    completedTask = Tasks.forResult(googleSignInAccount);
                } else {
                    ApiException exception = ApiExceptionUtil.fromStatus(signInResult.getStatus());
                    completedTask = Tasks.forException(exception);
                }
                try {
                    // getResult(ApiException.class) rethrows the stored ApiException, which turns
                    // the failed task into the catch branch.
                    Object result = completedTask.getResult(ApiException.class);
                    Intrinsics.checkNotNullExpressionValue(result, "completedTask.getResult(ApiException::class.java)");
                    loginActivity.signInWithGoogle((GoogleSignInAccount) result);
                    return;
                } catch (ApiException e) {
                    // On failure the user sees a toast, and the Google login view, if it exists,
                    // leaves its requesting state.
                    ToastUtils.showShort(R.string.toast_auth_login_failed);
                    OtherLoginView otherLoginView = loginActivity.googleLoginView;
                    if (otherLoginView == null) {
                        return;
                    }
                    otherLoginView.setRequesting(false);
                    return;
                }
            default:
                PoemDetailActivity poemDetailActivity = (PoemDetailActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                PoemDetailActivity.Companion companion2 = PoemDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(poemDetailActivity, "this$0");
                // Only result code 100 is acted on; other codes and a missing intent are ignored.
                if (activityResult.getResultCode() != 100) {
                    return;
                }
                Intent intent = activityResult.getData();
                if (intent == null) {
                    return;
                }
                // A missing channel reads as -1 and does nothing. 100 copies the text, 101 copies
                // the share URL, 102 and 103 open other screens, 104 loads report reasons, 105
                // does nothing, and any other non-negative value builds a share bean.
                int intExtra = intent.getIntExtra("result_share_channel", -1);
                if (intExtra >= 0) {
                    PoemBean poemBean = (PoemBean) intent.getParcelableExtra("result_share_data");
                    if (poemBean == null) {
                        return;
                    }
                    if (intExtra == 100) {
                        ClipboardHelper.copy(poemBean.copyText());
                        ToastUtils.showShort(R.string.toast_copy_success);
                        return;
                    } else if (intExtra == 101) {
                        ClipboardHelper.copy(poemBean.getShareUrl());
                        ToastUtils.showShort(R.string.toast_copy_success);
                        return;
                    } else if (intExtra == 102) {
                        poemDetailActivity.startActivity(new Intent(poemDetailActivity, AppearanceActivity.class));
                        // Passing zero for both animations turns off the activity transition.
                        poemDetailActivity.overridePendingTransition(0, 0);
                        return;
                    } else if (intExtra == 103) {
                        poemDetailActivity.startActivity(new Intent(poemDetailActivity, PreferenceActivity.class));
                        poemDetailActivity.overridePendingTransition(0, 0);
                        return;
                    } else if (intExtra != 104) {
                        if (intExtra == 105) {
                            return;
                        }
                        // An image share needs the bitmap held in ShareManager; if it is null the
                        // share stops with a toast.
                        if (Intrinsics.areEqual(intent.getStringExtra("result_share_type"), "image")) {
                            ShareManager.ShareIntentSender shareManager = ShareManager.shareIntentSender;
                            if (ShareManager.shareBitmap == null) {
                                ToastUtils.showShort(R.string.toast_share_create_image_failed);
                                return;
                            }
                        }
                        ShareManager.ShareIntentSender shareManager2 = ShareManager.shareIntentSender;
                        Bitmap bitmap = ShareManager.shareBitmap;
                        // The cover is the first image's URL, or null when the image list is null
                        // or empty.
                        List<ImageBean> images = poemBean.getImages();
                        String url = null;
                        if (!(images == null || images.isEmpty())) {
                            List<ImageBean> images2 = poemBean.getImages();
                            Intrinsics.checkNotNull(images2);
                            url = images2.get(0).getUrl();
                        }
                        String quote = poemBean.getQuote();
                        String desc;
                        // The description is the quote if it is not empty; otherwise it is the
                        // summary, cut to 200 characters plus "..." (a 250-char summary gives 203
                        // chars). A null summary throws from checkNotNull.
                        if (quote == null || quote.length() == 0) {
                            String summary = poemBean.getSummary();
                            Intrinsics.checkNotNull(summary);
                            if (summary.length() > 200) {
                                String summary2 = poemBean.getSummary();
                                Intrinsics.checkNotNull(summary2);
                                desc = summary2.subSequence(0, 200) + "...";
                            } else {
                                desc = poemBean.getSummary();
                                Intrinsics.checkNotNull(desc);
                            }
                        } else {
                            desc = poemBean.getQuote();
                            Intrinsics.checkNotNull(desc);
                        }
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(poemBean.getTitle());
                        shareBean.setDesc(desc);
                        shareBean.setUrl(poemBean.getShareUrl());
                        shareBean.setCover(url);
                        shareBean.setImage(bitmap);
                        // Clears the static bitmap after its reference is stored in the bean, so a
                        // later image share must find a newly set bitmap.
                        ShareManager.shareBitmap = null;
                        return;
                    } else {
                        String id = poemBean.getId();
                        // A loading indicator is shown before the report reasons are fetched;
                        // ReportReasonsCallback receives the activity and the poem id.
                        poemDetailActivity.showLoading(R.string.hud_loading);
                        ((ReportRepository) poemDetailActivity.recommendViewModel.getValue()).fetchReportReasons(poemDetailActivity.scopeProvider(), (ResultCallback) new ReportReasonsCallback(poemDetailActivity, id));
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override // listener.LoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more gesture asks the fragment for its next page.
        WorksFragment worksFragment = (WorksFragment) this.target;
        int i = WorksFragment.VIEW_TYPE_AUTHOR;
        Intrinsics.checkNotNullParameter(worksFragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        worksFragment.requestPage();
    }

    @Override // listener.RefreshListener
    public final void onRefresh(RefreshLayout refreshLayout) {
        MessageActivity messageActivity = (MessageActivity) this.target;
        int i = MessageActivity.initialPosition;
        Intrinsics.checkNotNullParameter(messageActivity, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The current page number is kept in pageBeforeRefresh before pageNum is reset to 0, so
        // the reload starts from the first page while the earlier value stays available.
        messageActivity.pageBeforeRefresh = messageActivity.pageNum;
        messageActivity.pageNum = 0;
        messageActivity.loadAnnounces();
    }

    @Override // function.Transformer
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                AuthorRepository authorRepository = (AuthorRepository) this.target;
                Intrinsics.checkNotNullParameter(authorRepository, "this$0");
                Intrinsics.checkNotNullParameter((ResponseBean) obj, "it");
                // The author branch and the default search branch run the same loop, calling
                // handleData on each PoemBean.
                List<PoemBean> data = ((ResponseBean) obj).getData();
                if (data != null) {
                    for (PoemBean poemBean : data) {
                        poemBean.handleData();
                    }
                    break;
                }
                break;
            case 7:
                PoemRepository poemRepository = (PoemRepository) this.target;
                Intrinsics.checkNotNullParameter(poemRepository, "this$0");
                Intrinsics.checkNotNullParameter((ResponseBean) obj, "it");
                // The poem branch hands the whole response to the repository instead of looping
                // here.
                poemRepository.handlePoemData((ResponseBean) obj);
                break;
            default:
                PoemSearchRepository poemSearchRepository = (PoemSearchRepository) this.target;
                Intrinsics.checkNotNullParameter(poemSearchRepository, "this$0");
                Intrinsics.checkNotNullParameter((ResponseBean) obj, "it");
                List<PoemBean> data2 = ((ResponseBean) obj).getData();
                if (data2 != null) {
                    for (PoemBean poemBean2 : data2) {
                        poemBean2.handleData();
                    }
                    break;
                }
                break;
        }
        return (ResponseBean) obj;
    }
}
