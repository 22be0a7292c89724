// Stand-in for OkHttpFinal's HttpRequest: form GET/POST and file downloads through OkHttp 3,
// with the callbacks delivered on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        for (Part p : allParams(params)) {
            b.addQueryParameter(p.getKey(), p.getValue());
        }
        send(new Request.Builder().url(b.build()).get(), params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Part p : allParams(params)) {
                form.add(p.getKey(), p.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Part p : allParams(params)) {
                multi.addFormDataPart(p.getKey(), p.getValue());
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
        }
        send(new Request.Builder().url(url).post(body), params, callback);
    }

    private static List<Part> allParams(RequestParams params) {
        List<Part> all = new ArrayList<>(OkHttpFinal.getInstance().getConfiguration().commenParams);
        all.addAll(params.params);
        return all;
    }

    private static void send(Request.Builder builder, RequestParams params, final BaseHttpRequestCallback callback) {
        OkHttpFinal okHttpFinal = OkHttpFinal.getInstance();
        final Request request = builder.headers(okHttpFinal.getConfiguration().commenHeaders).build();
        if (okHttpFinal.getConfiguration().debug) {
            Log.d("OkHttpFinal", request.method() + " " + request.url());
        }
        final String key = params.httpTaskKey;
        final Call call = okHttpFinal.getOkHttpClient().newCall(request);
        HttpTaskHandler.getInstance().addTask(key, call);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(-1, e.getMessage(), null, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                deliver(response.code(), response.isSuccessful() ? null : response.message(), response.headers(), body);
            }

            private void deliver(final int code, final String msg, final okhttp3.Headers headers, final String body) {
                HttpTaskHandler.getInstance().finishTask(key, call);
                MAIN.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(headers, body);
                        } else {
                            callback.onFailure(code, msg);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    public static void download(String url, final File target, final FileDownloadCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Request request = new Request.Builder().url(url).build();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    body.close();
                    post(false);
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                long start = System.currentTimeMillis();
                target.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, speed);
                            }
                        });
                    }
                } catch (IOException e) {
                    post(false);
                    return;
                }
                post(true);
            }

            private void post(final boolean done) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            callback.onDone();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }
}
