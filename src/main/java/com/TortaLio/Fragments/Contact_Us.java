/*
 * Builds the contact screen from its layout, without attaching it to the container, and puts the
 * contact heading into the shared title view of Navdrwayr before returning the view.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;

/**
 * Shows the contact text, which the layout holds itself.
 */
public class Contact_Us extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact__us, container, false);
        // Title is a static view of Navdrwayr, so the heading changes each time this screen's view
        // is built.
        Navdrwayr.Title.setText(R.string.contact_us);
        return view;
    }

}
