/*
 * Lets the user pick a price range for the design list and keeps that range in static fields of
 * List_of_Designs. The bar's bounds come from List_of_Designs.min and max, and its starting thumbs
 * come from Setmin and Setmax. Every move writes the new range straight back to Setmin and Setmax.
 * Apply then opens a new List_of_Designs on the back stack.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

public class Filter extends Fragment {
    SeekBar Filter_Price ;
    Fragment fragment ;
    int minfilter;
    RangeSeekBar rangeSeekBar ;
    public Filter() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_filter, container, false);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Title.setText(R.string.filter);
       // set min and Max value
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            ((TextView) v.findViewById(R.id.max)).setText(List_of_Designs.min + " KD");
            ((TextView) v.findViewById(R.id.min)).setText(List_of_Designs.max + " KD");
        }else
        {
            ((TextView) v.findViewById(R.id.min)).setText(List_of_Designs.min + " KD");
            ((TextView) v.findViewById(R.id.max)).setText(List_of_Designs.max + " KD");
        }

        // set min and max sellected
        rangeSeekBar = v.findViewById(R.id.rangeSeekbar);
        ((TextView) v.findViewById(R.id.SetMin)).setText(List_of_Designs.Setmin + " KD");
        ((TextView) v.findViewById(R.id.SetMax)).setText(List_of_Designs.Setmax+ " KD");
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(getActivity());
        //set min and max if place where this user allowed
        seekBar.setRangeValues(List_of_Designs.min  , List_of_Designs.max);
        // The bounds are set before the selected values because the selections are placed relative
        // to these bounds.
        rangeSeekBar.setRangeValues(List_of_Designs.min  , List_of_Designs.max);
        //set min and max Selected desing
        rangeSeekBar.setSelectedMinValue(List_of_Designs.Setmin);
        rangeSeekBar.setSelectedMaxValue(List_of_Designs.Setmax);

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                ((TextView) v.findViewById(R.id.SetMin)).setText(minValue + getString(R.string.kd));
                ((TextView) v.findViewById(R.id.SetMax)).setText(maxValue + getString(R.string.kd));
                // Because the values are written back at once, the range is kept even if the user
                // leaves without pressing Apply, and it is what this screen shows the next time it
                // opens.
                List_of_Designs.Setmin =   minValue;
                List_of_Designs.Setmax =   maxValue;
                // Takes effect from the first change callback onward, so later drags report values
                // while the thumb is still moving.
                rangeSeekBar.setNotifyWhileDragging(true);
            }
        });

        Button Apply_btn =v.findViewById(R.id.Apply_btn);
        Apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new List_of_Designs();
                // Added to the back stack, so Back from the new list returns to this filter
                // screen.
                getFragmentManager().beginTransaction().addToBackStack("List_of_Design_Filter").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });


        return v;
    }

}
