/*
 * Stands in for BigImageViewer's Glide loader (com.github.piasy:GlideImageLoader), which is not
 * served here. It offers the same entry point (with(Context, OkHttpClient)) and fetches each image
 * through the given OkHttp client into a file under the app's cache folder.
 */
package com.github.piasy.biv.loader.glide;

import android.content.Context;
import android.net.Uri;

import com.github.piasy.biv.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GlideImageLoader implements ImageLoader {
    private final Context context;
    private final OkHttpClient client;
    private final Map<Integer, Call> calls = new ConcurrentHashMap<>();

    protected GlideImageLoader(Context context, OkHttpClient client) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = client != null ? client : new OkHttpClient();
    }

    public static GlideImageLoader with(Context context) {
        return with(context, null);
    }

    public static GlideImageLoader with(Context context, OkHttpClient okHttpClient) {
        return new GlideImageLoader(context, okHttpClient);
    }

    private File cacheFile(Uri uri) {
        File dir = new File(context.getCacheDir(), "biv");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(uri.toString().hashCode()));
    }

    @Override
    public void loadImage(int requestId, Uri uri, ImageLoader.Callback callback) {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            callback.onCacheHit(requestId, file);
            callback.onSuccess(file);
            return;
        }
        File target = cacheFile(uri);
        if (target.exists()) {
            callback.onCacheHit(requestId, target);
            callback.onSuccess(target);
            return;
        }
        callback.onStart();
        Call call = client.newCall(new Request.Builder().url(uri.toString()).build());
        calls.put(requestId, call);
        // These callbacks run on OkHttp's dispatcher thread, while the library's Glide target
        // reports on the main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(requestId);
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                calls.remove(requestId);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callback.onFail(new IOException("HTTP " + response.code()));
                        return;
                    }
                    try (InputStream in = body.byteStream()) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    callback.onCacheMiss(requestId, target);
                    // Progress comes once, as 100, after the whole body is written, where the
                    // library reports it as bytes arrive.
                    callback.onProgress(100);
                    callback.onFinish();
                    callback.onSuccess(target);
                } catch (IOException e) {
                    callback.onFail(e);
                }
            }
        });
    }

    @Override
    public void prefetch(Uri uri) {
        File target = cacheFile(uri);
        if (target.exists() || "file".equals(uri.getScheme())) {
            return;
        }
        client.newCall(new Request.Builder().url(uri.toString()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        try (InputStream in = body.byteStream()) {
                            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void cancel(int requestId) {
        Call call = calls.remove(requestId);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void cancelAll() {
        for (Call call : calls.values()) {
            call.cancel();
        }
        calls.clear();
    }
}
