/*
 * Holds the image URL of one search result, filled from JSON.
 */
package dil.heart.hd.gif.model;

public class Images {
    private String url;

    public String geturl() {
        return url;
    }
}
