/*
 * Shows the favourite image URLs stored in table fav of the private SQLite file fav.db, as a
 * two-column staggered grid through FavAdapter. loadFav rereads every row into myData, then makes
 * rl2 visible when there are rows or rl1 visible when there are none. It runs in onCreate, on each
 * resume, and after the clear menu action deletes all rows. The database opened in onCreate is
 * closed in onDestroy, and leaving by back takes two presses within two seconds.
 */
package dil.heart.hd.gif;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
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

import dil.heart.hd.gif.Adapter.FavAdapter;

import java.util.ArrayList;

public class FavActivity extends AppCompatActivity {
    SQLiteDatabase db;
    RelativeLayout rl1, rl2;
    private RecyclerView recyclerView;
    FavAdapter mrecyclerAdapter;
    /**
     * Holds the url column of each row. It is cleared at the start of every load, so rows are not
     * listed twice after a resume.
     */
    private ArrayList<String> myData = new ArrayList<>();
    boolean doubleBackToExitPressedOnce = false;
    LottieAnimationView pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.app_name).toUpperCase());
        db = openOrCreateDatabase("fav.db", MODE_PRIVATE, null);
        // The table is also created here, with the same schema as in MainActivity, so this screen
        // works on its own. "if not exists" keeps existing rows.
        db.execSQL("create table if not exists fav(id integer primary key autoincrement,url text)");
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        recyclerView = findViewById(R.id.recycler_view);
        pb = findViewById(R.id.pb);
        recyclerView.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        loadFav();


    }

    private void loadFav() {
        myData.clear();
        // select * returns id, then url, so column index 1 in the loop is the url.
        Cursor c = db.rawQuery("select * from fav", null);

        if (c != null) {
            while (c.moveToNext()) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                myData.add(c.getString(1));
            }
            c.close();
            if (myData.size() > 0) {
                mrecyclerAdapter = new FavAdapter(this, myData);
                recyclerView.setAdapter(mrecyclerAdapter);
            } else {
                // An emptied list switches back to rl1.
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                // An empty adapter replaces any earlier one, so items shown before a clear
                // disappear.
                mrecyclerAdapter = new FavAdapter(this, new ArrayList<String>());
                recyclerView.setAdapter(mrecyclerAdapter);
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.myfmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.clear) {
            db.execSQL("delete from fav");
            Toast.makeText(this, "Clear List", Toast.LENGTH_LONG).show();
            loadFav();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the call in onCreate, this loads twice on first start. On later resumes it
        // picks up favourites added on the image screen.
        loadFav();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        StartAppAd.onBackPressed(this);
        // The first press only arms the flag and shows the toast. A second press within 2000 ms
        // reaches super.onBackPressed and leaves.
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

}
