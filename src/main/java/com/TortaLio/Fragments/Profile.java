/*
 * Shows the profile screen and adapts it to whether a user id is stored. A signed-in user sees
 * their stored name, email and phone, an initial letter, a logout button and the account-only
 * buttons. A signed-out user sees a login button and only the general buttons. Each menu button
 * replaces the content area with another fragment and adds it to the back stack, so Back returns
 * here. Logout asks for confirmation first, then calls the server. On a "200" reply it clears the
 * stored login data and restarts the main activity.
 */
package com.TortaLio.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Login;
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

public class Profile extends Fragment {
    TextView User_name, User_mail, User_phone;
    TextView Short_name;
    Button B_logout, B_login;

    /**
     * Reused by every menu button to hold the fragment it is about to show.
     */
    Fragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        // The toolbar views are static fields shared across screens, so this screen resets the
        // ones it needs each time its view is created.
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        Navdrwayr.Title.setText(R.string.pro);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);


        User_name = v.findViewById(R.id.user_name);
        User_mail = v.findViewById(R.id.user_mail);
        User_phone = v.findViewById(R.id.user_phone);
        Short_name = v.findViewById(R.id.User_Name_short);
        B_logout = v.findViewById(R.id.B_logout);
        B_login = v.findViewById(R.id.B_login);

        Button My_App = v.findViewById(R.id.My_Appoitement);
        Button Setting = v.findViewById(R.id.Setting);
        Button Terms = v.findViewById(R.id.Terms_Condition);
        Button Reset_Pass = v.findViewById(R.id.Reset_Pass);
        Button Update_Profile = v.findViewById(R.id.Update_Profile);
        Button C_Us = v.findViewById(R.id.Contact_Us);


        // An empty stored user id means signed out; hiding My_App, Reset_Pass and Update_Profile
        // keeps the screens that parse this id as a number out of reach.
        if (SharePref.get_user_id(getContext()).equals("")) {
            My_App.setVisibility(View.GONE);
            Reset_Pass.setVisibility(View.GONE);
            Update_Profile.setVisibility(View.GONE);

            B_login.setVisibility(View.VISIBLE);
            B_logout.setVisibility(View.GONE);

            User_mail.setVisibility(View.GONE);
            User_phone.setVisibility(View.GONE);

        } else {
            My_App.setVisibility(View.VISIBLE);
            Reset_Pass.setVisibility(View.VISIBLE);
            Update_Profile.setVisibility(View.VISIBLE);
            User_mail.setVisibility(View.VISIBLE);
            User_phone.setVisibility(View.VISIBLE);


            B_logout.setVisibility(View.VISIBLE);

            B_login.setVisibility(View.GONE);
            User_name.setText(SharePref.get_username(getContext()));
            User_mail.setText(SharePref.get_useremail(getContext()));
            User_phone.setText(SharePref.get_mobile(getContext()));

            // The first character of the stored name becomes the initial badge; substring(0, 1)
            // throws StringIndexOutOfBoundsException if the stored name is empty.
            String first_name = SharePref.get_username(getContext()).substring(0, 1);
            Short_name.setText(first_name);

        }

        B_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), Login.class);
                // Marks the login screen as opened from the profile; My_Favourite passes its own
                // value.
                i.putExtra("From_Home", "Okay_profile");
                getActivity().startActivity(i);

            }
        });


        // The button's own visibility limits this to signed-in users, so logout always has a user
        // id to send.
        B_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                alert.setTitle(R.string.warning);
                alert.setMessage(R.string.arelogout);
                alert.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                });

                // The empty handler only closes the dialog, and setCancelable(false) makes one of
                // the two buttons the only way out.
                alert.setNegativeButton(R.string.cancelalert, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alert.setCancelable(false);
                alert.show();


            }
        });

        My_App.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new My_Appointement();
                // Each menu button follows this same pattern: the new fragment replaces the
                // content area, and the back stack entry brings the user back to the profile on
                // Back.
                getFragmentManager().beginTransaction().addToBackStack("My_Appointement").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });

        Setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new Setting_APP();
                getFragmentManager().beginTransaction().addToBackStack("Setting_APP").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });

        Reset_Pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new Reset_Paasword();
                getFragmentManager().beginTransaction().addToBackStack("Reset_Paasword").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });

        Update_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new Update_Profile();
                getFragmentManager().beginTransaction().addToBackStack("Update_Profile").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });

        Terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new Terms_Condition();
                getFragmentManager().beginTransaction().addToBackStack("Terms_Condition").replace(R.id.content, fragment, "findThisFragment").commit();


            }
        });

        C_Us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new Contact_Us();
                getFragmentManager().beginTransaction().addToBackStack("Contact_Us").replace(R.id.content, fragment, "findThisFragment").commit();
            }
        });
        return v;
    }

    private void logout() {
        Navdrwayr.dialog.show();
        // The stored user id is sent as a number; its presence is guaranteed by the button's
        // visibility rule above.
        APIManager.getInstance().getAPI().logout(Integer.valueOf(SharePref.get_user_id(getContext()))).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    // The server's message is shown for any successful HTTP reply, even when the
                    // response code below is not "200".
                    Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    if (response.body().getResponseCode().equals("200")){
                        // Blanking the stored login data is what makes every screen treat the user
                        // as signed out; restarting the main activity and finishing this one
                        // rebuilds the UI in that state.
                        SharePref.Login_Data(getContext(), "", "", "");
                        startActivity(new Intent(getActivity(), Navdrwayr.class));
                        getActivity().finish();
                    }


                } else if (isAdded()) {
                    try {
                        // The error body is read as JSON with a "message" field; any failure to
                        // read it falls into the catch and is shown as a toast.
                        JSONObject js = new JSONObject(response.errorBody().string());
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", js.getString("message"));
                        Splash.progress_dilog.setArguments(bundle);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                // The dialog is closed first so it never stays open, even if the fragment is gone
                // and the message is skipped.
                if (!isAdded()) return;
                Bundle bundle = new Bundle();
                bundle.putString("msg",getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);
                Splash.progress_dilog.show(getFragmentManager(),"show");
            }
        });
    }

}
