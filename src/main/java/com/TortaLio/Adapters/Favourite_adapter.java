/*
 * Binds Design_list items into fav_item rows showing an image loaded with Image_picasso and the
 * design title. Tapping a row passes the design id to SharePref.id_get and puts a Meeting fragment
 * into R.id.content, adding the step to the back stack under "Meeting" so Back returns to this
 * list. Unlike Design_list_adapter, these rows have no favourite toggle and no entry animation.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Fragments.Meeting;
import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.models.Design_list;

import java.util.ArrayList;

public   class  Favourite_adapter extends BaseAdapter {

    Context context;
     ArrayList<Design_list> Design_ArrayList;

    Favourite_adapter.Holder holder;
    View view;
    Fragment fragment;

    public Favourite_adapter(Context context, ArrayList<Design_list> vector, Fragment fragment) {
        this.context = context;
        this.Design_ArrayList = vector;
        this.fragment=fragment;
    }


    @Override
    public int getCount() {
        return Design_ArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so row data must be read by index from
        // Design_ArrayList.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        this.view = view;
        // A Holder is inflated and attached as the tag only for new rows; recycled rows reuse the
        // Holder stored in their tag.
        if (this.view == null){
            this.view =  LayoutInflater.from(context).inflate(R.layout.fav_item, null);
            holder = new Holder(this.view);
            this.view.setTag(holder);

        }
        else {
            holder = (Holder) view.getTag();
        }

        Image_picasso.loadimg(Design_ArrayList.get(i).getURLDesign(), context, holder.Category_image);
        holder.Design_Name.setText(Design_ArrayList.get(i).getDesignTitle());
        // The listener is set again on every bind, so the captured position i always matches the
        // item the row currently shows.
        holder.Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    SharePref.id_get(context , Design_ArrayList.get(i).getDesignId());
                    fragment.getFragmentManager().beginTransaction().addToBackStack("Meeting").replace(R.id.content, new Meeting()).commit();

                }catch (Exception e){

                }
            }
        });

        return this.view;
    }

    public void AddListItemToAdapter() {

        notifyDataSetChanged();
    }

    /**
     * Looks up the image, title and container views once per inflated row, so rebinding needs no
     * further findViewById calls.
     */
    public class Holder {
        private View view;
        private ImageView Category_image,Fav_btn;
        private TextView Design_Name,Design_Price;
        private RelativeLayout Container;

        public Holder(View view) {


            this.view = view;
            Category_image = view.findViewById(R.id.Category_image);
            Design_Name = view.findViewById(R.id.Design_Name);
            Container = view.findViewById(R.id.Container);
        }
    }





}
