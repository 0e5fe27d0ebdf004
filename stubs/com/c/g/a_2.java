// Replacement for the file-download library: the id of a request.
package com.c.g;

public class a_2 {
    /** The same url, folder and file name give the same id. */
    public static int a(String url, String dir, String name) {
        return (url + '\n' + dir + '\n' + name).hashCode();
    }
}
