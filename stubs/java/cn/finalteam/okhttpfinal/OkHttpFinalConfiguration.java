// Stand-in for OkHttpFinal's OkHttpFinalConfiguration: common params, headers and client settings.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.Interceptor;

public class OkHttpFinalConfiguration {
    final List<Part> commenParams;
    final Headers commenHeaders;
    final long timeout;
    final List<Interceptor> interceptors;
    final CookieJar cookieJar;
    final boolean retryOnConnectionFailure;
    final boolean debug;

    private OkHttpFinalConfiguration(Builder b) {
        commenParams = b.commenParams;
        commenHeaders = b.commenHeaders;
        timeout = b.timeout;
        interceptors = b.interceptors;
        cookieJar = b.cookieJar;
        retryOnConnectionFailure = b.retryOnConnectionFailure;
        debug = b.debug;
    }

    public static class Builder {
        private List<Part> commenParams = new ArrayList<>();
        private Headers commenHeaders = new Headers.Builder().build();
        private long timeout = 30000L;
        private List<Interceptor> interceptors = new ArrayList<>();
        private CookieJar cookieJar = CookieJar.NO_COOKIES;
        private boolean retryOnConnectionFailure;
        private boolean debug;

        public Builder setCommenParams(List<Part> params) {
            commenParams = params;
            return this;
        }

        public Builder setCommenHeaders(Headers headers) {
            commenHeaders = headers;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retry) {
            retryOnConnectionFailure = retry;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
