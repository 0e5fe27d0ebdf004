// Replacement for the file-download library: the listener told when a download ends.
package com.c;

public interface c_2 {
    /** The file is downloaded. */
    void a();

    /** The download failed. */
    void b();
}
