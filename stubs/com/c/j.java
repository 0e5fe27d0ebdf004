// Replacement for the file-download library: the status of a request.
package com.c;

public enum j {
    /** Queued. */
    a
}
