package com.quavonex.reader.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavonex.reader.AppTest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reads the server's state the way the app asks for it: one form call, the reply's object. */
abstract class MeAppTest extends AppTest {

    protected String ask(String method, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + method).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("object");
        }
    }

    protected JSONObject user(String userId) throws Exception {
        return JSON.parseObject(ask("getUserInfo", "userid", userId));
    }
}
