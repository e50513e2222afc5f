/*
 * Stand-in for the OSET SDK's HTTP client (an ad service; not served). It posts JSON through
 * OkHttp. The system property oset.server (default http://127.0.0.1:8787) takes the place of each
 * URL's scheme, host and port, so the SDK's servers are looked for on this machine.
 */
package com.kc.openset.b;

import android.content.Context;

import com.kc.openset.q.LogcatLogger;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    static HttpUrl onThisMachine(String url) {
        HttpUrl server = HttpUrl.get(System.getProperty("oset.server", "http://127.0.0.1:8787"));
        return HttpUrl.get(url).newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static void post(Context context, String url, Map<String, Object> params, Callback callback) {
        RequestBody body = RequestBody.create(JSON_TYPE, new JSONObject(params).toString());
        Request request = new Request.Builder().url(onThisMachine(url)).post(body).build();
        client.newCall(request).enqueue(callback);
    }

    public static void trackEvent(String url, Context context, String requestId, String posId, int event, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("advertId", posId);
        params.put("event", event);
        params.put("extra", extra);
        post(context, url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogcatLogger.log("ssAd-http", "trackEvent: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
