/*
 * Loads the materials list from the server and shows each entry with its name, feature image and
 * PDF value. onCreateView sets the title, hides every toolbar action except the bar itself, starts
 * FillList, and then builds Material_adapter over Material_ArrayList. The callback fills that same
 * list and attaches the adapter only when the body code is "200". Server errors appear in the
 * shared Splash dialog or as a toast, and network failures show a no-internet message.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.Material_adapter;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.models.material_data;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Materials extends Fragment {
    ListView Material_Listview;
    Material_adapter Material_Adapter;
    ArrayList<material_data> Material_ArrayList;
    /**
     * The inflated root view, kept in a field and returned by onCreateView.
     */
    View v;
    List<String> pdfs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_materials, container, false);

        Navdrwayr.Title.setText(R.string.materials);

        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        Material_Listview = (ListView) v.findViewById(R.id.Material_List);
        Material_ArrayList = new ArrayList<>();
        pdfs = new ArrayList<>();
        FillList();
        // The adapter is created after the request is enqueued. This works because Retrofit runs
        // onResponse later on the main thread, when Material_Adapter is already assigned.
        Material_Adapter = new Material_adapter(getContext(), Material_ArrayList, this);
        return v;
    }

    /**
     * Requests all materials, copies the id, name, feature image and PDF of each into
     * Material_ArrayList, then attaches the adapter.
     */
    private void FillList() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().getAPI().getMaterials().enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponsedata responsedata = response.body();
                    // A body code other than "200" leaves the list empty and without an adapter,
                    // and shows no message.
                    if (responsedata.getResponseCode().equals("200")) {

                        for (int i = 0; i < responsedata.getData().size(); i++) {
                            Material_ArrayList.add(new material_data(responsedata.getData().get(i).getId(), responsedata.getData().get(i).getName(), responsedata.getData().get(i).getFeatureImg(),
                                    responsedata.getData().get(i).getMaterialsPdf()));
                        }
                        Material_Listview.setAdapter(Material_Adapter);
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
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                // The spinner is dismissed first, so it never stays open after the fragment has
                // been detached.
                if (!isAdded()) return;
                Bundle bb = new Bundle();
                bb.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bb);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });
    }
}
