/*
 * Confirms a completed payment. On display it hides the toolbar and resets Navdrwayr's shared
 * selection state, and Done returns to Home_Fragement.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;

public class Suceessfuly_Pay extends Fragment {

    Fragment fragment;
    Button Done_Pay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suceessfuly__pay, container, false);
        Navdrwayr.toolbar.setVisibility(View.GONE);
        // Style_id goes back to 0 and Includes_id is emptied, so values chosen before payment do
        // not carry over to later screens that read these static fields.
        Navdrwayr.Style_id = 0;
        Navdrwayr.Includes_id.clear();
        Done_Pay = view.findViewById(R.id.Done_btn);
        Done_Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment = new Home_Fragement();
                // The transaction is added to the back stack under the name "Category", so
                // pressing Back from home returns to this screen.
                getFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();

            }
        });
        return view;
    }
}
