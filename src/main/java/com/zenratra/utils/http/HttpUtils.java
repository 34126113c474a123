/*
 * Runs each post on a shared cached pool, so post returns at once and concurrent posts get their
 * own threads. The outcome comes back through Callback on that pool thread, never on the caller's
 * thread.
 */
package com.zenratra.utils.http;

import com.zenratra.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP calls.
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 10000;
    /**
     * Idle threads are reused; each is named HttpUtils for the log and marked daemon.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    /**
     * Posts the JSON body and returns at once. A 2xx answer calls onResponse; any other answer,
     * a timeout or a connection error calls onFailure.
     */
    public static void post(final String url, final String jsonBody, final Callback callback) {
        EXECUTOR.execute(() -> {
            int code;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // Codes below 400 are read through getInputStream, others through getErrorStream,
                // which may return null.
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                if (in != null) {
                    byte[] buffer = new byte[1024];
                    // The answer's body is drained and discarded before the stream is closed.
                    while (in.read(buffer) != -1) {
                        // the answer's body is not used
                    }
                    in.close();
                }
                conn.disconnect();
            } catch (IOException e) {
                LogUtils.d("HttpUtils post " + url + " failed: " + e);
                callback.onFailure(new Request(), e);
                return;
            }
            LogUtils.d("HttpUtils post " + url + " answered " + code);
            // For example, 204 calls onResponse; 304 is read as a normal answer but still ends in
            // onFailure with "HTTP 304".
            if (code >= 200 && code < 300) {
                callback.onResponse(new Response());
            } else {
                callback.onFailure(new Request(), new IOException("HTTP " + code));
            }
        });
    }
}
