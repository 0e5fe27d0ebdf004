// Replacement for the file-download library: one download request.
package com.c.f;

import com.c.j;

import java.util.concurrent.Future;

public class a_2 {
    /** Url, folder and file name. */
    public final String b, c, d;
    /** Sequence number in the queue. */
    public int e;
    public Future<?> f;
    public com.c.e_2 l;
    /** Told on the main thread when the download ends. */
    public com.c.c_2 m;
    public com.c.f_2 n;
    public com.c.d_2 o;
    public com.c.b_2 p;
    /** Id, the key in the queue. */
    public int q;
    public j s;

    public a_2(b_2 builder) {
        b = builder.url;
        c = builder.dir;
        d = builder.name;
    }
}
