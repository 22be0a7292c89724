// Stand-in for OkHttpFinal's RequestParams: form fields, file parts and the task key of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final List<Part> params = new ArrayList<>();
    final Map<String, File> files = new LinkedHashMap<>();
    String httpTaskKey;

    public RequestParams() {
    }

    public void addFormDataPart(String key, String value) {
        if (value == null) {
            value = "";
        }
        params.add(new Part(key, value));
    }

    public void addFormDataPart(String key, File file) {
        files.put(key, file);
    }

    public void setHttpTaskKey(String key) {
        httpTaskKey = key;
    }
}
