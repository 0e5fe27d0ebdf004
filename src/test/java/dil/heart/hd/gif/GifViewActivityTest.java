/*
 * Tests the image viewer, opened with a "url" extra that points at pins on the loopback server. It
 * covers the preview and its progress, the menu toggle, favouriting, and the save, share and
 * set-wallpaper actions. Downloads finish on other threads, so most tests poll with idleUntil.
 */
package dil.heart.hd.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GifViewActivityTest extends AppTest {
    GifViewActivity activity;

    /**
     * Stores the activity in the field as well as returning it, so tests may ignore the result.
     */
    GifViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifViewActivity.class).putExtra("url", url);
        return activity = Robolectric.buildActivity(GifViewActivity.class, intent).setup().get();
    }

    /**
     * String.valueOf turns a missing toast into "null" instead of throwing, so polling can start
     * before any toast exists.
     */
    static void toasted(String text) throws Exception {
        idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Where the tests expect downloads to land: a Gif Wallpapers folder under external storage,
     * with the file named as in the URL.
     */
    File saved(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "Gif Wallpapers"), name);
    }

    @Test
    public void showsTheImageAndHidesTheProgress() throws Exception {
        open(base + "/pins/pin1.png");
        View progress = activity.findViewById(R.id.progress);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertNotNull(((ImageView) activity.findViewById(R.id.image_preview)).getDrawable());
    }

    @Test
    public void menuButtonTogglesTheMenu() {
        open(base + "/pins/pin1.png");
        View menu = activity.findViewById(R.id.menu_layout);
        View button = activity.findViewById(R.id.fab_new);
        button.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        button.performClick();
        // A second click hides the menu as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void favouriteIsStoredOnce() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        open(base + "/pins/pin1.png");
        activity.findViewById(R.id.favorite).performClick();
        assertEquals("Favorite Added!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.favorite).performClick();
        // Clicking again on the same URL must be refused, and the row count below shows that only
        // one row was written.
        assertEquals("Already Favorite Added!", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = activity.openOrCreateDatabase("fav.db", 0, null);
        assertEquals(1, db.rawQuery("select url from fav", null).getCount());
    }

    @Test
    public void saveDownloadsIntoTheAppFolder() throws Exception {
        open(base + "/pins/pin3.png");
        activity.findViewById(R.id.save).performClick();
        toasted("Download Folder Gif Wallpapers");
        // Compares the saved file byte for byte with the served one, so a partial download fails
        // the test.
        assertArrayEquals(Files.readAllBytes(new File("stubs/searchserver/pins/pin3.png").toPath()),
                Files.readAllBytes(saved("pin3.png").toPath()));
    }

    @Test
    public void shareSendsTheDownloadedFile() throws Exception {
        open(base + "/pins/pin2.png");
        activity.findViewById(R.id.share_image).performClick();
        // The chooser is started asynchronously, so the test waits until some start is recorded.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content URI must resolve through the resolver to the same bytes as the saved copy.
        assertArrayEquals(Files.readAllBytes(saved("pin2.png").toPath()),
                activity.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void setWallpaperHandsTheDownloadedBitmapOn() throws Exception {
        open(base + "/pins/pin4.png");
        activity.findViewById(R.id.set_wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(144, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());
    }

    @Test
    public void missingImageHidesTheProgressAndFailsTheDownload() throws Exception {
        // The test expects the server to have no pin by this name. The preview load fails yet must
        // still hide the progress. The save must toast "error", and the download task deletes any
        // file it created, so none is left.
        open(base + "/pins/none.png");
        View progress = activity.findViewById(R.id.progress);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        activity.findViewById(R.id.save).performClick();
        toasted("error");
        assertFalse(saved("none.png").exists());
    }
}
