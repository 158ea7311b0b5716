/*
 * Shows the signed-in user's appointments in a list by sending two server requests keyed by the
 * stored user id and feeding both results into one adapter. onCreateView sets up the shared
 * toolbar and creates two empty lists. It then starts both requests and builds the adapter over
 * those same list objects, so items the callbacks add later show through it. The first request
 * fills appointment rows and the second fills design images; only the second attaches the adapter
 * to the ListView and closes the shared progress dialog that the first one opened.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.My_Appitement_adapter;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.models.getneraldesign;
import com.TortaLio.models.my_appoitement_data;
import com.TortaLio.models.mydesignimages;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_Appointement extends Fragment {

    /**
     * Appointment rows filled by FillList; the adapter holds this same list object, so it must be
     * added to, never replaced, once the adapter exists.
     */
    ArrayList<my_appoitement_data> Design_ArrayList;
    /**
     * Design image entries filled by FillListDesign and handed to the same adapter as its second
     * data source.
     */
    ArrayList<mydesignimages> ImagesDesign_ArrayList;
    ListView Design_Listview;
    My_Appitement_adapter Design_Adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my__appointement, container, false);
        Design_Listview = v.findViewById(R.id.MyAppoitement_List);


        // The toolbar views are static fields shared by every screen, so each fragment resets the
        // ones it cares about when its view is created.
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Title.setText(R.string.appointement);
        Navdrwayr.Chat_View.setVisibility(View.GONE);

        Design_ArrayList = new ArrayList<>();
        ImagesDesign_ArrayList = new ArrayList<>();

        // Both calls only enqueue requests, and Retrofit on Android runs callbacks later on the
        // main thread, so Design_Adapter is already assigned by the time either onResponse runs.
        FillList();
        FillListDesign();
        // The fragment itself is passed so the adapter can call back into this screen.
        Design_Adapter = new My_Appitement_adapter(getContext(), Design_ArrayList, ImagesDesign_ArrayList, this);
        return v;
    }


    private void FillList() {
        // Opened here but closed only by FillListDesign's callbacks, not by this request's own
        // success path.
        Navdrwayr.dialog.show();
        // Integer.valueOf throws NumberFormatException on an empty or non-numeric id; Profile
        // offers the button to this screen only when a user id is stored.
        APIManager.getInstance().getAPI().GetAppDesign(Integer.valueOf(SharePref.get_user_id(getContext()))).enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                if (response.isSuccessful()) {
                    GeneralResponsedata general_response = response.body();
                    // An HTTP success whose response code is anything other than "200" adds no
                    // rows and shows no message.
                    if (general_response.getResponseCode().equals("200")) {
                        for (int i = 0; i < general_response.getData().size(); i++) {
                            // Each server item becomes one row; the eight values must stay in the
                            // order the my_appoitement_data constructor takes them.
                            Design_ArrayList.add(new my_appoitement_data(general_response.getData().get(i).getMeetinId(),
                                    general_response.getData().get(i).getName(),
                                    general_response.getData().get(i).getDesignImg(),
                                    general_response.getData().get(i).getDay(),
                                    general_response.getData().get(i).getTime(),
                                    general_response.getData().get(i).getPayAmount(),
                                    general_response.getData().get(i).getTotalPrice(),
                                    general_response.getData().get(i).getArea()));
                        }
                        // This refresh can happen before the adapter is attached; the rows become
                        // visible once FillListDesign sets the adapter on the ListView.
                        Design_Adapter.notifyDataSetChanged();

                    }
                } else if (isAdded()) {
                    try {
                        // The error body is parsed as JSON with a "message" field; an unreadable
                        // body or a missing field falls into the catch and is shown as a toast.
                        JSONObject js = new JSONObject(response.errorBody().string());
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", js.getString("message"));
                        // Splash holds one shared dialog instance, so every error overwrites its
                        // arguments before showing it.
                        Splash.progress_dilog.setArguments(bundle);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                if (!isAdded()) return;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });
    }

    private void FillListDesign() {
        APIManager.getInstance().getAPI().GetMyDesign(Integer.valueOf(SharePref.get_user_id(getContext()))).enqueue(new Callback<getneraldesign>() {
            @Override
            public void onResponse(Call<getneraldesign> call, Response<getneraldesign> response) {
                // Closes the dialog opened in FillList whatever this response holds.
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    getneraldesign general_response = response.body();
                    if (general_response.getResponseCode().equals("200")) {
                        for (int i = 0; i < general_response.getData().size(); i++) {
                            ImagesDesign_ArrayList.add(new mydesignimages(general_response.getData().get(i).getMeetinId(),
                                    general_response.getData().get(i).getDesignImg(),
                                    general_response.getData().get(i).getStyle(),
                                    general_response.getData().get(i).getInclude()));

                            Log.d("ImagesDesign_ArrayList" , ""+general_response.getData().get(i).getInclude().size());
                            Log.d("ImagesDesign_ArrayList" , ""+general_response.getData().get(i).getStyle().size());
                        }
                        // The adapter is attached only here, so neither list appears unless the
                        // design request returns code "200".
                        Design_Listview.setAdapter(Design_Adapter);

                        Design_Adapter.notifyDataSetChanged();

                    }
                } else if (isAdded()) {
                    try {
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
            public void onFailure(Call<getneraldesign> call, Throwable t) {
                // Only the dialog is closed here; the no-internet message comes from FillList's
                // onFailure.
                Navdrwayr.dialog.dismiss();
            }
        });
    }



}
