/*
 * Shows saved favourites in the shared image grid, where each stored string is itself the URL to
 * load.
 */
package dil.heart.hd.gif.Adapter;

import android.content.Context;

import java.util.ArrayList;

public class FavAdapter extends GridAdapter<String> {
    public FavAdapter(Context context, ArrayList<String> urls) {
        super(context, urls);
    }

    @Override
    String url(String item) {
        return item;
    }
}
