/*
 * Tests the main search screen against the loopback server: the first page, paging by scrolling to
 * the bottom, failed answers to either page, and the tap and menu paths out. Expected URLs have
 * the server base stripped, so they don't depend on the port the server picked.
 */
package dil.heart.hd.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import dil.heart.hd.gif.Utils.Global;
import dil.heart.hd.gif.Utils.PreferenceManager;
import dil.heart.hd.gif.model.Results;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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

    /**
     * A non-null adapter is taken as the sign that the first page has arrived.
     */
    void firstPageShown() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        grid = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null);
    }

    /**
     * First waits until the grid is taller than the scroll view, so there is room to scroll. It
     * then reaches the bottom twice with a one-pixel step back between, so the listener sees two
     * scroll changes that end at the bottom.
     */
    void scrollToTheBottom() throws Exception {
        final NestedScrollView scroll = activity.findViewById(R.id.scrollView);
        idleUntil(() -> grid.getHeight() > scroll.getHeight());
        scroll.scrollTo(0, grid.getHeight());
        scroll.scrollTo(0, scroll.getScrollY() - 1);
        scroll.scrollTo(0, grid.getHeight());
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
        assertEquals(View.GONE, activity.rl1.getVisibility());
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPageOnce() throws Exception {
        firstPageShown();
        scrollToTheBottom();
        // Waits on the data first and then on the laid-out children; five cells and the exact list
        // below show the next page was appended once.
        idleUntil(() -> activity.results.size() >= 5);
        idleUntil(() -> grid.getChildCount() == 5);
        assertEquals(List.of("/pins/pin1.png", "/pins/pin2.png", "/pins/pin3.png", "/pins/pin5.png", "/pins/pin6.png"), urls());
    }

    @Test
    public void errorAnswerToTheNextPageToastsAndHidesTheSpinner() throws Exception {
        firstPageShown();
        // The server can't parse this cursor as "o" plus an offset, so the next-page request gets
        // a 400 answer.
        PreferenceManager.Setnextcursor("not a cursor");
        scrollToTheBottom();
        idleUntil(() -> "Request Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.pb.getVisibility());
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
    public void failedOrErrorAnswerToTheFirstPageToastsAndHidesTheOverlay() throws Exception {
        // Stopping the server makes the first request fail with a refused connection.
        server.stop();
        MainActivity refused = Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> "Request Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refused.rl1.getVisibility());

        // A one-shot socket that reads the request and answers 503 with an empty body, so an HTTP
        // error is tested as well as a network failure.
        ServerSocket failing = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Global reads this property whenever a client is built, so the new activity's request
        // goes to this socket.
        System.setProperty(Global.SEARCH_HOST, "http://127.0.0.1:" + failing.getLocalPort());
        activity = Robolectric.setupActivity(MainActivity.class);
        // accept waits here for the request the new activity sends.
        try (Socket client = failing.accept()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
            while (!request.readLine().isEmpty()) {
                // the request is read to its end before the answer
            }
            client.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes());
        }
        failing.close();
        // Two toasts in all: one for the refused connection and one for the 503.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, activity.rl1.getVisibility());
    }
}
