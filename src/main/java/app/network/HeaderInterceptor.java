/*
 * Signs every outgoing request and adds the client's common parameters to its URL as an OkHttp
 * interceptor. The constructor gathers the device and app facts once into public fields. Each call
 * to intercept then collects the request's own parameters, from the query for GET and DELETE or
 * from a form body otherwise. It merges them with the common fields and a fresh timestamp, and
 * passes the merged map to JniUtils to get a signature. It appends the common values and that
 * signature as query parameters, sets a Bearer Authorization header from the stored token, and
 * proceeds with the rebuilt request.
 */
package app.network;

import android.os.Build;

import app.common.SessionHolder;

import app.immersion.BarConfig;

import com.blankj.utilcode.util.AppUtils;

import util.PreferenceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealInterceptorChain;

import tech.quamerel.ipoetry.utils.JniUtils;
import java.util.LinkedHashMap;
import kotlin.collections.EmptySet;

/**
 * Adds the common query parameters, the request signature and the
 * authorization header to every request.
 */
public final class HeaderInterceptor implements Interceptor {
    /**
     * Filled by the constructor and read on every intercept; they are public and mutable, so a
     * later assignment changes what each following request carries.
     */
    public String appKey;
    public Integer versionCode;
    public String versionName;
    public String systemVersion;
    public String deviceType;
    public String deviceId;

    /**
     * Runs the JniUtils release call before any other lookup, then reads the app key from the same
     * JniUtils instance as its last step.
     */
    public HeaderInterceptor() {
        JniUtils.Companion.getInstance().release();
        BarConfig barConfig = BarConfig.Companion.getInstance();
        // The version code is cached after the first lookup
        if (barConfig.versionCode == null) {
            barConfig.versionCode = AppUtils.getAppVersionCode();
        }
        Integer cachedVersionCode = barConfig.versionCode;
        Intrinsics.checkNotNull(cachedVersionCode);
        this.versionCode = cachedVersionCode.intValue();
        this.versionName = AppUtils.getAppVersionName();
        this.systemVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        // The pattern matches every run of whitespace, so a model such as "Pixel 7 Pro" becomes
        // "Pixel7Pro"; a null model gives an empty string.
        this.deviceType = model != null ? model.trim().replaceAll("\\s*", "") : "";
        String savedId = PreferenceManager.getInstance().getString("device_id");
        boolean isMissing = false;
        if (savedId == null || savedId.length() == 0) {
            isMissing = true;
        }
        // An id is generated only when none is stored, and it is saved under "device_id", so every
        // later construction reuses the same value.
        if (isMissing) {
            savedId = UUID.randomUUID().toString();
            PreferenceManager.getInstance().putString("device_id", savedId);
        }
        Intrinsics.checkNotNullExpressionValue(savedId, "deviceId");
        this.deviceId = savedId;
        this.appKey = JniUtils.Companion.getInstance().getVersion();
    }

