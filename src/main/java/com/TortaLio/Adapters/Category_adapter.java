/*
 * Binds a list of Filll_data categories into home_item rows, each showing an image loaded through
 * Image_picasso and a title. Tapping a row stores the category id with SharePref.id_setCategory,
 * puts a Sub_Catgory fragment into R.id.content on the back stack, and copies the title into the
 * static subcategory field. The adapter keeps a reference to the caller's list rather than a copy,
 * so callers change that list and then call AddListItemToAdapter to redraw.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Fragments.Sub_Catgory;
import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.models.Filll_data;

import java.util.ArrayList;

public   class  Category_adapter extends BaseAdapter {

    Context context;
     ArrayList<Filll_data> Category_ArrayList;

    Category_adapter.Holder holder;
    View view;
    Fragment fragment;

    /**
     * Shared by all instances and overwritten on every tap, so it holds the title of the most
     * recently tapped category.
     */
    public static  String subcategory ="";

    public Category_adapter(Context context, ArrayList<Filll_data> vector, Fragment fragment) {
        this.context = context;
        this.Category_ArrayList = vector;
        this.fragment=fragment;
    }


    @Override
    public int getCount() {
        return Category_ArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so code that needs a row's data must index Category_ArrayList by position
        // itself.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        this.view = view;
        if (this.view == null){
            this.view =  LayoutInflater.from(context).inflate(R.layout.home_item, null);
            // The entry animation runs only when a row is newly inflated, not when a recycled view
            // is rebound. Even positions use left_right and odd ones use right_left; for example,
            // position 3 gives 3 % 2 = 1, which selects right_left.
            Animation animation = AnimationUtils.loadAnimation(context, (  i % 2 == 0)  ? R.anim.left_right :R.anim.right_left);
            this.view.startAnimation(animation);
            holder = new Holder(this.view);
            this.view.setTag(holder);

        }
        else {
            holder = (Holder) view.getTag();
        }

        Image_picasso.loadimg(Category_ArrayList.get(i).getCatIdUrl(), context, holder.Category_image);

        holder.Category_Title.setText(Category_ArrayList.get(i).getCatTitle());


        // A new listener replaces the old one on every bind, so a recycled view always acts on the
        // position i it is currently showing.
        holder.Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The id is saved before the transaction, and commit() only schedules the
                    // fragment swap, so both the saved id and the subcategory title are in place
                    // before the transaction runs.
                    SharePref.id_setCategory(context , Category_ArrayList.get(i).getCatId());
                    fragment.getFragmentManager().beginTransaction().addToBackStack("Sub_Category").replace(R.id.content, new Sub_Catgory()).commit();
                    subcategory =Category_ArrayList.get(i).getCatTitle();

                }catch (Exception e){

                }


            }
        });


        return this.view;
    }

    public void AddListItemToAdapter() {

        notifyDataSetChanged();
    }

    public class Holder {
        private View view;
        private ImageView Category_image;
        private TextView Category_Title;
        private RelativeLayout Container;

        public Holder(View view) {


            this.view = view;
            Category_image = view.findViewById(R.id.Category_image);
            Category_Title = view.findViewById(R.id.Category_Title);
            Container = view.findViewById(R.id.Container);


        }

    }


}
