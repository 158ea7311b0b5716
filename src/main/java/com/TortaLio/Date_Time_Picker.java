/*
 * Shows a dialog listing the date strings passed in the "Dates" argument. A tap writes the chosen
 * string into the field that Date_Field returns, and subclasses override that method to target
 * another screen's field. Under Arabic the field is also aligned to the end. The dialog closes
 * after each tap, whether or not anything was written.
 */
package com.TortaLio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.TortaLio.Adapters.Date_Time_Adapter;
import com.TortaLio.Fragments.Meeting;

import java.util.ArrayList;

/**
 * Lists the strings passed as "Dates". A pick is written into Meeting.Date_Event only when
 * "selectdate" is "Date".
 */
public class Date_Time_Picker extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.date_time, container);
        ListView Available_Dates_timess = root.findViewById(R.id.Picker_list);
        // The click handler indexes this same list with the tapped position, so the adapter must
        // be built from it unchanged.
        ArrayList<String> Date_Time_Available = getArguments().getStringArrayList("Dates");
        Available_Dates_timess.setAdapter(new Date_Time_Adapter(getContext(), Date_Time_Available));
        // The title is dropped here, before the dialog's window receives its content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Available_Dates_timess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For any other "selectdate" value a tap only closes the dialog.
                if (getArguments().getString("selectdate").equals("Date")) {
                    Date_Field().setText(Date_Time_Available.get(i));
                    if(SharePref.get_Lang_app(getContext()).equals("ar")){
                        Date_Field().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                }
                getDialog().dismiss();
            }
        });
        return root;
    }

    /**
     * The date field of the screen that opened the picker.
     */
    EditText Date_Field() {
        return Meeting.Date_Event;
    }
}
