/*
 * Provides helpers that the Robolectric tests share: starting StandIns, replacing the app's API
 * with one whose calls all fail, and waiting for asynchronous results. Tests use waitFor to see
 * Retrofit callbacks, which are posted to the main looper and run only when it is idled.
 */
package com.jallelia.oaknet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallelia.oaknet.api.OaknetApi;
import com.jallelia.oaknet.app.OaknetApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import oaknet.stubs.StandIns;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public final class TestSupport {

    public static void startStandIns() {
        StandIns.start();
    }

    /** Points the app's Oaknet API at a path the stand-ins don't serve: each call gets HTTP 404, no body. */
    public static void failOaknetCalls() throws ReflectiveOperationException {
        OaknetApplication app = OaknetApplication.getInstance();
        // mOaknetApi is private, so it is replaced by reflection. The new client keeps the
        // configured base URL with "missing/" appended, and the trailing slash keeps to Retrofit's
        // rule that a base URL ends in "/".
        Field api = OaknetApplication.class.getDeclaredField("mOaknetApi");
        api.setAccessible(true);
        api.set(app, new Retrofit.Builder().baseUrl(app.getString(R.string.oaknet_base_url) + "missing/")
                .addConverterFactory(SimpleXmlConverterFactory.create()).build().create(OaknetApi.class));
    }

    /** Runs the main looper, where Retrofit hands its answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Checks the condition every 20 ms for up to 10 seconds. The looper is idled before each
        // check so that callbacks already queued run first.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