    /**
     * Expects the chain to be OkHttp's RealInterceptorChain, because of the cast on the next line;
     * any other Chain implementation makes that cast throw.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Set<String> names;
        String value;
        byte[] emptyBytes;
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request request = realInterceptorChain.request();
        // The query as alternating names and values, null when the URL has no query.
        List<String> queryNamesAndValues = null;
        // Each name and value is read in decoded form, so the signed parameters are the decoded
        // ones, not the raw encoded query text.
        if (request.url().encodedQuery() != null) {
            queryNamesAndValues = new ArrayList<>();
            for (int i = 0; i < request.url().querySize(); i++) {
                queryNamesAndValues.add(request.url().queryParameterName(i));
                queryNamesAndValues.add(request.url().queryParameterValue(i));
            }
        }
        HashMap params = new HashMap();
        // Only GET and DELETE take their signed parameters from the query; every other method
        // takes them from the body.
        if (Intrinsics.areEqual((Object) request.method(), (Object) "GET") || Intrinsics.areEqual((Object) request.method(), (Object) "DELETE")) {
            // The query list alternates names and values
            if (queryNamesAndValues == null) {
                names = Collections.emptySet();
            } else {
                names = new LinkedHashSet<>();
                // Steps through the even indices, so a list of four entries yields names at 0 and
                // 2; an empty list makes the guard below skip the loop.
                IntProgression nameProgression = RangesKt.step(RangesKt.until(0, queryNamesAndValues.size()), 2);
                int nameIndex = nameProgression.getFirst();
                int lastNameIndex = nameProgression.getLast();
                int nameStep = nameProgression.getStep();
                if ((nameStep > 0 && nameIndex <= lastNameIndex) || (nameStep < 0 && lastNameIndex <= nameIndex)) {
                    while (true) {
                        String queryName = queryNamesAndValues.get(nameIndex);
                        Intrinsics.checkNotNull(queryName);
                        names.add(queryName);
                        if (nameIndex == lastNameIndex) {
                            break;
                        }
                        nameIndex += nameStep;
                    }
                }
                Set<String> unmodifiableSet = Collections.unmodifiableSet(names);
                Intrinsics.checkNotNullExpressionValue(unmodifiableSet, "Collections.unmodifiableSet(result)");
                names = unmodifiableSet;
            }
            for (String name : names) {
                HttpUrl httpUrl = request.url();
                Objects.requireNonNull(httpUrl);
                Intrinsics.checkNotNullParameter(name, "name");
                // A linear search that stops at the first match, so a repeated name contributes
                // only its first value to the signed map, while the URL still keeps every original
                // occurrence.
                List<String> list = queryNamesAndValues;
                value = null;
                if (list != null) {
                    IntProgression valueProgression = RangesKt.step(RangesKt.until(0, list.size()), 2);
                    int index = valueProgression.getFirst();
                    int lastIndex = valueProgression.getLast();
                    int indexStep = valueProgression.getStep();
                    if ((indexStep > 0 && index <= lastIndex) || (indexStep < 0 && lastIndex <= index)) {
                        while (true) {
                            if (Intrinsics.areEqual((Object) name, (Object) queryNamesAndValues.get(index))) {
                                value = queryNamesAndValues.get(index + 1);
                                break;
                            } else if (index == lastIndex) {
                                break;
                            } else {
                                index += indexStep;
                            }
                        }
                    }
                }
                // A query entry written without a value, as in "?flag", has a null value, and this
                // check throws for it.
                Intrinsics.checkNotNull(value);
                params.put(name, value);
            }
        } else {
            RequestBody requestBody = request.body();
            // A body that is not a FormBody, such as JSON, adds nothing to the signed parameters.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                int size = formBody.size();
                for (int i = 0; i < size; i++) {
                    String fieldName = formBody.name(i);
                    String fieldValue = formBody.value(i);
                    params.put(fieldName, fieldValue);
                }
            }
        }
        // These values are both signed and appended to the URL; the request's own parameters are
        // only signed, because they are already in the query or body.
        HashMap<String, String> commonParams = new HashMap<>();
        SessionHolder.UserSession userSession = SessionHolder.userSession;
        // The token parameter is present only for a logged-in session, and the not-null check
        // requires such a session to have a token.
        if (userSession.isLogin()) {
            String token = userSession.getToken();
            Intrinsics.checkNotNull(token);
            commonParams.put("token", token);
        }
        commonParams.put("platform", "android");
        String appKey = this.appKey;
        commonParams.put("app_key", appKey == null ? "" : appKey);
        commonParams.put("channel", "google");
        commonParams.put("version_code", String.valueOf(this.versionCode));
        String versionName = this.versionName;
        commonParams.put("version", versionName == null ? "" : versionName);
        String systemVersion = this.systemVersion;
        commonParams.put("system_version", systemVersion == null ? "" : systemVersion);
        String deviceType = this.deviceType;
        commonParams.put("device_type", deviceType == null ? "" : deviceType);
        String deviceId = this.deviceId;
        commonParams.put("device_id", deviceId != null ? deviceId : "");
        // Taken at each call in milliseconds, so two requests sent in the same millisecond get the
        // same timestamp.
        commonParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The common values are added after the request's own, so a request parameter with the
        // same name, such as "version", is replaced in the signed map.
        params.putAll(commonParams);
        // The signature covers the request's own parameters and the common ones
        commonParams.put("signature", JniUtils.Companion.getInstance().encrypt(params));
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // HashMap iteration order is unspecified, so these parameters can be appended in any
        // order.
        for (Map.Entry entry : commonParams.entrySet()) {
            urlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        HttpUrl url = urlBuilder.build();
        String method = request.method();
        RequestBody body = request.body();
        Headers.Builder headersBuilder = request.headers().newBuilder();
        // This token is read from preferences, separately from the session token used above, and
        // the header replaces any Authorization header the request already had.
        String savedToken = PreferenceManager.getInstance().getString("token");
        headersBuilder.set("Authorization", "Bearer " + savedToken);
        Headers headers = headersBuilder.build();
        emptyBytes = Util.EMPTY_BYTE_ARRAY;
        // Only the URL and headers change; the method and the original body object are passed on
        // as they were.
        return realInterceptorChain.proceed(request.newBuilder().url(url).method(method, body).headers(headers).build());
    }
}
