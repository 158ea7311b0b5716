/*
 * Lets the user pick a meeting date and start time from the server schedule, then opens
 * Design_Details. At creation, Get_Details fills Date_List with the scheduled days, which the date
 * field passes to Date_Time_Picker. The time field needs a date first. It then either reuses
 * Time_List or calls Get_Times to collect the start times for the exact day shown in Date_Event.
 * Continue checks both fields, stores them in the static Body_Date and in
 * List_of_Designs.show_time, and replaces the content with Design_Details.
 */
package com.TortaLio.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.TortaLio.Date_Time_Picker;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.Time_Picker;
import com.TortaLio.models.shedule_time;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Meeting extends Fragment {
    /**
     * Day strings from the schedule, filled once by Get_Details and passed to the date picker.
     */
    ArrayList<String> Date_List;
    /**
     * Start times for the day currently in Date_Event. It is cleared on each date click, so
     * Get_Times refills it for the new day.
     */
    ArrayList<String> Time_List;
    /**
     * Public static, so other classes can reach these fields without an instance of this fragment.
     * Each onCreateView rebinds them to the new views.
     */
    public static EditText Date_Event, Start_Time;
    /**
     * Static map that receives "date" and "time" when Continue succeeds. It is recreated empty on
     * every onCreateView.
     */
    public static HashMap<String, Object> Body_Date;
    Fragment fragment;
    String Open_databaseformat = "", time_DB = "";

    int ST_H, ST_M;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_meeting, container, false);

        Date_Event = (EditText) view.findViewById(R.id.Select_Date);
        Start_Time = (EditText) view.findViewById(R.id.Select_Time);

        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);


        Navdrwayr.Title.setText(R.string.requestmeet);
        Body_Date = new HashMap<>();
        Date_List = new ArrayList<>();
        Time_List = new ArrayList<>();

        Get_Details();

        // In Arabic the date field aligns to START. The time field aligns to END when show_time
        // holds a time chosen earlier in this flow, and to START otherwise.
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            Date_Event.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            if (!List_of_Designs.show_time.equals("")) {
                Start_Time.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                Start_Time.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }

        Date_Event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the times loaded for the previous day, so the next time click fetches them
                // again for whatever date is picked now.
                Time_List.clear();
                Date_Time_Picker newFragment = new Date_Time_Picker();
                Bundle bb = new Bundle();
                bb.putStringArrayList("Dates", Date_List);
                bb.putString("selectdate", "Date");
                newFragment.setArguments(bb);
                newFragment.show(getFragmentManager(), "show");
            }
        });

        Start_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Times depend on the chosen day, so without a date the user only gets a warning
                // and no picker opens.
                if (Date_Event.getText().toString().trim().equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(R.string.datefirst);
                    alertDialog.setNegativeButton(R.string.okaay, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }
                else if (Time_List.size() < 1){
                    Get_Times();
                } else {
                    Time_Picker newFragment = new Time_Picker();
                    Bundle bb = new Bundle();
                    bb.putStringArrayList("Dates", Time_List);
                    bb.putString("selectdate", "Time");
                    newFragment.setArguments(bb);
                    newFragment.show(getFragmentManager(), "show");
                }

            }
        });

        Button Continue = (Button) view.findViewById(R.id.Continue_btn);
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-blank after trimming before the meeting is saved and the
                // screen changes.
                if (Date_Event.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), R.string.Sel_t, Toast.LENGTH_SHORT).show();
                } else
                    if (Start_Time.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), R.string.sel_D, Toast.LENGTH_SHORT).show();
                } else {

                    fragment = new Design_Details();
                    FragmentManager fragmentManager = getFragmentManager();
                    // The back-stack entry is named "Design_Details". On return to
                    // List_of_Designs, that name leads to the full list, not the filtered one.
                    fragmentManager.beginTransaction().addToBackStack("Design_Details").replace(R.id.content, fragment, "findThisFragment").commit();
                    // commit only schedules the transaction, so these puts run before
                    // Design_Details builds its view.
                    Body_Date.put("date", Date_Event.getText().toString());
                    Body_Date.put("time", Start_Time.getText().toString());
                    List_of_Designs.show_time = Start_Time.getText().toString();
                }
            }
        });

        return view;
    }

    /**
     * Fetches the schedule and keeps only each entry's day string in Date_List. An exception
     * inside the loop is swallowed, leaving whatever days were added before it.
     */
    private void Get_Details() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().getAPI().getshedule().enqueue(new Callback<shedule_time>() {
            @Override
            public void onResponse(Call<shedule_time> call, Response<shedule_time> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    shedule_time sh_list = response.body();
                    if (sh_list.getResponseCode().equals("200")) {
                        try {
                            for (int i = 0; i < sh_list.getData().size(); i++) {
                                Date_List.add(sh_list.getData().get(i).getDay());
                            }
                        } catch (Exception e) {

                        }
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Bundle bb = new Bundle();
                        bb.putString("msg", jsonObject.getString("message"));
                        Splash.progress_dilog.setArguments(bb);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<shedule_time> call, Throwable t) {
                // Unlike the success path, this shows the no-internet message before dismissing
                // the spinner. The message needs the fragment to be attached, but the dismiss
                // always runs.
                if (isAdded()) {
                    Bundle bb = new Bundle();
                    bb.putString("msg", getString(R.string.niunternet));
                    Splash.progress_dilog.setArguments(bb);
                    Splash.progress_dilog.show(getFragmentManager(), "show");
                }
                Navdrwayr.dialog.dismiss();
            }
        });
    }
    /**
     * Fetches the whole schedule again and adds the "from" time of every slot whose day string
     * exactly equals the text in Date_Event. For example, a matching day with two slots adds two
     * start times, and the same day listed twice adds the slots of both entries.
     */
    private void Get_Times() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().getAPI().getshedule().enqueue(new Callback<shedule_time>() {
            @Override
            public void onResponse(Call<shedule_time> call, Response<shedule_time> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    shedule_time sh_list = response.body();
                    if (sh_list.getResponseCode().equals("200")) {
                        try {
                            for (int i = 0; i < sh_list.getData().size(); i++) {
                                if (Date_Event.getText().toString().equals(sh_list.getData().get(i).getDay())) {
                                    for (int g = 0; g < sh_list.getData().get(i).getTimes().size(); g++) {
                                        Time_List.add(sh_list.getData().get(i).getTimes().get(g).getFrom());
                                    }
                                }
                            }
                            // The picker opens even when no day matched and Time_List is empty.
                            // Any exception in this block, including one from showing the picker,
                            // is swallowed silently.
                            Time_Picker newFragment = new Time_Picker();
                            Bundle bb = new Bundle();
                            bb.putStringArrayList("Dates", Time_List);
                            bb.putString("selectdate", "Time");
                            newFragment.setArguments(bb);
                            newFragment.show(getFragmentManager(), "show");
                        } catch (Exception e) {
                        }
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Bundle bb = new Bundle();
                        bb.putString("msg", jsonObject.getString("message"));
                        Splash.progress_dilog.setArguments(bb);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<shedule_time> call, Throwable t) {
                // Same order as in Get_Details: the message is shown only while the fragment is
                // attached, and the spinner is dismissed in every case.
                if (isAdded()) {
                    Bundle bb = new Bundle();
                    bb.putString("msg", getString(R.string.niunternet));
                    Splash.progress_dilog.setArguments(bb);
                    Splash.progress_dilog.show(getFragmentManager(), "show");
                }
                Navdrwayr.dialog.dismiss();
            }
        });
    }

}
