/*
 * Supplies ViewPager pages that each show one image URL in R.layout.image through Image_picasso.
 * Tapping a page opens a full-screen Zoom_Img dialog that receives the whole URL array and the
 * tapped position. One constructor copies an ArrayList into an array, and the other takes an array
 * directly and leaves fragment and Images_ArrayList unset.
 */
package com.TortaLio.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.TortaLio.Image_picasso;
import com.TortaLio.R;
import com.TortaLio.Zoom_Img;

import java.util.ArrayList;

/**
 * Pages show one image per entry of images.
 */
public class Pager_Adapter_images extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    String[] images;
    View view;
    ArrayList<String> Images_ArrayList;
    Fragment fragment;


    /**
     * The pages show the entries of Images_ArrayList as they are when the adapter is built.
     */
    public Pager_Adapter_images(Context context, ArrayList<String> Images_ArrayList, Fragment fragment) {
        this.context = context;
        this.Images_ArrayList = Images_ArrayList;
        this.fragment = fragment;
        this.images = Images_ArrayList.toArray(new String[0]);
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Pager_Adapter_images(Context context, String[] images) {
        this.context = context;
        this.images = images;


        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count comes from the array, not from Images_ArrayList, so list changes after
        // construction have no effect on it.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view as the page key, so a reference
        // comparison finds the page; the cast assumes that root is a CardView.
        return view == (CardView) object;
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // attachToRoot is false because the view is added to the container explicitly just below,
        // as PagerAdapter expects.
        View view = layoutInflater.inflate(R.layout.image, container, false);
        ImageView Category_image = view.findViewById(R.id.Category_image);


        Image_picasso.loadimg(images[position], context, Category_image);

        container.addView(view);
        Category_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Zoom_Img zoom_img = new Zoom_Img();
                Bundle bundle = new Bundle();
                // The full array and the tapped position are passed so the zoom view opens on the
                // tapped image and can still move to the others.
                bundle.putStringArray("imgs", images);
                bundle.putInt("position", position);
                zoom_img.setArguments(bundle);
                zoom_img.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // The context must be a FragmentActivity, or this cast throws ClassCastException
                // when the image is tapped.
                zoom_img.show(((FragmentActivity) context).getSupportFragmentManager(),
                        "show");
            }
        });
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        // Removes the same root view that instantiateItem added for this page.
        container.removeView((CardView) view);
    }
}
