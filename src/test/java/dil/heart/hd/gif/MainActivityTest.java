package dil.heart.hd.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import dil.heart.hd.gif.model.Results;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    MainActivity activity;
    RecyclerView grid;

    void firstPageShown() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        grid = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null);
    }

    List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (Results each : activity.results) {
            urls.add(each.getimages().geturl().substring(base.length()));
        }
        return urls;
    }

    @Test
    public void firstPageSkipsResultsWithoutImages() throws Exception {
        firstPageShown();
        assertEquals(List.of("/pins/pin1.png", "/pins/pin2.png"), urls());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPageOnce() throws Exception {
        firstPageShown();
        final NestedScrollView scroll = activity.findViewById(R.id.scrollView);
        idleUntil(() -> grid.getHeight() > scroll.getHeight());
        scroll.scrollTo(0, grid.getHeight());
        scroll.scrollTo(0, scroll.getScrollY() - 1);
        scroll.scrollTo(0, grid.getHeight());
        idleUntil(() -> activity.results.size() >= 5);
        idleUntil(() -> grid.getChildCount() == 5);
        assertEquals(List.of("/pins/pin1.png", "/pins/pin2.png", "/pins/pin3.png", "/pins/pin5.png", "/pins/pin6.png"), urls());
    }

    @Test
    public void tappingACellOpensTheImage() throws Exception {
        firstPageShown();
        idleUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GifViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(base + "/pins/pin2.png", started.getStringExtra("url"));
    }

    @Test
    public void favouritesMenuOpensFavActivity() throws Exception {
        firstPageShown();
        shadowOf(activity).clickMenuItem(R.id.fav);
        assertEquals(FavActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestToasts() throws Exception {
        server.stop();
        Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> "Request Failed!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
