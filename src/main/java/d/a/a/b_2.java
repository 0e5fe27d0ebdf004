/*
 * Converts an object into an ab. Adapter d writes it as UTF-8 text into an in-memory c_2 buffer,
 * using settings copied from c, and the buffer's contents are returned with a JSON content type.
 */
package d.a.a;

import b.ab;
import b.v;

import c.c_2;
import c.c_2$1;

import com.e.a.r;

import d.e;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class b_2<T> implements e {
    private static final v a = v.a("application/json; charset=UTF-8");
    private static final Charset b_4 = Charset.forName("UTF-8");

    private final com.e.a.e c;
    private final r<T> d;

    b_2(com.e.a.e gson, r<T> adapter) {
        c = gson;
        d = adapter;
    }

    @Override
    public final Object a(Object value) throws IOException {
        c_2 buffer = new c_2();
        Writer writer = new OutputStreamWriter(new c_2$1(buffer), b_4);
        com.e.a.e localGson = c;
        // Flag b writes the fixed prefix in front of the value text. Flag c sets the indent to two
        // spaces and the separator to ": ".
        if (localGson.b) {
            writer.write(")]}'\n");
        }
        com.e.a.d.c_2 jsonWriter = new com.e.a.d.c_2(writer);
        if (localGson.c) {
            if ("  ".length() == 0) {
                jsonWriter.c = null;
                jsonWriter.d = ":";
            } else {
                jsonWriter.c = "  ";
                jsonWriter.d = ": ";
            }
        }
        jsonWriter.f = localGson.a;
        d.a(jsonWriter, (T) value);
        jsonWriter.close();
        return ab.a(a, buffer.l());
    }
}
