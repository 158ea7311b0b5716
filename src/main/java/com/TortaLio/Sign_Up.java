/*
 * Android sign-up screen that checks five form fields in a fixed order, registers the user through
 * the API and, on a "201" reply, logs in at once with the same email and password. A successful
 * login stores the customer data and either restarts Navdrwayr or simply finishes, depending on
 * the "From_Home" extra this activity was started with. Both requests read the fields' current
 * text when they run rather than a saved copy. Server and network errors go to the shared alert
 * held in Splash.progress_dilog, so Splash must have run onCreate earlier in the same process.
 */
package com.TortaLio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TortaLio.models.Data;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.models.GenericResponse;
import com.TortaLio.network.APIManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sign_Up extends AppCompatActivity {
    EditText User_Name, Phone_Number, Email_Address, Choose_Password, Confirm_Password;
    Button Get_Started;
    /**
     * Progress dialog shown only around the registration request; the follow-up login runs without
     * it, so nothing on screen signals that second wait.
     */
    Progress_dialog_custome dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign__up);
        User_Name = findViewById(R.id.User_Name);
        Phone_Number = findViewById(R.id.Phone_Number);
        Email_Address = findViewById(R.id.Email_Address);
        Choose_Password = findViewById(R.id.Choose_Password);
        Confirm_Password = findViewById(R.id.Confirm_Password);
        Get_Started = findViewById(R.id.Sign_Up);
        dialog = new Progress_dialog_custome(Sign_Up.this);
        // Only the two password fields are right-aligned for Arabic; the other fields keep
        // whatever gravity the layout gives them.
        if (SharePref.get_Lang_app(Sign_Up.this).equals("ar")) {
            Choose_Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            Confirm_Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        // Back arrow closes the screen without validating or sending anything.
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Get_Started.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run name, phone, email, password, confirmation; the first failure shows
                // its toast and stops, so with an empty name and a bad email only the name message
                // appears.
                if (User_Name.getText().toString().trim().equals("")) {
                    Toast.makeText(Sign_Up.this, R.string.vaildname, Toast.LENGTH_SHORT).show();
                } else {
                    if (Phone_Number.getText().toString().trim().equals("")) {
                        Toast.makeText(Sign_Up.this, R.string.vaildphone, Toast.LENGTH_SHORT).show();
                    } else {
                        if (Email_Address.getText().toString().trim().equals("") || !Email_Address.getText().toString().matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$")) {
                            Toast.makeText(Sign_Up.this, R.string.vaildm, Toast.LENGTH_SHORT).show();
                        } else {
                            // The emptiness check trims but the length check does not, so spaces
                            // count toward the minimum of 6: "abc  " (length 5) fails, "ab   cd"
                            // (length 7) passes.
                            if (Choose_Password.getText().toString().trim().equals("") || Choose_Password.getText().toString().length() < 6) {
                                Toast.makeText(Sign_Up.this, R.string.vaildpass, Toast.LENGTH_SHORT).show();
                            } else {
                                if (Confirm_Password.getText().toString().trim().equals("")) {
                                    Toast.makeText(Sign_Up.this, R.string.vailpass, Toast.LENGTH_SHORT).show();
                                } else {
                                    // Exact comparison with no trimming, so "secret " and "secret"
                                    // count as a mismatch.
                                    if (!Confirm_Password.getText().toString().equals(Choose_Password.getText().toString())) {
                                        Toast.makeText(Sign_Up.this, R.string.dmatch, Toast.LENGTH_SHORT).show();
                                    } else {
                                        callSignupApi();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void callSignupApi() {
        // Shown before the request is queued; each of the two callbacks below dismisses it first.
        dialog.show();
        Log.d("debug", "registrationId:" + Elia.device_token);
        // Arguments go in the order the API method declares: name, password, email, phone, then
        // the device token.
        APIManager.getInstance().getAPI()
                .register(User_Name.getText().toString(),
                        Choose_Password.getText().toString(),
                        Email_Address.getText().toString(),
                        Phone_Number.getText().toString(),
                        Elia.device_token)
                .enqueue(new Callback<GenericResponse<Data>>() {
                    @Override
                    public void onResponse(Call<GenericResponse<Data>> call, Response<GenericResponse<Data>> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            GenericResponse<Data> res_obj = response.body();
                            // Only the code "201" counts as success; a successful HTTP reply
                            // carrying any other code closes the dialog and shows nothing.
                            if (res_obj.getResponseCode().equals("201")) {
                                // 1- take cust_id from data
                                res_obj.getData().getCustId();
                                //2 - save profile data
                                SharePref.Get_Profile_Data(Sign_Up.this, User_Name.getText().toString(),
                                        Email_Address.getText().toString(),
                                        Phone_Number.getText().toString());
                                Toast.makeText(Sign_Up.this, res_obj.getMessage(), Toast.LENGTH_SHORT).show();
                                // Chaining the login leaves the new user signed in without typing
                                // the credentials again.
                                callLoginApi();
                            }
                        } else {

                            // For a non-2xx reply the error body is parsed as JSON and its
                            // "message" shown in the shared alert; a body that is not JSON or has
                            // no "message" ends in the catch and shows the exception text as a
                            // toast.
                            try {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                Bundle args = new Bundle();
                                args.putString("msg", obj.getString("message"));
                                // The shared alert's show adds it only when it is not already
                                // added, so a second error arriving while one is open is not
                                // shown.
                                Splash.progress_dilog.setArguments(args);
                                Splash.progress_dilog.show(getSupportFragmentManager(), "show");
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GenericResponse<Data>> call, Throwable throwable) {
                        // Network failure: the dialog is dismissed and the alert shows the fixed
                        // niunternet string instead of a server message.
                        dialog.dismiss();
                        Bundle args = new Bundle();
                        args.putString("msg", getString(R.string.niunternet));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getSupportFragmentManager(), "show");

                    }
                });
    }

    private void callLoginApi() {
        APIManager.getInstance().getAPI()
                .login(Email_Address.getText().toString(),
                        Choose_Password.getText().toString(),
                        Elia.device_token)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.isSuccessful()) {
                            GeneralResponse login_data = response.body();
                            // Only "200" counts here; any other code leaves the sign-up screen
                            // open with no message even though registration succeeded.
                            if (login_data.getResponseCode().equals("200")) {
                                // 1- take cust_id from data
                                String cust_id = login_data.getData().getCustId();
                                String username = login_data.getData().getCustUsername();
                                String cust_email = login_data.getData().getCustEmail();
                                // 2 - save user data in shareprefrance ...
                                SharePref.Login_Data(Sign_Up.this, cust_id, username, cust_email);
                                //3 - go back to Home and appear any data in home page
                                if (getIntent().getStringExtra("From_Home") != null) {
                                    switch (getIntent().getStringExtra("From_Home")) {
                                        case "Okay":
                                            Intent intent = new Intent(Sign_Up.this, Navdrwayr.class);
                                            // NEW_TASK with CLEAR_TASK empties the back stack, so
                                            // Back from Navdrwayr cannot return to this screen or
                                            // the ones below it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                            break;
                                        case "Okay_profile":
                                            Intent sign_up = new Intent(Sign_Up.this, Navdrwayr.class);
                                            sign_up.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            sign_up.putExtra("From_Home", "Okay_profile");
                                            startActivity(sign_up);
                                            finish();
                                            break;
                                        default:
                                            finish();
                                            break;
                                    }
                                } else {
                                    finish();
                                }
                            }
                        } else {
                            try {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                Bundle args = new Bundle();
                                args.putString("msg", obj.getString("message"));
                                Splash.progress_dilog.setArguments(args);
                                Splash.progress_dilog.show(getSupportFragmentManager(), "show");
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
                        // No dismiss here, because the login request never showed the progress
                        // dialog.
                        Bundle args = new Bundle();
                        args.putString("msg", getString(R.string.niunternet));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getSupportFragmentManager(), "show");

                    }
                });
    }

}
