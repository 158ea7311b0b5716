/*
 * Shows the signed-in user's profile in editable fields, loads it from the server and sends edited
 * values back on a button press. onCreateView binds the views and calls GetProfile, whose callback
 * fills in the name, email, phone and a one-letter initial. The click listener checks the fields
 * and calls UpdateProfile only when all of them pass. Both requests show the host activity's
 * static progress dialog before the call and dismiss it at the start of every callback, and they
 * report errors through the static message dialog held by Splash. When the update returns code
 * "201", the entered values are saved through SharePref and the Profile fragment replaces this
 * one.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Update_Profile extends Fragment {
    /**
     * These view references are assigned in onCreateView, and the network callbacks read them
     * later, so they always point at the most recently inflated layout.
     */
    EditText User_Name;
    Button Update_btn;
    TextView Short_name;
    EditText Phone_Number,Email_Address;
    /**
     * Holds the Profile fragment that is created after a successful update.
     */
    Fragment fragment;
    public Update_Profile() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_update__profile, container, false);
        // Sets the shared toolbar title that the host activity holds statically, so the header
        // changes each time this view is created.
        Navdrwayr.Title.setText(R.string.uppro);
        User_Name=v.findViewById(R.id.User_Name);
        Phone_Number=v.findViewById(R.id.Phone_Number);
        Email_Address=v.findViewById(R.id.Email_Address);
        Short_name=v.findViewById(R.id.User_Name_short);
        Update_btn=v.findViewById(R.id.Update_btn);
        // The load is asynchronous, so text the user types before the response arrives is
        // overwritten when the fields are filled.
        GetProfile();
        Update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so only one toast
                // appears; a field counts as empty when it is blank after trimming.
                if(User_Name.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), R.string.vaildname, Toast.LENGTH_SHORT).show();
                }
                else if(Phone_Number.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), R.string.vaildphone, Toast.LENGTH_SHORT).show();
                }
                else if(Email_Address.getText().toString().trim().equals("")){
                    Toast.makeText(getContext(), R.string.vaildmail, Toast.LENGTH_SHORT).show();
                }
                else if(!Email_Address.getText().toString().matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$")){
                    Toast.makeText(getContext(), R.string.vaildmail, Toast.LENGTH_SHORT).show();
                }
                else {
                    UpdateProfile();
                }
            }
        });
       return v;
    }
    private void GetProfile() {
        Navdrwayr.dialog.show();
        // The stored user id is parsed with Integer.valueOf, so a non-numeric value throws before
        // any request is sent.
        Call<GeneralResponsedata> Call = APIManager.getInstance().getAPI().GetProfile(Integer.valueOf(SharePref.get_user_id(getContext())));
        Call.enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();
                // Fields are filled only when the body code is "200"; any other code dismisses the
                // dialog and shows nothing.
                if (response.isSuccessful()) {
                    GeneralResponsedata generalResponse = response.body();
                    if (generalResponse.getResponseCode().equals("200")) {
                        // Each entry in data overwrites the same fields, so when several entries
                        // are returned the last one is what stays on screen.
                        for (int i=0; i<generalResponse.getData().size(); i++) {
                            User_Name.setText(generalResponse.getData().get(i).getName());
                            Email_Address.setText(generalResponse.getData().get(i).getEmail());
                            Phone_Number.setText(generalResponse.getData().get(i).getMobile());
                            // The initial is the first character of the name; an empty name has none.
                            String name=generalResponse.getData().get(i).getName();
                            // For "Anna" the end index is min(1, 4) = 1, which gives "A"; for ""
                            // it is 0, which gives "".
                            String short_name=name.substring(0,Math.min(1,name.length()));
                            Short_name.setText(short_name);
                        }
                    }
                }else if (isAdded()) {
                    try {
                        // The error body is read as JSON with a "message" key; bad JSON or a
                        // missing key falls to the catch, which toasts the exception text.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Bundle arg = new Bundle();
                        arg.putString("msg", jObjError.getString("message"));
                        // The one static dialog instance is reused, so its arguments are replaced
                        // before every show.
                        Splash.progress_dilog.setArguments(arg);
                        Splash.progress_dilog.show(getFragmentManager(),"show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                // The progress dialog is dismissed before this check, so it closes even after the
                // user has left this screen.
                if (!isAdded()) return;
                Bundle arg = new Bundle();
                arg.putString("msg",getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(arg);
                Splash.progress_dilog.show(getFragmentManager(),"show");
            }
        });
    }
    private void UpdateProfile() {
        Navdrwayr.dialog.show();
        // The values are sent exactly as typed, without trimming; validation only made sure none
        // of them is blank.
        Call<GeneralResponse> Call = APIManager.getInstance().getAPI().updateprofile(User_Name.getText().toString(),Integer.valueOf(SharePref.get_user_id(getContext())),Email_Address.getText().toString(),Phone_Number.getText().toString());
        Call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    // Success is signalled by body code "201", not by the HTTP status; a
                    // successful response with any other code gives no feedback.
                    if (response.body().getResponseCode().equals("201")) {
                        // The fields are read again at response time, so any edit made while the
                        // request was running is what gets stored.
                        SharePref.Get_Profile_Data(getContext(),User_Name.getText().toString(),Email_Address.getText().toString(),Phone_Number.getText().toString());
                        fragment=new Profile();
                        // Adding to the back stack lets Back return to this form from Profile.
                        getFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();
                    }
                }else if (isAdded()) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Bundle arg = new Bundle();
                        arg.putString("msg", jObjError.getString("message"));
                        Splash.progress_dilog.setArguments(arg);
                        Splash.progress_dilog.show(getFragmentManager(),"show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                if (!isAdded()) return;
                Bundle arg = new Bundle();
                arg.putString("msg",getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(arg);
                Splash.progress_dilog.show(getFragmentManager(),"show");

            }
        });
    }
}
