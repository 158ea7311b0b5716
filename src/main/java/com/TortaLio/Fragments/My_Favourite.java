/*
 * Shows the user's favourite designs, or a sign-in prompt when no user id is stored. onCreateView
 * shows the prompt and a login button for a signed-out user. For a signed-in user it builds an
 * empty list, enqueues the favourites request and creates the adapter over that list. The callback
 * fills the list and attaches the adapter. An error body whose response_code is "504" clears the
 * stored login and restarts the main activity; any other error shows a no-favourites message.
 */
package com.TortaLio.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.Favourite_adapter;
import com.TortaLio.Login;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.Design_list;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_Favourite extends Fragment {

    /**
     * Built after FillList is called; since Retrofit delivers callbacks later on the main thread,
     * it exists when onResponse uses it.
     */
    Favourite_adapter Design_Adapter;
    ArrayList<Design_list> Design_ArrayList;
    ListView Design_Listview;
    /**
     * Kept as a field so the error callback can reach the No_data text view after onCreateView has
     * returned.
     */
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_my__favourite, container, false);

        Navdrwayr.Title.setText(R.string.favour);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);

        Navdrwayr.Share_btn.setVisibility(View.GONE);

        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        TextView Data_NO = v.findViewById(R.id.No_data);
        Button Login = v.findViewById(R.id.Log_In);
        // Both views start hidden, and the branch below sets the state each case needs.
        Data_NO.setVisibility(View.GONE);
        Login.setVisibility(View.GONE);
        // An empty stored user id means signed out; this check also keeps the Integer.valueOf in
        // FillList from receiving an empty string.
        if (SharePref.get_user_id(getContext()).equals("")) {
            Data_NO.setVisibility(View.VISIBLE);
            Login.setVisibility(View.VISIBLE);
            Data_NO.setText(R.string.add_fav);
            Login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), Login.class);
                    // Marks where the login screen was opened from; Profile passes a different
                    // value for its own login button.
                    i.putExtra("From_Home", "NotOkay");
                    startActivity(i);
                }
            });
        } else {
            Data_NO.setVisibility(View.GONE);
            Login.setVisibility(View.GONE);
            Design_Listview = v.findViewById(R.id.Design_List);
            Design_ArrayList = new ArrayList<>();
            FillList();
            Design_Adapter = new Favourite_adapter(getContext(), Design_ArrayList, this);
        }
        return v;
    }


    private void FillList() {
        Navdrwayr.dialog.show();
        // The numeric user id becomes the request parameter; Integer.valueOf throws on non-numeric
        // text.
        APIManager.getInstance().getAPI().GetFavDesigs(Integer.valueOf(SharePref.get_user_id(getContext()))).enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponsedata general_response = response.body();
                    if (general_response.getResponseCode().equals("200")) {
                        for (int i = 0; i < general_response.getData().size(); i++) {
                            // Every row is built with the constant "1" as its fifth value, since
                            // everything this request returns is a favourite.
                            Design_ArrayList.add(new Design_list(general_response.getData().get(i).getId(),
                                    general_response.getData().get(i).getName(),general_response.getData().get(i).getPrice(),general_response.getData().get(i).getImg(),
                                    "1"));
                        }
                        // Attaching the adapter after the loop shows all rows at once; a "200"
                        // reply with no items leaves the list empty and the No_data text hidden.
                        Design_Listview.setAdapter(Design_Adapter);

                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string());
                        // The error body's own response_code is read, not the HTTP status, to pick
                        // between the two error cases.
                        String responseCode = jsonObj.getString("response_code");
                        if (responseCode.equals("504")) {
                            // Blanking the stored login data makes every screen treat the user as
                            // signed out, then the main activity starts fresh and this one
                            // finishes.
                            SharePref.Login_Data(getContext(),"","","");
                            startActivity(new Intent(getActivity() , Navdrwayr.class));
                            getActivity().finish();
                        }else {
                            // Any other server error is shown as an empty favourites list with its
                            // own message.
                            v.findViewById(R.id.No_data).setVisibility(View.VISIBLE);
                            ((TextView) v.findViewById(R.id.No_data)).setText(R.string.nofav);

                        }
                    } catch (Exception e) {
                        // Reached when the error body is missing, is not JSON, or has no
                        // response_code field.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }


            }
            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                // After the dialog is closed the message is shown only if the fragment is still
                // attached, since getString and getFragmentManager need it.
                if (!isAdded()) return;
                Bundle bundle = new Bundle();
                bundle.putString("msg",getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);
                Splash.progress_dilog.show(getFragmentManager(),"show");
            }
        });
    }

}
