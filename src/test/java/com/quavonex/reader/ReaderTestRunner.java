package com.quavonex.reader;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Robolectric gives the app no native-library folder, so Fresco's SoLoader is put in its own
 * no-op test mode before the app is created.
 */
public class ReaderTestRunner extends RobolectricTestRunner {

    public ReaderTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        // A thread of the last test (a reply, a timer) may have posted to the main looper after its
        // reset; run in this test's set-up, such a message lays out the old views with no app yet.
        sandbox.bootstrappedClass(ShadowPausedLooper.class).getMethod("resetLoopers").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
