package com.TortaLio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TortaLio.models.GeneralResponse;
import com.TortaLio.network.APIManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. It checks the email and password, logs in, saves the login data and then goes on
 * as the "From_Home" extra says.
 */
public class Login extends AppCompatActivity {
    EditText Email_Address, Password;
    Button Log_In;
    TextView Go_Sign_Up;
    Progress_dialog_custome dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Email_Address = findViewById(R.id.Email_Address);
        Password = findViewById(R.id.Password);
        Log_In = findViewById(R.id.Log_In);
        Go_Sign_Up = findViewById(R.id.Go_Sign_Up);
        dialog = new Progress_dialog_custome(Login.this);
        // The password field gets end alignment under Arabic, as on the sign-up screen.
        if (SharePref.get_Lang_app(Login.this).equals("ar")) {
            Password.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Go_Sign_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch source is handed on, so Sign_Up goes on the same way after its login.
                Intent sign_up = new Intent(Login.this, Sign_Up.class);
                sign_up.putExtra("From_Home", getIntent().getStringExtra("From_Home"));
                startActivity(sign_up);
                finish();
            }
        });
        Log_In.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as on the sign-up screen, in this order, and only the first failure
                // shows a toast.
                if (Email_Address.getText().toString().trim().equals("") || !Email_Address.getText().toString().matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$")) {
                    Toast.makeText(Login.this, R.string.vaildm, Toast.LENGTH_SHORT).show();
                } else {
                    if (Password.getText().toString().trim().equals("") || Password.getText().toString().length() < 6) {
                        Toast.makeText(Login.this, R.string.vaildpass, Toast.LENGTH_SHORT).show();
                    } else {
                        callLoginApi();
                    }
                }
            }
        });
    }

    /**
     * Logs in with the email, password and device token. The progress dialog is shown before the
     * call and dismissed at the start of both callbacks.
     */
    private void callLoginApi() {
        dialog.show();
        APIManager.getInstance().getAPI()
                .login(Email_Address.getText().toString(),
                        Password.getText().toString(),
                        Elia.device_token)
                .enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            GeneralResponse login_data = response.body();
                            // Only "200" saves the login data and leaves this screen.
                            if (login_data.getResponseCode().equals("200")) {
                                // 1- take cust_id from data
                                String cust_id = login_data.getData().getCustId();
                                String username = login_data.getData().getCustUsername();
                                String cust_email = login_data.getData().getCustEmail();
                                // 2 - save user data in shareprefrance ...
                                SharePref.Login_Data(Login.this, cust_id, username, cust_email);
                                SharePref.Get_Profile_Data(Login.this, username, cust_email, login_data.getData().getMobile());
                                //3 - go back to Home and appear any data in home page
                                if (getIntent().getStringExtra("From_Home") != null) {
                                    // "Okay" restarts Navdrwayr as a fresh task. "Okay_profile"
                                    // does the same and passes the extra on, so Profile opens.
                                    // Any other value just finishes back to the caller.
                                    switch (getIntent().getStringExtra("From_Home")) {
                                        case "Okay":
                                            Intent intent = new Intent(Login.this, Navdrwayr.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                            break;
                                        case "Okay_profile":
                                            Intent profile = new Intent(Login.this, Navdrwayr.class);
                                            profile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            profile.putExtra("From_Home", "Okay_profile");
                                            startActivity(profile);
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
                            // A wrong email or password comes back as an error body whose
                            // "message" is shown in the shared dialog.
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
                        // Transport-level failure, such as no connection, so a fixed message is
                        // shown rather than a server one.
                        dialog.dismiss();
                        Bundle args = new Bundle();
                        args.putString("msg", getString(R.string.niunternet));
                        Splash.progress_dilog.setArguments(args);
                        Splash.progress_dilog.show(getSupportFragmentManager(), "show");
                    }
                });
    }

}
