/*
 * One shared client, holding the application context, runs each request on a pooled thread: get
 * fetches the body as text, Gson reads it as an Answer, DecryptHelper decrypts its data with its
 * key, and Gson parses the plain text into the caller's class. Any exception on that path, from
 * the network, a non-200 status or parsing, is logged and becomes a failed result instead of
 * reaching the caller. The listener runs on the main thread once per request, whether it succeeded
 * or not.
 */
package cloud.freevpn.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cloud.freevpn.base.util.LogUtil;
import cloud.freevpn.common.init.DecryptHelper;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs an API answer off the main thread. The answer carries the body encrypted, with its key;
 * the body is decrypted through DecryptHelper and parsed into the caller's type.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";
    private static ApiClient instance;

    private final Context context;
    /**
     * A cached pool gives each request an idle thread or a new one, so a slow request doesn't hold
     * up the others.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private ApiClient(Context context) {
        this.context = context;
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    public <T> void request(final String url, final RequestListener<T> listener, final Class<T> cls,
                            final HashMap<String, String> headers) {
        executor.execute(() -> {
            Answer answer = null;
            T result = null;
            try {
                // If the body parses to null, reading answer.data throws, and the catch turns that
                // into a failure.
                answer = gson.fromJson(get(url, headers), Answer.class);
                // A null from decrypt makes Gson return null instead of throwing, so result stays
                // null and success is false.
                result = gson.fromJson(DecryptHelper.decrypt(context, answer.data, answer.key), cls);
            } catch (Exception e) {
                LogUtil.error(TAG, "request " + url + " failed: " + e);
            }
            // Success means a body was parsed; the served code isn't checked here, which is why
            // CoreManager checks it too.
            final boolean success = result != null;
            // After a failed fetch the listener still gets an Answer's defaults: code -1 and null
            // data and key.
            final Answer served = answer != null ? answer : new Answer();
            final T parsed = result;
            // Posting to the main looper lets listeners set LiveData values and touch views
            // directly.
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onResult(success, served.code, parsed, served.data, served.key);
                }
            });
        });
    }

    private static String get(String url, HashMap<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and reading, so a dead host fails instead of hanging
            // the pooled thread.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Any status other than 200 throws, and request logs that as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("status " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the throw for a bad status.
            connection.disconnect();
        }
    }

    /**
     * The answer as served: its code, the encrypted JSON body and the body's key.
     */
    private static class Answer {
        /**
         * Stays -1 when the JSON has no code.
         */
        int code = -1;
        String data;
        String key;
    }
}
