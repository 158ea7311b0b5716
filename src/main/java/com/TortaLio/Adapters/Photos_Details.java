/*
 * RecyclerView adapter that shows one photo per row, loading each URL in Photos_Fill into the
 * image of the sub_category_item layout. Rows are inflated in onCreateViewHolder and filled by
 * position in onBindViewHolder. A click listener can be stored with setClickListener.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.TortaLio.Image_picasso;
import com.TortaLio.R;

import java.util.ArrayList;

public class Photos_Details extends RecyclerView.Adapter<Photos_Details.ViewHolder> {


    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    ArrayList<String> Photos_Fill;
    Fragment fragment;

    public Photos_Details(Context context, ArrayList<String> Photos_Fill, Fragment fragment) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.Photos_Fill = Photos_Fill;
        this.fragment = fragment;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs the list size each time a new row holder is created.
        Log.d("Photossize",""+Photos_Fill.size());
        View view = mInflater.inflate(R.layout.sub_category_item, parent, false);
        return new ViewHolder(view);
    }

    // loads the photo into each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A recycled holder gets a new load into the same ImageView, and the photo for the new
        // position replaces the old one.
        Image_picasso.loadimg(Photos_Fill.get(position),context,holder.Category_image);


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One row for each URL; an empty list shows no rows.
        return Photos_Fill.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private ImageView Category_image;

        ViewHolder(View itemView) {
            super(itemView);
            Category_image = itemView.findViewById(R.id.Category_image);
        }

    }

    // stores the click listener
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    String getItem(int id) {
        return null;
    }
}
