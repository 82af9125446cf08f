package com.zallezo.gamebox;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.zallezo.gamebox.stub.GameBoxServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs a test class against the replacement server (stubs/server), started once per class. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Shared by every test of a class: data a test changes stays changed for the next test unless
     * that test puts it back.
     */
    protected static GameBoxServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameBoxServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** FileProvider keeps the folders it read in a static cache, but each test has folders of its own. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // A private field read by name; if it is renamed, getDeclaredField throws and every test
        // fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The screens' AsyncTasks still running finish against this test's server, not a stopped one. */
    @After
    public void finishBackgroundTasks() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks in order, so the countdown runs only after every task
        // queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The result of await is ignored: a task still running after 15 seconds does not fail the
        // test.
        done.await(15, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Posted replies are run before each check so the condition sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The pause gives the threads that deliver replies time to post them.
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
