/*
 * Same picker as Time_Picker, but a tapped entry goes into Edit_Meeting's static Start_Time, so it
 * serves the meeting-edit screen. It needs a "Dates" list and a "selectdate" argument set before
 * it is shown.
 */
package com.TortaLio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.TortaLio.Fragments.Edit_Meeting;

import java.util.ArrayList;

public class Time_Picker_editing extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.date_time, container);
        ListView Available_Dates_timess = root.findViewById(R.id.Picker_list);
        ArrayList<String> Date_Time_Available = getArguments().getStringArrayList("Dates");
        Available_Dates_timess.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, Date_Time_Available));
        // Requested in onCreateView, before the dialog's content is set, which is the point
        // Android still accepts window features.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Available_Dates_timess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the value "Time" writes the choice; other values just close the dialog on
                // tap.
                if (getArguments().getString("selectdate").equals("Time")) {
                    Edit_Meeting.Start_Time.setText(Date_Time_Available.get(i));
                    if(SharePref.get_Lang_app(getContext()).equals("ar")){
                        // Under Arabic the chosen time is right-aligned.
                        Edit_Meeting.Start_Time.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    }
                }
                getDialog().dismiss();
            }
        });
        return root;
    }
}
