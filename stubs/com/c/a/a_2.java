// Replacement for the file-download library: gives the executor that runs downloads.
package com.c.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final a_2 core = new a_2();
    public final DownloadExecutor a = new DownloadExecutor();

    public static a_2 a() {
        return core;
    }

    public static class DownloadExecutor {
        private final ExecutorService downloads = Executors.newFixedThreadPool(3);

        public ExecutorService a() {
            return downloads;
        }
    }
}
