package com.core.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache.CacheMode;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One call to the server: sends the request (GET as query parameters, POST as a JSON body) to
 * the configured server address plus path on a background thread, parses the answer into the
 * declared RT type and hands it to the callback on the main thread. An RT whose code is not 0
 * arrives as onFailure with its message and code. The cache mode decides how the response cache
 * (files in the app's storage, keyed by path and request) is read and written.
 */
public class BaseTask<T> {
    /** Error codes of failures that carry no code from the server. */
    static final int ERROR_NETWORK = -1;
    static final int ERROR_PARSE = -2;
    static final int ERROR_NO_CACHE = -3;

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Gson GSON = new Gson();

    private final String method;
    private final String path;
    private final Object request;
    private final CacheMode cacheMode;
    private final Type responseType;

    /**
     * @param cacheMode null for a call that never touches the cache
     * @param responseType the RT type the answer is parsed into
     */
    public BaseTask(String method, String path, Object request, CacheMode cacheMode,
                    Type responseType) {
        this.method = method;
        this.path = path;
        this.request = request;
        this.cacheMode = cacheMode;
        this.responseType = responseType;
    }

    public void execute(Callback<T> callback) {
        EXECUTOR.execute(() -> run(callback));
    }

    private void run(Callback<T> callback) {
        File file = new File(new File(XSBCoreApplication.getInstance().getFilesDir(), "net_cache"),
                UUID.nameUUIDFromBytes((path + "?" + GSON.toJson(request))
                        .getBytes(StandardCharsets.UTF_8)).toString());
        String cached = cacheMode == null ? null : read(file);
        if (cacheMode == CacheMode.FIRST || cacheMode == CacheMode.ONLY_TO_CACHE) {
            if (cached != null) {
                deliver(callback, parse(cached, HttpURLConnection.HTTP_OK));
            } else if (cacheMode == CacheMode.ONLY_TO_CACHE) {
                deliver(callback, new Outcome("no cached data for " + path, ERROR_NO_CACHE));
            }
            if (cacheMode == CacheMode.ONLY_TO_CACHE) {
                return;
            }
        }
        Outcome outcome = fetch();
        if (cacheMode != null && outcome.body != null
                && (cacheMode != CacheMode.ONLY_IF_SUCCESS || outcome.isSuccess())) {
            write(file, outcome.body);
        }
        if ((cacheMode == CacheMode.AFTER || cacheMode == CacheMode.ONLY_IF_SUCCESS)
                && !outcome.isSuccess() && cached != null) {
            outcome = parse(cached, HttpURLConnection.HTTP_OK);
        }
        deliver(callback, outcome);
    }

    private Outcome fetch() {
        try {
            String url = XSBCoreApplication.getInstance().getServerUrl() + path;
            if ("GET".equals(method) && request != null) {
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, JsonElement> field
                        : GSON.toJsonTree(request).getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    query.append(query.length() == 0 ? "?" : "&")
                            .append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value.isJsonPrimitive()
                                    ? value.getAsString() : value.toString(), "UTF-8"));
                }
                url += query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((request == null ? "{}" : GSON.toJson(request))
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            return parse(in == null ? "" : readAll(in), status);
        } catch (IOException e) {
            return new Outcome(e.toString(), ERROR_NETWORK);
        }
    }

    /**
     * An answer holding an envelope (a JSON object with a code) becomes that RT; any other answer
     * is a failure with the HTTP status as its code, or ERROR_PARSE when the status was 2xx.
     */
    private Outcome parse(String body, int status) {
        try {
            JsonElement tree = JsonParser.parseString(body);
            if (tree.isJsonObject() && ((JsonObject) tree).has("code")) {
                return new Outcome((RT<?>) GSON.fromJson(tree, responseType), body);
            }
        } catch (JsonParseException e) {
            // not an envelope: reported below
        }
        return status / 100 == 2 ? new Outcome("unparsable response from " + path, ERROR_PARSE)
                : new Outcome("HTTP " + status + " from " + path, status);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Callback<T> callback, Outcome outcome) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome.isSuccess()) {
                callback.onSuccess((T) outcome.rt);
            } else {
                callback.onFailure(outcome.message, outcome.code);
            }
        });
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String body) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // an unwritable cache only loses the cached copy
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A parsed envelope (rt and the body it came from) or a failure without one.
     */
    private static class Outcome {
        final RT<?> rt;
        final String body;
        final String message;
        final int code;

        Outcome(RT<?> rt, String body) {
            this.rt = rt;
            this.body = body;
            this.message = rt.message;
            this.code = rt.code;
        }

        Outcome(String message, int code) {
            this.rt = null;
            this.body = null;
            this.message = message;
            this.code = code;
        }

        boolean isSuccess() {
            return rt != null && rt.isSuccess();
        }
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(String message, int errorCode);
    }
}
