// Replacement for the file-download library: a listener type that downloadImage sets and nothing calls.
package com.c;

public interface f_2 {
}
