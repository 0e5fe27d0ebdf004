/*
 * Loads image search results page by page and shows the entries that have images in a two-column
 * staggered grid through DpAdapter. onCreate initialises the StartApp SDK, creates table fav in
 * fav.db, and sends the first request with an empty bookmarks list through performRequest. Each
 * successful response stores its next cursor with PreferenceManager.Setnextcursor. The scroll
 * listener's onLoadMore sends that cursor, appends results to the same list and notifies the
 * adapter. The menu opens FavActivity, and back needs two presses within two seconds.
 */
package dil.heart.hd.gif;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import com.airbnb.lottie.LottieAnimationView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dil.heart.hd.gif.Adapter.DpAdapter;
import dil.heart.hd.gif.Utils.EndlessParentScrollListener;
import dil.heart.hd.gif.Utils.Global;
import dil.heart.hd.gif.Utils.PreferenceManager;
import dil.heart.hd.gif.model.MyData;
import dil.heart.hd.gif.model.Results;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * These three values go unchanged as the first three arguments of every search call.
     */
    String sourceToken = "798637f";
    String scopeStatus = "active";
    String requestedWithHeader = "XMLHttpRequest";
     RecyclerView recyclerView;
     public static String searchTerm = "ganesha";
    DpAdapter mrecyclerAdapter;
    /**
     * Shared by both request paths: performRequest clears and refills it, onLoadMore appends to
     * it, and the adapter is built on it.
     */
    ArrayList<Results> results = new ArrayList<Results>();
    SQLiteDatabase db;
    RelativeLayout rl1, rl2;
    boolean doubleBackToExitPressedOnce = false;

    LottieAnimationView pb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_main);

        setTitle(getString(R.string.app_name).toUpperCase());
        db = openOrCreateDatabase("fav.db", MODE_PRIVATE, null);
        // Same schema as in FavActivity. "if not exists" leaves rows from earlier launches in
        // place.
        db.execSQL("create table if not exists fav(id integer primary key autoincrement,url text)");
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);

        recyclerView = findViewById(R.id.recycler_view);
        pb = findViewById(R.id.pb);
        recyclerView.setNestedScrollingEnabled(false);
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        NestedScrollView nestedScrollView = findViewById(R.id.scrollView);
        nestedScrollView.setOnScrollChangeListener(new EndlessParentScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The query text comes from R.string.query, and bookmarks holds the cursor saved
                // from the last response. The first request in onCreate sends an empty list
                // instead.
                String req = "https://www.pinterest.com/resource/BaseSearchResource/get/?data={\"options\": {\n" +
                        "                    \"query\": \""+getString(R.string.query)+"\",\n" +
                        "                    \"bookmarks\": [ "+PreferenceManager.Getnextcursor()+"],\n" +
                        "                    \"scope\": \"pins\"\n" +
                        "                }}";


                try {

                    // The animation is shown before the call and hidden in both callbacks, since a
                    // null body also goes through onFailure.
                    pb.setVisibility(View.VISIBLE);
                    Call<MyData> call = Global.initRetrofit(MainActivity.this).search(sourceToken, scopeStatus, requestedWithHeader, req);
                    call.enqueue(new Callback<MyData>() {
                        @Override
                        public void onFailure(Call<MyData> call, Throwable t) {
                            pb.setVisibility(View.GONE);

                            Toast.makeText(MainActivity.this, "Request Failed!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<MyData> call, Response<MyData> response) {
                            // An error answer has no body and is handled as a failed request.
                            if (response.body() == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }



                            // The cursor is saved before results are added, so the next onLoadMore
                            // sends this page's cursor.
                            PreferenceManager.Setnextcursor(response.body().getnextcrs());

                            for (Results each : response.body().getresults()){
                                // Entries whose getimages() is null are dropped.
                                if(each.getimages()!=null) {

                                    results.add(each);

                                }
                            }
                            pb.setVisibility(View.GONE);
                            // mrecyclerAdapter comes from performRequest's onResponse. Notifying
                            // it refreshes the grid with the appended entries.
                            mrecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception ex) {

                }

            }
        });


        // The first request sends an empty bookmarks array, so no saved cursor is involved.
        String req = "https://www.pinterest.com/resource/BaseSearchResource/get/?data={\"options\": {\n" +
                "                    \"query\": \""+getString(R.string.query)+"\",\n" +
                "                    \"bookmarks\": [ ],\n" +
                "                    \"scope\": \"pins\"\n" +
                "                }}";

        performRequest(req, sourceToken, scopeStatus,requestedWithHeader);

    }


    /**
     * Shows rl1, empties results and sends the search. On success it builds a new DpAdapter over
     * results and hides rl1; on failure it hides rl1 and shows a toast.
     */
    private void performRequest(String req, String source, String scope, String header) {
        showProgress();
        Call<MyData> call = Global.initRetrofit(this).search(source, scope, header, req);
        // The list is emptied before enqueue, so the response starts from an empty list rather
        // than appending to an older page.
        results.clear();
        call.enqueue(new Callback<MyData>() {
            @Override
            public void onFailure(Call<MyData> call, Throwable t) {
                rl1.setVisibility(View.GONE);

                Toast.makeText(MainActivity.this, "Request Failed!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<MyData> call, Response<MyData> response) {
                if (response.body() == null) {
                    // A null body, as with an error status, is handled as a failure, with the
                    // status code in the exception message.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }


                // The saved cursor is what the next onLoadMore sends as bookmarks.
                PreferenceManager.Setnextcursor(response.body().getnextcrs());


                for (Results each : response.body().getresults()){
                    if(each.getimages()!=null) {

                        results.add(each);

                    }
                }

                mrecyclerAdapter = new DpAdapter(MainActivity.this, results);
                recyclerView.setAdapter(mrecyclerAdapter);
                rl1.setVisibility(View.GONE);


            }
        });
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        StartAppAd.onBackPressed(this);
        // The first press arms the flag and shows the toast. A second press within 2000 ms exits.
        this.doubleBackToExitPressedOnce = true;
        SpannableStringBuilder biggerText = new SpannableStringBuilder("Please click BACK again to EXITS");
        biggerText.setSpan(new RelativeSizeSpan(1.35f), 0, biggerText.length(), 0);
        Toast.makeText(this, biggerText, Toast.LENGTH_LONG).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


        /**
         * Only makes rl1 visible. Both callbacks of performRequest hide it again.
         */
        final void showProgress() {
            rl1.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mainmenu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The fav item opens FavActivity. Any other item goes to the default handling.
        if (id ==R.id.fav) {
            Intent i = new Intent(MainActivity.this,FavActivity.class);
            startActivity(i);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        db.close();
    }


}
