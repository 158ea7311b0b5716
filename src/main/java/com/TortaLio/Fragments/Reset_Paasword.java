/*
 * Lets a signed-in user change their password. The button's handler checks the three password
 * fields in order and shows the first rule that fails as a toast. Only when every check passes
 * does it call callResetApi. That call sends the stored user id with the old and new passwords and
 * keeps the shared Navdrwayr progress dialog open until a reply arrives. It moves to Profile only
 * when the server answers with code "201", and error bodies and network failures go to the shared
 * Splash message dialog.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.network.APIManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reset_Paasword extends Fragment {
    EditText Old_Password, Choose_Password, Confirm_Password, Email_Address;
    Button Reset_Pass;
    Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset__paasword, container, false);
        Navdrwayr.Title.setText(R.string.resetpass);

        Choose_Password = view.findViewById(R.id.Choose_Password);
        Confirm_Password = view.findViewById(R.id.Confirm_Password);
        Old_Password = view.findViewById(R.id.Old_Password);
        Reset_Pass = view.findViewById(R.id.Reset_Pass);
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            Choose_Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            Confirm_Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            Old_Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        }
        Reset_Pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Length is measured on the untrimmed text, and trim only rejects blank input. For
                // example, "12345" fails because 5 < 6, while "12345 " passes with length 6.
                if (Old_Password.getText().toString().trim().equals("") || (Old_Password.getText().toString().length() < 6)) {
                    Toast.makeText(getContext(), R.string.oldpass, Toast.LENGTH_SHORT).show();

                } else if (Choose_Password.getText().toString().trim().equals("") || (Choose_Password.getText().toString().length() < 6)) {
                    Toast.makeText(getContext(), R.string.vaildpass, Toast.LENGTH_SHORT).show();

                } else if (Confirm_Password.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), R.string.vailpass, Toast.LENGTH_SHORT).show();

                } else if (!Confirm_Password.getText().toString().equals(Choose_Password.getText().toString())) {
                    Toast.makeText(getContext(), R.string.dmatch, Toast.LENGTH_SHORT).show();

                } else {

                    callResetApi();
                }
            }
        });

        return view;
    }

    private void callResetApi() {
        Navdrwayr.dialog.show();
        // Integer.valueOf throws NumberFormatException if the stored user id is not a decimal
        // integer, and this happens before any request is sent.
        APIManager.getInstance().getAPI().changePassword(Integer.valueOf(SharePref.get_user_id(getContext())), Old_Password.getText().toString(),
                Choose_Password.getText().toString()).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                Navdrwayr.dialog.dismiss();

                // isSuccessful covers HTTP 2xx, and the body's own response code then decides
                // whether to navigate. A 2xx reply with any code other than "201" only shows its
                // message.
                if (response.isSuccessful()) {

                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getResponseCode().equals("201")) {
                        fragment = new Profile();
                        getFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

                    }
                } else if (isAdded()) {

                    try {
                        // A non-2xx reply is parsed as JSON and its "message" field is shown. If
                        // the body cannot be parsed or has no such field, the exception text is
                        // shown as a long toast instead.
                        JSONObject myResponse = new JSONObject(response.errorBody().string());
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", myResponse.getString("message"));
                        Splash.progress_dilog.setArguments(bundle);
                        Splash.progress_dilog.show(getFragmentManager(), "show");

                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isAdded()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", getString(R.string.niunternet));
                    Splash.progress_dilog.setArguments(bundle);
                    Splash.progress_dilog.show(getFragmentManager(), "show");
                }
                // This runs outside the attached check, so the spinner is cleared even after the
                // fragment has gone.
                Navdrwayr.dialog.dismiss();

            }
        });
    }

}
