package dil.heart.hd.gif.Utils;

import com.google.gson.Gson;

/**
 * Keeps the cursor of the last search response, which asks for the page after it.
 */
public class PreferenceManager {
    /**
     * Static and never written out, so it lasts only as long as the process.
     */
    private static String nextcursor;

    public static void Setnextcursor(String cursor) {
        nextcursor = cursor;
    }

    /** The cursor as a JSON string, the form that goes inside the bookmarks array of a request. */
    public static String Getnextcursor() {
        // Quoted and escaped, for example o3 becomes "o3"; a null cursor gives the bare word null.
        return new Gson().toJson(nextcursor);
    }
}
