package com.zallezo.gamebox;

import android.os.Looper;

import com.zallezo.gamebox.stub.GameBoxServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs a test class against the replacement server (stubs/server), started once per class. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static GameBoxServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameBoxServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
