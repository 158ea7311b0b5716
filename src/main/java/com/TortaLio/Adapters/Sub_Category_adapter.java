/*
 * Shows subcategories as cards with an image and a title, and plays an entry animation on each
 * bind. Tapping a card saves that subcategory's id through SharePref, then swaps List_of_Designs
 * into R.id.content on the back stack, then clears the query in Navdrwayr's static searchView. Any
 * exception thrown during that click sequence is caught and logged instead of being passed on.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.TortaLio.Fragments.List_of_Designs;
import com.TortaLio.Image_picasso;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.models.Filll_data;

import java.util.ArrayList;

public class Sub_Category_adapter extends RecyclerView.Adapter<Sub_Category_adapter.ViewHolder> {


    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    ArrayList<Filll_data> Sub_Category;
    int pos = 0;
    Fragment fragment;
    /**
     * Overwritten on each bind with that row's animation.
     */
    Animation animation;

    public Sub_Category_adapter(Context context, ArrayList<Filll_data> Sub_Category,Fragment fragment) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.Sub_Category = Sub_Category;
        this.fragment = fragment;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sub_category_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Animations alternate by position: even rows (0, 2, …) use listanim and odd rows (1, 3,
        // …) use subr_l. It runs on every bind, so rows animate again when they scroll back into
        // view.
        animation = AnimationUtils.loadAnimation(context, position % 2 == 0 ? R.anim.listanim : R.anim.subr_l);
        holder.itemView.startAnimation(animation);
        Image_picasso.loadimg(Sub_Category.get(position).getCatIdUrl(), context, holder.Category_image);
        holder.Category_Title.setText(Sub_Category.get(position).getCatTitle());
        holder.Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The id is stored before the fragment switch, so it is already saved when
                    // List_of_Designs is shown.
                    SharePref.id_setSubCategory(context, Sub_Category.get(position).getCatId());
                    fragment.getFragmentManager().beginTransaction().addToBackStack("List_of_Design").replace(R.id.content, new List_of_Designs()).commit();
                    // The second argument false clears the search text without submitting it as a
                    // query.
                    Navdrwayr.searchView.setQuery("", false);
                    Log.d("EXc", "d");
                } catch (Exception e) {
                    // The whole click sequence is in this try, so a failure at any step stops the
                    // remaining steps and only leaves a log entry.
                    Log.d("EXc", e.getMessage());
                }
            }
        });


    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One card for each entry in Sub_Category.
        return Sub_Category.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView Category_image;
        private TextView Category_Title;
        private CardView Container;

        ViewHolder(View itemView) {
            super(itemView);
            Category_image = itemView.findViewById(R.id.Category_image);
            Category_Title = itemView.findViewById(R.id.Category_Title);
            Container = itemView.findViewById(R.id.Container);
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
