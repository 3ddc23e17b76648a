/*
 * Supplies one process-wide CloudInfo, kept in memory, that is taken first from stored data and
 * then from a payload built into AdConfig. It also refreshes that stored data from the network.
 * getInfo tries loadCachedInfo and then loadBundledInfo, and each failed step reports its own
 * error number. refresh sends a request whose callback writes the response text and payload into
 * CloudDataStorage. The next loadCachedInfo reads them back as data and key.
 */
package com.pririrel.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.freevpn.base.util.LogUtil;
import cloud.freevpn.common.api.ApiUrls;
import cloud.freevpn.common.init.ApiInitConstants;
import cloud.freevpn.common.init.DecryptHelper;
import cloud.freevpn.common.network.ApiClient;
import cloud.freevpn.common.network.UrlBuilder;
import cloud.freevpn.common.stats.error.ErrorReporter;
import cloud.freevpn.common.storage.CloudDataStorage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pririrel.ads.AdConfig;
import com.pririrel.cloud.model.CloudInfo;

import java.util.HashMap;

/**
 * 负责管理Cloud up配置下发的应用数据
 */
public class CloudInfoDataManager {
    /**
     * Created once in getInstance and kept for the life of the process.
     */
    private static CloudInfoDataManager instance;

    private final String tag = "CloudInfoDataManager";

    private Context context;

    /**
     * Result of getInfo. Once non-null it is returned as is, and handleFetchResult never replaces
     * it, so a refresh only changes what a later load from storage sees, e.g. after the process
     * restarts.
     */
    private CloudInfo cachedInfo;

    private CloudInfoDataManager(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build only one instance. Later calls ignore their
     * context argument, and the first caller's application context is stored rather than the
     * context passed in.
     */
    public static synchronized CloudInfoDataManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new CloudInfoDataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null only when both sources fail. A null result is not kept, so each such call
     * retries both loads and reports the errors again.
     */
    public CloudInfo getInfo() {
        if (cachedInfo == null) {
            cachedInfo = loadCachedInfo();
        }

        if (cachedInfo == null) {
            cachedInfo = loadBundledInfo();
        }

        if (cachedInfo == null) {
            // 加载本地缓存云up数据失败
            ErrorReporter.report(10);
        }

        return cachedInfo;
    }

    public void refresh() {
        fetchInfo(ApiUrls.CLOUD_INFO);
    }

    @Nullable
    private CloudInfo loadCachedInfo() {
        // The stored data and its key must both be non-empty. Each missing piece returns null with
        // its own error number.
        String payload = CloudDataStorage.getData(context);
        if (TextUtils.isEmpty(payload)) {
            // 本地缓存数据为空
            ErrorReporter.report(11);
            return null;
        }

        String aesKey = CloudDataStorage.getKey(context);
        if (TextUtils.isEmpty(aesKey)) {
            // 本地AES秘钥为空
            ErrorReporter.report(12);
            return null;
        }

        String rawInfo = DecryptHelper.decrypt(context, payload, aesKey);
        if (TextUtils.isEmpty(rawInfo)) {
            // 本地缓存数据解密出现问题
            ErrorReporter.report(13);
            return null;
        }

        final Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        CloudInfo result = null;
        try {
            result = gson.fromJson(rawInfo, CloudInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // 本地缓存数据JSON解析出现异常
            ErrorReporter.report(14);
        }

        // A parsed object with a non-zero code counts as a failure and is dropped, so this method
        // only returns objects with code 0. Both the null case and the non-zero case report error
        // 15.
        if (result == null) {
            // 本地缓存数据JSON解析结果为空
            ErrorReporter.report(15);
        } else if (result.getCode() != 0) {
            // 本地缓存数据JSON解析失败
            ErrorReporter.report(15);
            result = null;
        }

        return result;
    }

    @Nullable
    private CloudInfo loadBundledInfo() {
        // Fallback that decrypts the payload and key built into AdConfig and reads nothing from
        // CloudDataStorage.
        String rawInfo = DecryptHelper.decrypt(context, AdConfig.getPayload(), AdConfig.getKey());

        if (TextUtils.isEmpty(rawInfo)) {
            // 加密云up解密后数据为空
            ErrorReporter.report(16);
            return null;
        }

        final Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        CloudInfo result = null;
        try {
            result = gson.fromJson(rawInfo, CloudInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // 加密云up数据JSON解析出现异常
            ErrorReporter.report(17);
        }

        // Same rule as the stored path: null or a non-zero code yields null, and both cases report
        // error 18.
        if (result == null) {
            // 加密云up数据JSON解析结果为空
            ErrorReporter.report(18);
        } else if (result.getCode() != 0) {
            // 加密云up数据JSON解析失败
            ErrorReporter.report(18);
            result = null;
        }

        return result;
    }

    private void fetchInfo(Pair<String, Integer> urls) {
        // A missing Pair or an empty URL only logs; no request is sent and no callback runs.
        if(urls == null || TextUtils.isEmpty(urls.first)){
            LogUtil.error(tag, "fetch fail");
            return;
        }

        ApiClient client = ApiClient.getInstance(context);
        // With no client, the refresh is silently skipped.
        if(client == null){
            return;
        }
        HashMap<String, String> header = new HashMap<>();

        // The URL is built from the pair and the API config, and the response is parsed as
        // CloudInfo. Every outcome is routed to handleFetchResult.
        client.request(UrlBuilder.build(urls, ApiInitConstants.getApiConfig()),
                (success, requestCode, cloudInfo, json, payload) ->
                        handleFetchResult(success, requestCode, cloudInfo, json, payload), CloudInfo.class, header);
    }

    private void handleFetchResult(boolean success, int requestCode, CloudInfo cloudInfo, String json, String payload) {
        // Storage is written only when the request succeeded with code 0 and returned non-empty
        // json. The parsed cloudInfo is ignored; the json and payload are kept as the data and key
        // pair that loadCachedInfo decrypts.
        if (success &&
                requestCode == 0) {

            if (!TextUtils.isEmpty(json)) {

                CloudDataStorage.saveKey(context, payload);
                CloudDataStorage.saveData(context, json);

                return;
            }
        }
        LogUtil.debug(tag, "fetch fail");

    }
}
