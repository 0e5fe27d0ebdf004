/*
 * Tests the favourites screen against a fav table written straight into its database before the
 * activity is set up. It covers the cell count, which layouts show when the list is empty or full,
 * the Clear menu, a tap on a cell and the Up arrow.
 */
package dil.heart.hd.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh controller;
     * listsFavouritesAddedWhileAway also uses it to pause and resume the same activity.
     */
    ActivityController<FavActivity> controller = Robolectric.buildActivity(FavActivity.class);

    /**
     * Creates the table if needed and inserts each URL before setup, so the screen finds them on
     * its first start; with no URLs it starts empty.
     */
    FavActivity withFavourites(String... urls) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("fav.db", 0, null);
        db.execSQL("create table if not exists fav(id integer primary key autoincrement,url text)");
        for (String url : urls) {
            db.execSQL("insert into fav(url) values(?)", new Object[]{url});
        }
        return controller.setup().get();
    }

    /**
     * Counts adapter items, not laid-out children, so no looper idling is needed before reading
     * it.
     */
    static int cells(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void listsFavouritesAddedWhileAway() throws Exception {
        FavActivity activity = withFavourites();
        assertEquals(0, cells(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl1).getVisibility());

        // Adds a favourite through the viewer's button while the list screen stays created, then
        // pauses and resumes the list to check that it picks up the new row.
        Intent intent = new Intent(activity, GifViewActivity.class).putExtra("url", base + "/pins/pin6.png");
        Robolectric.buildActivity(GifViewActivity.class, intent).setup().get().findViewById(R.id.favorite).performClick();
        controller.pause().resume();
        assertEquals(1, cells(activity));
        // Empty and non-empty lists swap which of rl1 and rl2 is visible.
        assertEquals(View.GONE, activity.findViewById(R.id.rl1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl2).getVisibility());
    }

    @Test
    public void clearEmptiesTheList() {
        FavActivity activity = withFavourites(base + "/pins/pin1.png", base + "/pins/pin2.png");
        assertEquals(2, cells(activity));
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals("Clear List", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cells(activity));
        // Checks the table itself as well as the adapter.
        assertEquals(0, activity.db.rawQuery("select * from fav", null).getCount());
    }

    @Test
    public void tappingACellOpensTheImage() throws Exception {
        FavActivity activity = withFavourites(base + "/pins/pin7.png");
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Cells exist only after layout, so the test waits for the one child before clicking it.
        idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(base + "/pins/pin7.png", started.getStringExtra("url"));
    }

    /** Robolectric carries out no navigateUpTo, so this checks what the Up arrow hands to it. */
    @Test
    public void upLeadsBackToMainActivity() {
        AppCompatActivity[] screens = {withFavourites(), Robolectric.setupActivity(GifViewActivity.class)};
        for (AppCompatActivity screen : screens) {
            assertEquals(ActionBar.DISPLAY_HOME_AS_UP, screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            assertEquals(MainActivity.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
        }
    }
}
