/*
 * Parses an ad body into T. It reuses the body's cached Reader a, or builds one from body.c() with
 * the content type's charset (falling back to b.a.c_2.e) and caches it. It then reads through
 * adapter b_4, with flag d copied from a.
 */
package d.a.a;

import b.ad;
import b.v;

import com.e.a.r;

import d.e;

import java.io.IOException;
import java.io.Reader;

final class c_2<T> implements e {
    private final com.e.a.e a;
    private final r<T> b_4;

    @Override
    public final Object a(Object o) throws IOException {
        return a((ad) o);
    }

    c_2(com.e.a.e gson, r<T> adapter) {
        this.a = gson;
        this.b_4 = adapter;
    }

    private T a(ad body) throws IOException {
        com.e.a.e gson = this.a;
        Reader reader = body.a;
        if (reader == null) {
            v contentType;
            reader = new ad.a_2(body.c(),
                    (contentType = body.a()) != null ?
                            contentType.a(b.a.c_2.e) : b.a.c_2.e);
            body.a = reader;
        }
        com.e.a.d.a_2 jsonReader = new com.e.a.d.a_2(reader);
        jsonReader.a = gson.d;
        try {
            return b_4.a(jsonReader);
        } finally {
            // Because this is in finally, the body is released whether parsing returns or throws.
            body.close();
        }
    }
}
