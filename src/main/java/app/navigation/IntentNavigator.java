package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.dialog.AlertViewDialog;
import util.PreferenceManager;
import util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.AppUtils;

import kotlin.text.StringsKt;
import tech.quamerel.ipoetry.R;
import tech.quamerel.ipoetry.model.PoemBean;
import tech.quamerel.ipoetry.ui.auth.LoginActivity;
import tech.quamerel.ipoetry.ui.member.MemberActivity;
import tech.quamerel.ipoetry.ui.poem.PoemDetailActivity;
import tech.quamerel.ipoetry.ui.webview.WebViewActivity;

public final class IntentNavigator {

    /**
     * Single shared instance; Navigator has no fields, so callers who share it also share no
     * state.
     */
    public static final Navigator navigator = new Navigator();
    // The same navigator under the name the about screen uses.
    public static final Navigator Companion = navigator;

    // The navigator's calls as statics, the way the Kotlin screens make them.
    public static void openAuthorPoems(Context context, String authorId, String filter, ArrayList<PoemBean> poems, int index, int currentPage, boolean hasNext) {
        navigator.openAuthorPoems(context, authorId, filter, poems, index, currentPage, hasNext);
    }

    public static void openCollectionPoems(Context context, String collectionId, String filter, ArrayList<PoemBean> poems, int index, int currentPage, boolean hasNext) {
        navigator.openCollectionPoems(context, collectionId, filter, poems, index, currentPage, hasNext);
    }

    public static boolean handleUri(Activity context, String url) {
        return navigator.handleUri(context, url);
    }

    // With no subject or content given, both are left empty (flags 12).
    public static boolean sendEmail(Activity activity, String address) {
        return Navigator.sendEmail(activity, address, "", 12);
    }

    public static final class Navigator {

        /**
         * Builds a mailto SENDTO Intent whose HTML body is the content followed by a grey footer
         * with the device model, the Android release and the app version. Returns true once the
         * Intent has started. If starting it throws, as when no mail app handles SENDTO, it shows
         * the mail_not_support toast and returns false.
         */
        public static boolean sendEmail(Activity activityCtx, String address, String subject, int flags) {
            // bits 4 and 8 select the default values for subject and content
            if ((flags & 4) != 0) {
                subject = "";
            }
            String content;
            if ((flags & 8) != 0) {
                content = "";
            } else {
                content = null;
            }

            // These checks run before the try, so a null here throws to the caller instead of
            // becoming the toast.
            Intrinsics.checkNotNullParameter(activityCtx, "activity");
            Intrinsics.checkNotNullParameter(address, "address");
            Intrinsics.checkNotNullParameter(subject, "title");
            Intrinsics.checkNotNullParameter(content, "content");

            boolean success = true;
            try {
                String str = Build.MODEL;
                if (str == null || (str = str.trim()) == null) {
                    str = "";
                }
                // Every run of whitespace is removed, so a model such as Pixel 7 Pro shows as
                // Pixel7Pro in the footer.
                String regex = "\\s*";
                String dataReplaced = str.replaceAll(regex , "");
                // Example: release 13, version name 2.1 and code 45 give the footer lines
                // Android13 and V2.1.45, with no space after Android.
                String data = "<html><body>" + content + "<br><br><br><div style='color: #999999; font-size: 0.8rem;'>" +
                        dataReplaced + "<br>Android" + Build.VERSION.RELEASE + "<br>V" + AppUtils.getAppVersionName() +
                        "." + AppUtils.getAppVersionCode() + "</div></body></html>";
                String action = "android.intent.action.SENDTO";
                Intent i = new Intent(action);
                Uri uri = Uri.parse("mailto:" + address);
                i.setData(uri);
                String subjectExtra = "android.intent.extra.SUBJECT";
                i.putExtra(subjectExtra, subject);
                String textExtra = "android.intent.extra.TEXT";
                i.putExtra(textExtra, data);
                activityCtx.startActivity(i);
            } catch (Exception e) {
                ToastUtils.showShort(R.string.mail_not_support);
                success = false;
            }
            return success;
        }

        /**
         * Starts MemberActivity with source as the utm_medium extra, then plays the present
         * animation when the context leads to an Activity.
         */
        public final void openMemberPage(Context context, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Find the hosting Activity, if any, to animate the transition
            Context current = context;
            Activity activity;
            // Unwraps ContextWrapper layers through getBaseContext until an Activity is found;
            // reaching a context that is not a ContextWrapper ends the search with null, which is
            // where an application context ends.
            while (true) {
                if (!(current instanceof ContextWrapper)) {
                    activity = null;
                    break;
                }
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            Intent intent = new Intent(context, MemberActivity.class);
            intent.putExtra("utm_medium", source);
            // The launch uses the original context; overridePendingTransition has to come right
            // after startActivity to apply to this launch.
            context.startActivity(intent);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.anim_activity_present, R.anim.anim_activity_silent);
            }
        }

        /**
         * Opens the detail screen over an author's poem list at the given index; an empty authorId
         * or an empty list starts nothing and reports nothing.
         */
        public final void openAuthorPoems(Context context, String authorId, String filter,
                                          ArrayList<PoemBean> author_poems,
                                          int index, int currentPage, boolean hasNext) {
            boolean isValid = true;
            if (authorId.length() == 0) {
                isValid = false;
            }
            if (isValid && !author_poems.isEmpty()) {
                // The list reaches the detail screen through this static field, not the Intent, so
                // it must be set before startActivity; each author or collection launch replaces
                // it.
                PoemDetailActivity.poemList = author_poems;
                Intent intent = new Intent(context, PoemDetailActivity.class);
                intent.putExtra("author_id", authorId);
                // Detail type 6 here, 2 for a collection and 0 for a single poem by id tell these
                // launches apart.
                intent.putExtra("detail_type", 6);
                intent.putExtra("poem_filter", filter);
                intent.putExtra("current_index", index);
                intent.putExtra("current_page", currentPage);
                intent.putExtra("has_next", hasNext);
                context.startActivity(intent);
            }
        }

