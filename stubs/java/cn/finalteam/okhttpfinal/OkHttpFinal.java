// Stand-in for OkHttpFinal's OkHttpFinal: holds the configuration and the OkHttp client built from it.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpFinalConfiguration configuration = new OkHttpFinalConfiguration.Builder().build();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        this.configuration = configuration;
        client = null;
    }

    OkHttpFinalConfiguration getConfiguration() {
        return configuration;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                    .cookieJar(configuration.cookieJar)
                    .retryOnConnectionFailure(configuration.retryOnConnectionFailure);
            for (Interceptor interceptor : configuration.interceptors) {
                b.addInterceptor(interceptor);
            }
            client = b.build();
        }
        return client;
    }
}
