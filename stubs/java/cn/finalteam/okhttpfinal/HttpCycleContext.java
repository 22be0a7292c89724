// Stand-in for OkHttpFinal's HttpCycleContext: a screen whose requests share one task key.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
