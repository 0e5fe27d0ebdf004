/*
 * Binds a list of items to image cells. Subclasses only say how an item yields its URL. The base
 * class inflates each cell, loads that URL into it and makes a tap start GifViewActivity with the
 * URL under the "url" extra.
 */
package dil.heart.hd.gif.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import boys.attitude.quotes.wallpapers.hd.photos.R;

import com.bumptech.glide.Glide;

import dil.heart.hd.gif.GifViewActivity;

import java.util.ArrayList;

/**
 * A grid of images: each cell loads its item's URL with Glide and opens GifViewActivity on a tap.
 */
abstract class GridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The caller's own list, kept without a copy, so its current size and order decide what the
     * grid shows.
     */
    private final ArrayList<T> items;

    GridAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    abstract String url(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The root of grid_item must
        // be an ImageView, since binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener can capture it; each bind sets a new listener, so a recycled
        // cell opens the URL of the item it now shows.
        final String url = url(items.get(position));
        Glide.with(context).load(url).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GifViewActivity.class).putExtra("url", url));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
