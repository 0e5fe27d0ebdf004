/*
 * Shows one image whose address comes in the intent extra url, loaded with Glide while a Lottie
 * animation runs until loading ends. The favorite button adds that address to table fav in fav.db
 * unless a row with the same url already exists. Save, share and set each call downloadImage with
 * an action code. downloadImage queues a download into a folder on external storage, and the
 * callback set in m then decodes the saved file and reports it, shares it or sets it as wallpaper
 * according to the code. fab_new toggles the menu frame, and back needs two presses within two
 * seconds.
 */
package dil.heart.hd.gif;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.c.e_2;
import com.c.f.b_2;
import com.c.f_2;
import com.c.j;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;

public class GifViewActivity extends AppCompatActivity {
    SQLiteDatabase db;
    String url;
    FrameLayout frame;
    ImageButton newFab, set, save, share, favorite;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity);
        // If the extra is absent, url is null, and String.valueOf in the favourite queries turns
        // it into the text "null".
        url = getIntent().getStringExtra("url");


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.app_name).toUpperCase());

        ImageView preview = findViewById(R.id.image_preview);
        frame = findViewById(R.id.menu_layout);
        newFab = findViewById(R.id.fab_new);
        set = findViewById(R.id.set_wallpaper);
        save = findViewById(R.id.save);
        share = findViewById(R.id.share_image);
        favorite = findViewById(R.id.favorite);
        final LottieAnimationView pb = findViewById(R.id.progress);


        // The permission is asked for whenever it is missing, also after an earlier denial.
        if (ContextCompat.checkSelfPermission(GifViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GifViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        // Opened for the favourite lookup and insert, and closed in onDestroy. This screen does
        // not create table fav itself.
        db = openOrCreateDatabase("fav.db", MODE_PRIVATE, null);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(url,"d");

                // This toast appears as soon as downloadImage returns. The callback shows its own
                // message when the file is handled.
                Toast.makeText(GifViewActivity.this, "Download Start", Toast.LENGTH_SHORT).show();
            }
        });

        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup by url keeps the same address from being stored twice. moveToNext is
                // true only when a matching row exists.
                Cursor c = db.rawQuery("select * from fav where url=?", new String[]{String.valueOf(url)});
                if (c != null) {

                    if (c.moveToNext()) {
                        Toast.makeText(GifViewActivity.this, "Already Favorite Added!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only url is given, so id comes from the autoincrement key.
                        db.execSQL("insert into fav(url) values(?)", new Object[]{String.valueOf(url)});
                        Toast.makeText(GifViewActivity.this, "Favorite Added!", Toast.LENGTH_SHORT).show();

                    }
                    c.close();
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadImage(url,"s");

                Toast.makeText(GifViewActivity.this, "Share", Toast.LENGTH_SHORT).show();
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(url,"set");
                // This toast is shown right after queuing. The wallpaper itself is set in the
                // callback, which shows "Wallpaper Set" again only if setBitmap succeeds.
                Toast.makeText(GifViewActivity.this, "Wallpaper Set!", Toast.LENGTH_SHORT).show();
            }
        });


        RequestBuilder<Drawable> request = Glide.with(this).load(url);
        // hide the progress animation once loading finishes, whether it succeeded or failed
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                // Returning false lets Glide carry on with its normal handling, so Glide still
                // updates the view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pb.setVisibility(View.GONE);
                return false;
            }
        });
        request.into(preview);


        newFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and INVISIBLE, so the hidden frame still takes up its
                // space in the layout.
                if (frame.getVisibility() == View.VISIBLE) {
                    frame.setVisibility(View.INVISIBLE);

                } else {
                    frame.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // The first press arms the flag and shows the toast. A second press within 2000 ms
            // closes the screen.
            super.onBackPressed();
            return;
        }
        StartAppAd.onBackPressed(this);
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


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * The value of action decides what happens after the download. "d" only reports the folder,
     * "s" opens a share chooser, and "set" applies the wallpaper; any other value shows nothing.
     * The file is saved in a folder named after app_name under the external storage root.
     */
    public final void downloadImage(String url, final String action){
        // The app folder is made under the shared storage root. Writing there relies on the
        // storage permission requested in onCreate.
        String root = Environment.getExternalStorageDirectory().toString();
        final File file = new File(root, getApplicationContext().getString(R.string.app_name));
        // mkdirs also creates any missing parent folders. It runs only when the folder is absent.
        if(!file.exists())
            file.mkdirs();
        // The name is the last path segment of url; for example, a/b/pic.gif gives pic.gif. The
        // callback rebuilds the saved file's path from the folder and this name.
        final String name = new File(url).getName();
        String path = file.getAbsolutePath();
        // The request is built from url, the folder path and the file name. a_2 then wraps it and
        // holds the listeners set below.
        b_2 downloadRequest = new b_2(url, path, name);
        com.c.f.a_2 request = new com.c.f.a_2(downloadRequest);
        // n, o, p and l get empty anonymous listeners. Only the one in m overrides methods.
        request.n = new f_2() {};
        request.o = new com.c.d_2() {};
        request.p = new com.c.b_2() {};
        request.l = new e_2() {};
        request.m = new com.c.c_2() {
                    @Override
                    public void a() {
                        File imgFile = new File(file + "/" + name);
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        if(action.equals("d"))
                            Toast.makeText(getApplicationContext(), "Download Folder " + getString(R.string.app_name), Toast.LENGTH_SHORT).show();

                        else if(action.equals("s")){
                            // The authority is the package name plus ".provider" and must match a
                            // FileProvider declared for the app. The grant flag lets the receiving
                            // app read the content URI.
                            Uri uri = FileProvider.getUriForFile(GifViewActivity.this, getPackageName() + ".provider", imgFile);
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(share, "Share Image"));
                            Toast.makeText(getApplicationContext(), "Share", Toast.LENGTH_SHORT).show();

                        }

                        else  if (action.equals("set")){
                            WallpaperManager myWallpaperManager
                                    = WallpaperManager.getInstance(getApplicationContext());
                            try {
                                // On IOException the stack trace is printed, and the return skips
                                // the success toast.
                                myWallpaperManager.setBitmap(myBitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            Toast.makeText(getApplicationContext(), "Wallpaper Set", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void b() {

                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();

                    }
                };
        // register the request in the download queue and submit it to the executor
        request.q = com.c.g.a_2.a(request.b, request.c, request.d);
        com.c.e.b_2 queue = com.c.e.b_2.a();
        queue.a.put(request.q, request);
        request.s = j.a;
        // e takes the next value of counter b. incrementAndGet returns a distinct number to each
        // caller.
        request.e = queue.b.incrementAndGet();
        // f keeps what submit returns for the c_2 task that wraps this request.
        request.f = com.c.a.a_2.a().a.a().submit(new com.c.e.c_2(request));
    }
}
