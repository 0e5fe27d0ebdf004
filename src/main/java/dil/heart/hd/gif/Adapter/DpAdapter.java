/*
 * Shows search results in the shared image grid; each cell loads the URL held by the result's
 * images.
 */
package dil.heart.hd.gif.Adapter;

import android.content.Context;

import dil.heart.hd.gif.model.Results;

import java.util.ArrayList;

public class DpAdapter extends GridAdapter<Results> {
    public DpAdapter(Context context, ArrayList<Results> results) {
        super(context, results);
    }

    @Override
    String url(Results item) {
        return item.getimages().geturl();
    }
}
