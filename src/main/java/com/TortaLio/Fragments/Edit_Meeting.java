/*
 * Lets the user move an existing appointment to another day and start time, starting from the
 * values held in My_Appitement_adapter.DDay and DTime. On creation it fetches the schedule once to
 * fill the list of offered days. The start-time list is fetched from the same schedule endpoint on
 * the first tap of the time field, and it is filtered to the day currently shown. Tapping the date
 * field empties the cached times, so a newly chosen day forces a fresh fetch. Continue sends the
 * update only when the date or time text differs from the starting values. On success it clears
 * those values and opens My_Appointement.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.My_Appitement_adapter;
import com.TortaLio.Date_Picker_editing;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.Time_Picker_editing;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.models.shedule_time;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Edit_Meeting extends Fragment {
    /**
     * These fields are static so code outside this fragment can reach them; each onCreateView
     * rebinds them to the newly inflated views.
     */
    public static EditText Date_Event , Start_Time ;
    int ST_H , ST_M  ;
    /**
     * Date_List holds the day strings from the schedule. Time_List caches the start times for the
     * day shown in Date_Event and is empty whenever those times must be fetched again.
     */
    ArrayList<String> Date_List , Time_List   ;
  /**
   * Replaced with a fresh empty map on every onCreateView, so nothing put in it survives a new
   * view.
   */
  public static HashMap<String , Object> Body_Date ;
   Fragment fragment ;

    public Edit_Meeting() { }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit__meeting, container, false);
        Date_Event = view.findViewById(R.id.Select_Date);
        Start_Time = view.findViewById(R.id.Select_Time);
        // Prefills the fields with the appointment being edited; the Continue check later compares
        // against these same two values to detect a change.
        Date_Event.setText(My_Appitement_adapter.DDay);
        Start_Time.setText(My_Appitement_adapter.DTime);
        Navdrwayr.Title.setText(R.string.editmeeting);
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Body_Date = new HashMap<>();

        Date_List = new ArrayList<>();
        Time_List = new ArrayList<>();
        // The call is asynchronous and shows no loading dialog, so Date_List is filled only when
        // the schedule response arrives.
        Get_Details();

        //change direction Text_EditText according local of app
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            //work as EditText
            Start_Time.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            Date_Event.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        Date_Event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptying the cached times makes the next tap on the time field call Get_Times,
                // which rebuilds the list for whatever day is then in Date_Event.
                Time_List.clear();
                Date_Picker_editing date = new Date_Picker_editing();
                Bundle args = new Bundle();
                // Both pickers receive their list under the "Dates" key; "selectdate" is "Date"
                // here and "Time" for the time picker.
                args.putStringArrayList("Dates", Date_List);
                args.putString("selectdate", "Date");
                date.setArguments(args);
                date.show(getFragmentManager(), "show");
            }
        });
        //select start time
        Start_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list means there has been no fetch yet or the date was just changed. In
                // that case Get_Times fetches and opens the picker itself; otherwise the cached
                // list is reused without a network call.
                if (Time_List.size() < 1) {
                    Get_Times();
                } else {
                    Time_Picker_editing Time = new Time_Picker_editing();
                    Bundle args = new Bundle();
                    args.putStringArrayList("Dates", Time_List);
                    args.putString("selectdate", "Time");
                    Time.setArguments(args);
                    Time.show(getFragmentManager(), "show");
                }
            }
        });
        Button button = view.findViewById(R.id.Continue_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The update is skipped only when both texts equal the starting values, so changing
            // either one is enough to send the request. For example, the same date with a new time
            // still calls Update_Meeting.
            if ( Date_Event.getText().toString().equals(My_Appitement_adapter.DDay) && Start_Time.getText().toString().equals(My_Appitement_adapter.DTime)) {
                Toast.makeText(getContext(), R.string.noupdate, Toast.LENGTH_SHORT).show();

            }else
                Update_Meeting();
            }
        });
        return view;
    }

    /**
     * Sends the meeting id with the date and time exactly as they read in the two fields, behind
     * the shared Navdrwayr loading dialog that each callback dismisses.
     */
    private void Update_Meeting() {
        Navdrwayr.dialog.show();
        Call<GeneralResponse> call = APIManager.getInstance().getAPI().updateMeeting(My_Appitement_adapter.meeting_id  , Date_Event.getText().toString() , Start_Time.getText().toString());
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponse generalResponse = response.body();
                    // A successful HTTP response with any other code is ignored: the dialog closes
                    // and the screen stays as it is.
                    if (generalResponse.getResponseCode().equals("200")) {
                        try {
                            // Emptied after a successful update, so later code reading DDay and
                            // DTime sees empty strings rather than the old slot.
                            My_Appitement_adapter.DDay = "";
                            My_Appitement_adapter.DTime = "";
                            fragment = new My_Appointement();
                            // The transaction goes on the back stack, so Back from the appointment
                            // list returns to this edit screen.
                            getFragmentManager().beginTransaction().addToBackStack("My_Appointement").replace(R.id.content, fragment, "findThisFragment").commit();
                        } catch (Exception e) {
                        }
                    }
                } else if (isAdded()) {
                    // Error bodies are read as JSON, and their "message" field is shown in the
                    // shared Splash.progress_dilog. A body that does not parse ends in a toast
                    // with the exception text instead.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Bundle args = new Bundle();
                        args.putString("msg", jObjError.getString("message"));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // The loading dialog is dismissed before the isAdded check, so it closes even if
                // the fragment is no longer attached.
                Navdrwayr.dialog.dismiss();
                if (!isAdded()) return;
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(args);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });
    }
    /**
     * Fetches the schedule and appends each entry's day to Date_List in response order. Errors go
     * to the same message dialog as in Update_Meeting, but no loading dialog is shown.
     */
    private void Get_Details() {
        Call<shedule_time> call = APIManager.getInstance().getAPI().getshedule();
        call.enqueue(new Callback<shedule_time>() {
            @Override
            public void onResponse(Call<shedule_time> call, Response<shedule_time> response) {
                if (response.isSuccessful()) {
                    shedule_time data = response.body();
                    if (data.getResponseCode().equals("200")) {
                        try {
                            // Appends without clearing. Date_List is new and empty when
                            // onCreateView calls this method, and a day repeated in the response
                            // is kept twice.
                            for (int i = 0; i < data.getData().size(); i++) {
                                Date_List.add(data.getData().get(i).getDay());
                            }

                        } catch (Exception e) {
                        }
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Bundle args = new Bundle();
                        args.putString("msg", jObjError.getString("message"));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<shedule_time> call, Throwable t) {
                if (!isAdded()) return;
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(args);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });
    }
    /**
     * Rebuilds Time_List for the day in Date_Event and then opens the time picker; it is called
     * only when the cached list is empty.
     */
    private void Get_Times() {
        Navdrwayr.dialog.show();
        Call<shedule_time> call = APIManager.getInstance().getAPI().getshedule();
        call.enqueue(new Callback<shedule_time>() {
            @Override
            public void onResponse(Call<shedule_time> call, Response<shedule_time> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    shedule_time data = response.body();
                    if (data.getResponseCode().equals("200")) {
                        try {

                            for (int i = 0; i < data.getData().size(); i++) {
                                // An exact string match between the field text and each schedule
                                // day; the start times of every matching entry are appended. For
                                // example, if Date_Event reads the same day as one entry with
                                // three slots, Time_List ends up with those three "from" values.
                                if (Date_Event.getText().toString().equals(data.getData().get(i).getDay())) {

                                    for (int j = 0; j < data.getData().get(i).getTimes().size(); j++) {
                                        Time_List.add(data.getData().get(i).getTimes().get(j).getFrom());
                                    }
                                }
                            }
                            // The picker opens even when no day matched, in which case it gets an
                            // empty list and the next tap fetches again.
                            Time_Picker_editing Time = new Time_Picker_editing();
                            Bundle args = new Bundle();
                            args.putStringArrayList("Dates", Time_List);
                            args.putString("selectdate", "Time");
                            Time.setArguments(args);
                            Time.show(getFragmentManager(), "show");
                        } catch (Exception e) {
                        }
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Bundle args = new Bundle();
                        args.putString("msg", jObjError.getString("message"));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<shedule_time> call, Throwable t) {
                if (isAdded()) {
                    Bundle args = new Bundle();
                    args.putString("msg", getString(R.string.niunternet));
                    Splash.progress_dilog.setArguments(args);
                    Splash.progress_dilog.show(getFragmentManager(), "show");
                }
                // Dismissed after the isAdded check here, so the dialog closes whether or not the
                // fragment is still attached.
                Navdrwayr.dialog.dismiss();
            }
        });
    }
}
