/*
 * Shows the design-options screen: each time its view is created it makes the shared activity
 * toolbar visible, hides the shared search and chat controls, and inflates its own layout.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;

public class Add_Design_options extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add__design_options, container, false);
    }
}
