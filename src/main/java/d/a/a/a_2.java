/*
 * For a requested Type, each method gets an adapter from a through com.e.a.c.a_2.a(type) and wraps
 * it: c_2 turns ad values into objects, b_2 turns objects into ab values.
 */
package d.a.a;

import b.ab;
import b.ad;

import com.e.a.r;

import d.e;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class a_2 extends e.a_2 {
    private final com.e.a.e a;

    public a_2(com.e.a.e gson) {
        a = gson;
    }

    @Override
    public final e<ad, ?> a(Type type,
                            Annotation[] annotations) {
        r<?> adapter = a.a(com.e.a.c.a_2.a(type));
        return new c_2<>(a, adapter);
    }

    @Override
    public final e<?, ab> a(Type type) {
        r<?> adapter = a.a(com.e.a.c.a_2.a(type));
        return new b_2<>(a, adapter);
    }
}
