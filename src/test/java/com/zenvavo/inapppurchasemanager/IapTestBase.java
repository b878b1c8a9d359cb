/*
 * Base for the purchase-library tests. Before each test it takes the Robolectric application,
 * drops the library's singletons, and starts the local purchase API with the app's credentials on
 * a port the system picks. It then points the base-URL system property at that server. After each
 * test it drops the singletons again, stops the server and puts the property back as it was.
 * waitFor and get cap asynchronous waits at 10 seconds.
 */
package com.zenvavo.inapppurchasemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenvavo.inapppurchasemanager.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import com.zenvavo.laurene.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import purchaseapi.PurchaseApiServer;

/**
 * Each test gets a fresh Application (nothing started by it), the library's process-wide objects
 * made afresh (and dropped after it), and the purchase web API stand-in on a free port of 127.0.0.1 as the base URL.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public abstract class IapTestBase {

    /**
     * Name of the system property that the tests point at the local API.
     */
    static final String BASE_URL = "inapppurchasemanager.baseUrl";

    Application app;
    PurchaseApiServer api;
    private String baseUrl;

    @Before
    public void startApi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        dropSingletons();
        api = new PurchaseApiServer(app.getString(R.string.api_username), app.getString(R.string.api_password));
        // The old value is saved before it is overwritten, so stopApi can restore it, or clear it
        // if it was unset.
        baseUrl = System.getProperty(BASE_URL);
        // start(0) asks for any free port and gives back the bound one; the trailing slash ends
        // the base URL.
        System.setProperty(BASE_URL, "http://127.0.0.1:" + api.start(0) + "/");
    }

    @After
    public void stopApi() throws Exception {
        // Singletons are dropped before the server stops, so none of them carries this test's
        // stored state into the next test.
        dropSingletons();
        api.stop();
        if (baseUrl != null) {
            System.setProperty(BASE_URL, baseUrl);
        } else {
            System.clearProperty(BASE_URL);
        }
    }

    /**
     * Drops the library's process-wide objects: they outlive a test's Application, so a test that
     * stores purchase state calls this after it, and no later test starts paid.
     */
    public static void dropSingletons() throws ReflectiveOperationException {
        clear(Settings.class, "_instance");
        clear(InAppPurchaseManager.class, "instance");
    }

    private static void clear(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        // Passing a null target is how Field.set writes a static field.
        field.set(null, null);
    }

    /** Waits up to 10 s for the condition, letting the main looper run meanwhile. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition first, so one that is already true returns at once. Otherwise each
        // round idles the main looper and sleeps 20 ms, until the condition holds or the 10 s
        // deadline passes.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T> T get(CompletableFuture<T> future) throws Exception {
        // Throws TimeoutException after 10 s, and ExecutionException when the future completed
        // with a failure.
        return future.get(10, TimeUnit.SECONDS);
    }
}
