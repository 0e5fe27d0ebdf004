// Replacement for the file-download library: the queue of requests under way.
package com.c.e;

import com.c.f.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class b_2 {
    private static final b_2 queue = new b_2();
    /** Requests under way by id. */
    public final Map<Integer, a_2> a = new ConcurrentHashMap<>();
    /** The last sequence number given. */
    public final AtomicInteger b = new AtomicInteger();

    public static b_2 a() {
        return queue;
    }
}
