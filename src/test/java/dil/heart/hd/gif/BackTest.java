/*
 * Calls onBackPressed directly on screens set up by Robolectric. It reads the latest toast, the
 * log of ad calls and isFinishing to check what each press does.
 */
package dil.heart.hd.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each screen has its own copy of the rule: Back twice within 2 s exits. */
@RunWith(RobolectricTestRunner.class)
public class BackTest extends AppTest {
    /**
     * The first press must only warn: the screen stays open, the toast shows and one ad call is
     * logged under the StartAppAd tag. The second press must finish the screen. The helper takes
     * any Activity, so the test for each screen reuses it.
     */
    static void secondBackExits(android.app.Activity screen) {
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("Please click BACK again to EXITS", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainActivity() {
        secondBackExits(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void favActivity() {
        secondBackExits(Robolectric.setupActivity(FavActivity.class));
    }

    @Test
    public void gifViewActivity() {
        secondBackExits(Robolectric.setupActivity(GifViewActivity.class));
    }

    @Test
    public void aPressAfterTwoSecondsOnlyWarnsAgain() {
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        screen.onBackPressed();
        // Advances the main looper clock 2001 ms, just past the window, so the next press counts
        // as a new first press and logs a second ad call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
    }
}
