package dil.heart.hd.gif;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.bumptech.glide.Glide;

import dil.heart.hd.gif.Utils.Global;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import searchserver.SearchServer;

/**
 * Starts the search server's replacement on loopback and points the app at it; storage is granted.
 */
public abstract class AppTest {
    SearchServer server;
    String base;

    @Before
    public void startServer() throws Exception {
        // The path is relative to the working directory, so tests run from the project root.
        server = new SearchServer(new File("stubs/searchserver/pins"));
        base = server.start();
        // Set before any activity starts, so each one builds its client against this server.
        System.setProperty(Global.SEARCH_HOST, base);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Glide is a process-wide singleton; tearing it down keeps one test's loads out of the
        // next.
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms make about ten seconds. The real sleep lets server and download
        // threads work, and idling runs what they posted.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
