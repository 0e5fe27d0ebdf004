// Replacement for the file-download library: the task that downloads a request's url into its
// folder and file name, then tells its listener on the main thread.
package com.c.e;

import android.os.Handler;
import android.os.Looper;

import com.c.f.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class c_2 implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();
    private final a_2 request;

    public c_2(a_2 request) {
        this.request = request;
    }

    @Override
    public void run() {
        File file = new File(request.c, request.d);
        boolean done = false;
        try (Response response = client.newCall(new Request.Builder().url(request.b).build()).execute()) {
            if (response.isSuccessful()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                done = true;
            }
        } catch (IOException | IllegalArgumentException e) {
            // reported below as a failed download
        }
        if (!done) {
            file.delete();
        }
        b_2.a().a.remove(request.q);
        final boolean ok = done;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    request.m.a();
                } else {
                    request.m.b();
                }
            }
        });
    }
}
