package dil.heart.hd.gif;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import dil.heart.hd.gif.model.Results;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, against the search server's replacement, as the
 * launcher would, and prints the grid of the first page: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, as the launcher would, so a change of launcher activity is
        // followed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // The cast fails if the launcher is no longer MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null);
        System.out.println("The grid holds " + grid.getAdapter().getItemCount() + " cells:");
        for (Results each : activity.results) {
            System.out.println("  " + each.getimages().geturl());
        }
    }
}
