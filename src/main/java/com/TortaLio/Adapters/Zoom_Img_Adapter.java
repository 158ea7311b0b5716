/*
 * Pager for full-screen zoom: each page inflates zoom_img_item and loads one URL from the array
 * into a PhotoView, the PhotoView library's zoomable image view. The page count follows the array
 * given to the constructor, and each page's view is added and removed by the pager.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class Zoom_Img_Adapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    String[] images;
    View view;
    Fragment fragment;
    ArrayList<String> Images_ArrayList;


    public Zoom_Img_Adapter(Context context, String[] images) {
        this.context = context;
        this.images = images;


        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the inflated root view, and the cast assumes that root is the PhotoView
        // itself.
        return view == (PhotoView) object;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Not attached here; it is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.zoom_img_item, container, false);
        PhotoView Photo_View = view.findViewById(R.id.Photo_View);


        Image_picasso.loadimg(images[position], context, Photo_View);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        // Removes the same root view that instantiateItem added for this page.
        container.removeView((PhotoView) view);
    }
}
