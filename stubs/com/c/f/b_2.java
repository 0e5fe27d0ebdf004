// Replacement for the file-download library: builds a request from url, folder and file name.
package com.c.f;

public class b_2 {
    final String url, dir, name;

    public b_2(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }
}