        /**
         * Same flow as openAuthorPoems, keyed by collectionId with detail type 2; an empty id or
         * list again starts nothing.
         */
        public final void openCollectionPoems(Context context, String collectionId, String filter,
                                              ArrayList<PoemBean> collection_poems, int index,
                                              int currentPage, boolean hasNext) {
            boolean isValid = true;
            if (collectionId.length() == 0) {
                isValid = false;
            }
            if (isValid && !collection_poems.isEmpty()) {
                PoemDetailActivity.poemList = collection_poems;
                Intent intent = new Intent(context, PoemDetailActivity.class);
                intent.putExtra("collection_id", collectionId);
                intent.putExtra("poem_filter", filter);
                intent.putExtra("detail_type", 2);
                intent.putExtra("current_index", index);
                intent.putExtra("current_page", currentPage);
                intent.putExtra("has_next", hasNext);
                context.startActivity(intent);
            }
        }

        public final boolean handleUri(Activity context, String url) {
            if (context == null) {
                return false;
            }

            if (url == null || url.length() == 0) {
                return false;
            }

            // Any link starting with http, https included, opens in the in-app web view; the
            // prefix match is case-sensitive.
            if (StringsKt.startsWith(url, "http", false)) {
                openWebView(context, url);
                return true;
            }

            String scheme = "ipoetry://";
            if (!StringsKt.startsWith(url, scheme, false)) {
                return false;
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            if (!StringsKt.contains(url, "?", false)) {
                paramsMap.put("path", url);
            } else {
                paramsMap.put("path", StringsKt.substringBefore(url, "?", url));
                String params = StringsKt.substringAfter(url, "?", url);
                if (StringsKt.contains(params, "&", false)) {
                    // Limit 0 means no limit; pairs without = are skipped, so a=1&flag&b=2 yields
                    // only a and b.
                    List list = StringsKt.split(params, new String[]{"&"}, false, 0);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        String pair = (String) iterator.next();
                        if (StringsKt.contains(pair, "=", false)) {
                            // Each pair is cut at its first =, so x=a=b stores a=b under x; a
                            // repeated key keeps its last value.
                            String key = StringsKt.substringBefore(pair, "=", pair);
                            String value = StringsKt.substringAfter(pair, "=", pair);
                            paramsMap.put(key, value);
                        }
                    }
                } else if (StringsKt.contains(params, "=", false)) {
                    String key = StringsKt.substringBefore(params, "=", params);
                    String value = StringsKt.substringAfter(params, "=", params);
                    paramsMap.put(key, value);
                }
            }

            // Paths must match exactly, so a trailing slash or a different case falls through to
            // the upgrade prompt.
            String path = paramsMap.get("path");
            if (path != null) {
                switch (path) {
                    case "ipoetry://login": {
                        // 登录
                        String uid = PreferenceManager.getInstance().getString("uid");
                        // The user counts as logged in only when both uid and token are saved and
                        // non-empty; login opens otherwise, and the link counts as handled either
                        // way.
                        boolean isLoginUser = false;
                        if (uid != null && uid.length() != 0) {
                            String token = PreferenceManager.getInstance().getString("token");
                            if (token != null && token.length() != 0) {
                                isLoginUser = true;
                            }
                        }
                        if (!isLoginUser) openLogin(context);
                        return true;
                    }
                    // The main link is accepted without launching anything.
                    case "ipoetry://main": {
                        // 首页
                        return true;
                    }
                    case "ipoetry://member": {
                        // 会员页面
                        String utm_medium = paramsMap.get("utm_medium");
                        openMemberPage(context, utm_medium);
                        return true;
                    }
                    case "ipoetry://detail": {
                        // A detail link needs a non-empty id; without one the link still counts as
                        // handled but nothing opens.
                        String id = paramsMap.get("id");
                        if (id == null) id = "";
                        boolean isEmpty = false;
                        if (id.length() == 0) {
                            isEmpty = true;
                        }
                        if (isEmpty) return true;
                        Intent intent = new Intent(context, PoemDetailActivity.class);
                        intent.putExtra("poem_id", id);
                        intent.putExtra("detail_type", 0);
                        context.startActivity(intent);
                        return true;
                    }
                }
            }

            // An unknown path shows the upgrade prompt, except while the activity is finishing,
            // since a dialog cannot be shown on it then; false is returned in both cases.
            if (!context.isFinishing()) {
                String title = ResourceUtils.getString(R.string.alert_common_title);
                String msg = ResourceUtils.getString(R.string.alert_upgrade_desc);
                String leftBtn = ResourceUtils.getString(R.string.alert_i_know);
                String rightBtn = ResourceUtils.getString(R.string.alert_upgrade_now);
                AlertViewDialog dialog = new AlertViewDialog(context, title, msg, leftBtn, rightBtn, 192);
                // Confirming opens the store page for this app's own package.
                dialog.listener = new PackageNameAction(context);
                dialog.show();
            }
            return false;
        }

        public final void openLogin(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        public final void openWebView(Context context, String url) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }
    }
}
