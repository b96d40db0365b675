package com.ixnolio.oxymoney;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WalletStubServer;

/** Base of the app's tests: one stand-in wallet server for the run, the app pointed at it by oxy.server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static WalletStubServer server;

    static {
        try {
            server = WalletStubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("oxy.server", server.origin());
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }
}
