/*
 * Binds appointment records to list rows. Each row shows the fields of the my_appoitement_data at
 * its position, and from the mydesignimages at the same position in the second list it shows
 * joined style and include names plus a strip of design images. The two lists are read by the same
 * index, so the image list needs at least as many entries as the appointment list, which alone
 * sets the row count. Tapping Edit copies that row's date, time and id into static fields and then
 * swaps Edit_Meeting into R.id.content.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Fragments.Edit_Meeting;
import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.TortaLio.models.my_appoitement_data;
import com.TortaLio.models.mydesignimages;

import java.util.ArrayList;

public class My_Appitement_adapter extends BaseAdapter {

    Context context;
    ArrayList<my_appoitement_data> MyAppotement_ArrayList;
    ArrayList<mydesignimages> MyAppotement_ArrayList_Images;
    /**
     * Static, so these hold the values of the last Edit tap for every adapter instance and outlive
     * the adapter itself.
     */
    public static String DDay;
    public static String DTime;
    public static int meeting_id;
    /**
     * Reassigned on every getView call, so view and holder only ever refer to the row bound most
     * recently.
     */
    View view;
    Holder holder;
    Fragment fragment;

    public My_Appitement_adapter(Context context, ArrayList<my_appoitement_data> MyAppotement_ArrayList, ArrayList<mydesignimages> MyAppotement_ArrayList_Images, Fragment fragment) {
        this.context = context;
        this.MyAppotement_ArrayList = MyAppotement_ArrayList;
        this.fragment = fragment;
        this.MyAppotement_ArrayList_Images = MyAppotement_ArrayList_Images;
    }

    @Override
    public int getCount() {
        // Only the appointment list is counted; position i is also used to index
        // MyAppotement_ArrayList_Images.
        return MyAppotement_ArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View v, ViewGroup viewGroup) {
        view = v;
        // A recycled row already carries its Holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (view == null) {

            // Inflated without a parent, so the layout params set on the XML root are not applied
            // to the row.
            view = LayoutInflater.from(context).inflate(R.layout.myappoitement_item, null);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.Name_Design.setText(MyAppotement_ArrayList.get(i).getCatTitle());
        holder.Paid_Amount.setText(MyAppotement_ArrayList.get(i).getD_paid_amount());
        holder.Design_Area.setText(MyAppotement_ArrayList.get(i).getD_area());
        holder.Design_Day.setText(MyAppotement_ArrayList.get(i).getD_date());
        holder.Total_Price.setText(MyAppotement_ArrayList.get(i).getD_total_price());
        holder.Design_Time.setText(MyAppotement_ArrayList.get(i).getD_time());

        Image_picasso.loadimg(MyAppotement_ArrayList.get(i).getCatIdUrl(), context, holder.Design_image);

        String DesignStyl_Names = "";
        String DesignInclude_Names = "";


        Log.d("ImagesDesign_ArrayList", "" + MyAppotement_ArrayList_Images.size());

        // Names are concatenated with no separator, e.g. ["Modern","Classic"] gives
        // "ModernClassic"; an empty list leaves the text empty.
        for (int e = 0; e < MyAppotement_ArrayList_Images.get(i).getStyleDesign().size(); e++) {
            DesignStyl_Names += MyAppotement_ArrayList_Images.get(i).getStyleDesign().get(e);
        }
        holder.Design_Style.setText(DesignStyl_Names);
        for (int e = 0; e < MyAppotement_ArrayList_Images.get(i).getIncludesDesign().size(); e++) {
            DesignInclude_Names += MyAppotement_ArrayList_Images.get(i).getIncludesDesign().get(e);
        }
        holder.Design_Include.setText(DesignInclude_Names);

        // A recycled row still holds the image views of the row it showed before, so they are
        // cleared before this row's images are added.
        holder.MyDesigns_Layout.removeAllViews();
        for (int e = 0; e < MyAppotement_ArrayList_Images.get(i).getURLDesign().size(); e++) {

            View layout = LayoutInflater.from(context).inflate(R.layout.image_slider, null);
            ImageView imageView = layout.findViewById(R.id.Category_image);
            Image_picasso.loadimg(MyAppotement_ArrayList_Images.get(i).getURLDesign().get(e), context, imageView);

            // Each image fills the strip's width, with 10 pixel margins on the left and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            //Margin between views
            lp.setMargins(10, 0, 10, 0);
            layout.setLayoutParams(lp);

            holder.MyDesigns_Layout.addView(layout);
        }


        holder.Edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener captures the final i from this bind, so it reads the record that
                // was shown when the row was bound.
                DDay = MyAppotement_ArrayList.get(i).getD_date();
                DTime = MyAppotement_ArrayList.get(i).getD_time();
                meeting_id = Integer.valueOf(MyAppotement_ArrayList.get(i).getCatId());
                // The static values are set before the transaction so they are in place when
                // Edit_Meeting is shown; the back stack entry lets Back return to this list.
                fragment.getFragmentManager().beginTransaction().addToBackStack("Edit_Meeting").replace(R.id.content, new Edit_Meeting()).commit();
            }
        });

        return view;
    }


    /**
     * Callers change the shared list in place and then call this so the rows are rebuilt from it.
     */
    public void AddListItemToAdapter() {
        notifyDataSetChanged();
    }

    public class Holder {
        private View view;
        private ImageView Design_image;
        private TextView Name_Design, Total_Price, Paid_Amount, Design_Area, Design_Day, Design_Time, Design_Style, Design_Include;
        RelativeLayout Container;
        private Button Edit_btn;
        private LinearLayout MyDesigns_Layout;

        public Holder(View v) {
            view = v;
            Design_image = view.findViewById(R.id.Design_image);
            Name_Design = view.findViewById(R.id.Name_Design);
            Total_Price = view.findViewById(R.id.Total_Price);
            Paid_Amount = view.findViewById(R.id.Paid_Amount);
            Design_Area = view.findViewById(R.id.Design_Area);
            Design_Day = view.findViewById(R.id.Design_Day);
            Design_Time = view.findViewById(R.id.Design_Time);
            Design_Style = view.findViewById(R.id.Style_Design_Name);
            Design_Include = view.findViewById(R.id.Includes_Design_Name);
            Container = view.findViewById(R.id.Container);
            Edit_btn = view.findViewById(R.id.Edit_btn);
            MyDesigns_Layout = view.findViewById(R.id.MyDesigns_Layout);

        }
    }
}
