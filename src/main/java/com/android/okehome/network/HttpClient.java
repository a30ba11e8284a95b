package com.android.okehome.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.okehome.constants.Constants;
import com.android.okehome.entity.URLEntity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（OkHttp）。每个请求带上公共请求头：sign（调用方事先算好放在 Constants.SIGN）、token、
 * v、t、deviceId、platform、deviceToken、client；回调在主线程执行。
 * 系统属性 okehome.server（如 http://127.0.0.1:8080）设置后，请求发往该地址（只替换协议、主机、端口，路径和参数不变）。
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One shared client, so all calls reuse its connection and thread pools. Connect, read and
     * write each get their own Constants.TIME_OUT-second limit.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(Constants.TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * GET，params 拼在查询串里
     */
    public static void get(String url, Map<String, String> params, JsonResponseHandler handler) {
        HttpUrl.Builder urlBuilder = url(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are dropped entirely: the key is not sent at all, rather than sent
            // empty.
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Headers are read when the request is built, so Constants.SIGN and Constants.TIME must be
        // set before this call.
        execute(request(urlBuilder.build()).get().build(), handler);
    }

    /**
     * POST 表单（application/x-www-form-urlencoded）
     */
    public static void post(String url, Map<String, String> params, JsonResponseHandler handler) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // As in get(), entries with a null value are left out of the form.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        execute(request(url(url)).post(body.build()).build(), handler);
    }

    /**
     * POST JSON 文本（application/json）
     */
    public static void posttwo(String url, String json, JsonResponseHandler handler) {
        execute(request(url(url)).post(RequestBody.create(JSON, json)).build(), handler);
    }

    /**
     * 上传文件（multipart/form-data，文件放在字段 file 里）
     */
    public static void uploadFile(String url, File file, MediaType mediaType, JsonResponseHandler handler) {
        // The part is named after file.getName(). The file is read when OkHttp writes the body,
        // not when this method returns.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file))
                .build();
        execute(request(url(url)).post(body).build(), handler);
    }

    private static HttpUrl url(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The property is read on every request, so changing it affects the next call.
        String server = System.getProperty("okehome.server");
        if (!TextUtils.isEmpty(server)) {
            HttpUrl base = HttpUrl.parse(server);
            // Only scheme, host and port are swapped; path and query, including parameters added
            // in get(), are kept. Without a port in the property, port() gives the scheme default,
            // e.g. 80 for http.
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return httpUrl;
    }

    private static Request.Builder request(HttpUrl url) {
        // header() replaces any earlier value, so each name is sent once. Every value goes through
        // value() because OkHttp rejects null header values.
        return new Request.Builder()
                .url(url)
                .header("sign", value(Constants.SIGN))
                .header("token", value(Constants.TOKEN))
                .header("v", value(Constants.APPVERSION))
                .header("t", value(Constants.TIME))
                .header("deviceId", value(URLEntity.getInstance().getImei()))
                .header("platform", value(Constants.PLAFORM))
                .header("deviceToken", value(Constants.DEVICETOKEN))
                .header("client", value(Constants.CLIENT));
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    private static void execute(Request request, final JsonResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own worker thread; posting to the main looper lets
                // handlers touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read fully here, off the main thread, and can be consumed only
                    // once.
                    body = response.body().string();
                } catch (IOException e) {
                    response.close();
                    // A body read failure goes through the same path as a network failure, so the
                    // handler gets exactly one callback.
                    onFailure(call, e);
                    return;
                }
                // Taken before close() so that only plain values cross to the main thread.
                final boolean successful = response.isSuccessful();
                response.close();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both a 2xx status and a body starting with "{" after
                        // trimming. For example, 200 with "[]" gives "HTTP 200: 不是 JSON 对象", and
                        // 404 gives "HTTP 404".
                        if (successful && body.trim().startsWith("{")) {
                            handler.onSuccess(code, body);
                        } else {
                            handler.onFailure(new IOException("HTTP " + code + (successful ? ": 不是 JSON 对象" : "")));
                        }
                    }
                });
            }
        });
    }
}
