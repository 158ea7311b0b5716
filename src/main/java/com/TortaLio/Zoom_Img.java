/*
 * Dialog that pages through the image strings passed under "imgs" and opens at the index given by
 * "position".
 */
package com.TortaLio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.TortaLio.Adapters.Zoom_Img_Adapter;

public class Zoom_Img extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zooming_img, container);
        ViewPagerFixed photo_viewer = root.findViewById(R.id.PHoto_Editor);
        // The true flag reverses the drawing order of pages; the transformer reshapes them while
        // they are swiped.
        photo_viewer.setPageTransformer(true, new ZoomOutPageTransformer());
        String[] imags = getArguments().getStringArray("imgs");
        int current_item = getArguments().getInt("position");
        photo_viewer.setAdapter(new Zoom_Img_Adapter(getContext(), imags));
        // Set after the adapter so the pages exist; the true flag scrolls to the start page with
        // animation.
        photo_viewer.setCurrentItem(current_item, true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return root;
    }
}
