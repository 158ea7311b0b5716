/*
 * Binds material_data items into material_list_item rows, each with a title, an image, and a strip
 * of PDF icons with one icon per URL returned by getPdfUrl. Tapping an icon puts a Show_Pdf
 * fragment into R.id.content on the back stack and stores the chosen URL in the static Url_Pdf
 * field. The icon strip is rebuilt from scratch on every bind.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Fragments.Show_Pdf;
import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.TortaLio.models.material_data;

import java.util.ArrayList;

public class Material_adapter extends BaseAdapter {

    Context context;
    ArrayList<material_data> Material_ArrayList;

    Material_adapter.Holder holder;
    View view;
    Fragment fragment;

    public Material_adapter(Context context, ArrayList<material_data> vector, Fragment fragment) {
        this.context = context;
        this.Material_ArrayList = vector;
        this.fragment=fragment;
    }


    @Override
    public int getCount() {
        return Material_ArrayList.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        this.view = view;


        if (this.view == null){
            this.view =  LayoutInflater.from(context).inflate(R.layout.material_list_item, null);
            holder = new Holder(this.view);
            this.view.setTag(holder);
        }
        else {
            holder = (Holder) view.getTag();
        }

        // A recycled row still holds the icons of its previous position, so the layout is emptied
        // before new icons are added; without this, icons would pile up as the list scrolls.
        holder.Material_Layout.removeAllViews();
        holder.Name_Material.setText(Material_ArrayList.get(i).getCatTitle());
        Image_picasso.loadimg(Material_ArrayList.get(i).getCatIdUrl(), context, holder.Material_image);

        holder.Material_Layout.removeAllViews();
        // Adds one 90 by 90 pixel icon per URL; for example, an item with three URLs gets three
        // icons, and an empty URL list leaves the strip empty.
        for (  int  j = 0; j <  Material_ArrayList.get(i).getPdfUrl().size(); j++){

            Log.d("Material_ArrayList", Material_ArrayList.get(i).getPdfUrl().get(j));
            ImageView Pdf_icon = new ImageView(context);
            Pdf_icon.setLayoutParams(new ViewGroup.LayoutParams(90,90));
            Pdf_icon.setImageResource(R.drawable.pdficon);
            holder.Material_Layout.addView(Pdf_icon);

            // The loop variable is copied into a final local because the anonymous listener can
            // only capture effectively final values; this copy fixes which URL each icon opens.
            final  int Index_pdf=j;

            Pdf_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // commit() only schedules the transaction, so Url_Pdf is assigned on the next
                    // line before the Show_Pdf transaction runs on the main thread.
                    fragment.getFragmentManager().beginTransaction().addToBackStack("Show_pdf").replace(R.id.content, new Show_Pdf()).commit();
                    Url_Pdf=Material_ArrayList.get(i).getPdfUrl().get(Index_pdf);

                }
            });

        }




        return this.view;
    }

    public void AddListItemToAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Adds one TextView showing "testing..." per URL of the given position, placed into the
     * Material_Layout of the holder most recently set by getView.
     */
    public  void getpdfs(int position){

        for (  int  j = 0; j < Material_ArrayList.get(position).getPdfUrl().size(); j++){

            Log.d("Material_ArrayList", Material_ArrayList.get(position).getPdfUrl().get(j));
            TextView Pdf_icon = new TextView(context);
            Pdf_icon.setText("testing...");
            holder.Material_Layout.addView(Pdf_icon);

        }


    }

    public class Holder {
        private View view;
        private ImageView Material_image,Fav_btn;
        private TextView Name_Material,Design_Price;
        private LinearLayout Material_Layout;

        public Holder(View view) {


            this.view = view;
            Material_image = view.findViewById(R.id.Material_image);
            Name_Material = view.findViewById(R.id.Name_Material);
            Material_Layout = view.findViewById(R.id.Material_Layout);

        }

    }

    /**
     * Shared by all instances and overwritten on each icon tap, so it holds the URL of the most
     * recently tapped PDF icon.
     */
    public static String Url_Pdf ="";



}
