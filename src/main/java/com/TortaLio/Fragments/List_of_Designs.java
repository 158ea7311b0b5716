/*
 * Shows the designs of the stored subcategory as a list, fetched from the server either in full or
 * narrowed to a price range. onCreateView resets the toolbar and the order choices kept in
 * Navdrwayr and SharePref, then calls FillList or FillListFilter depending on the name of the top
 * back-stack entry. FillList records the lowest and highest price in the static min and max and
 * copies them into Setmin and Setmax, which FillListFilter sends as the range. The price-filter
 * button opens Filter only while min is non-zero.
 */
package com.TortaLio.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.TortaLio.Adapters.Design_list_adapter;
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

public class List_of_Designs extends Fragment {
    ListView Design_Listview;
    Design_list_adapter Design_Adapter;
    ArrayList<Design_list> Design_ArrayList;
    Fragment fragment;
    /**
     * Static, so the values outlive this fragment instance. FillList sets them to the lowest and
     * highest price it loaded, and sets both to 0 when one design or none came back.
     */
    public static int min = 0, max = 0;
    /**
     * Scratch holders for the price being compared in the FillList loop.
     */
    int testmin = 0, testmax = 0;
    /**
     * Range sent by FillListFilter. FillList overwrites it with the full min and max after each
     * load.
     */
    public static int Setmin = 0, Setmax = 0;

    /**
     * Start time chosen on Meeting. It is cleared here each time the list is created, and Meeting
     * reads it to align its time field for Arabic.
     */
    public static String show_time = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of__designs, container, false);

        Navdrwayr.Favourite_btn.setVisibility(View.GONE);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Filter_Price.setVisibility(View.VISIBLE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);

        // Starts each visit to the list with no style, no includes and empty payment, area and
        // implementation choices, so nothing from an earlier order carries over.
        Navdrwayr.Style_id = 0;
        Navdrwayr.Includes_id.clear();
        SharePref.total_pay(getContext(), "");
        SharePref.area_wanted(getContext(), "");
        SharePref.paytype(getContext(), 0);
        SharePref.implementoption(getContext(), 0);
        show_time = "";
        // Filter_Price is a static view in Navdrwayr, so each new instance of this fragment
        // replaces the listener left by the previous one.
        Navdrwayr.Filter_Price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A min of 0 means FillList found fewer than two designs, or the lowest price was
                // 0, so there is no range to filter by.
                if (min == 0) {
                    Toast.makeText(getContext(), R.string.no_filter, Toast.LENGTH_SHORT).show();
                } else {
                    fragment = new Filter();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content, fragment, "findThisFragment").commit();
                }
            }
        });
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Title.setText(R.string.disgn);
        Navdrwayr.Search.setVisibility(View.GONE);

        Design_Listview = (ListView) view.findViewById(R.id.Design_List);
        Design_ArrayList = new ArrayList<>();
        // Coming back from the price filter loads the filtered list
        FragmentManager fm = getFragmentManager();
        // Needs at least one back-stack entry with a name, because the index is count minus one.
        // Only the name "List_of_Design_Filter" loads the filtered list, and any other name loads
        // the full list.
        FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
        String tag = backEntry.getName();
        if (tag.equals("List_of_Design_Filter")) {
            FillListFilter();
        } else {
            FillList();
        }
        // Retrofit delivers its callbacks later on the main thread, so the adapter built here
        // already exists when onResponse attaches it.
        Design_Adapter = new Design_list_adapter(getContext(), Design_ArrayList, this);
        return view;
    }

    /**
     * Requests every design for the stored user and subcategory, adds them to Design_ArrayList,
     * tracks the price range, and attaches the adapter once the list is filled.
     */
    private void FillList() {
        Navdrwayr.dialog.show();
        // The stored subcategory id is parsed with Integer.valueOf, so a non-numeric value throws
        // before any request is sent.
        APIManager.getInstance().getAPI().getalldesigns(SharePref.get_user_id(getContext()), Integer.valueOf(SharePref.get_idSubCategory(getContext()))).enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponsedata responsedata = response.body();
                    // The body carries its own status code as a string, so an HTTP success with
                    // any other code adds nothing and leaves the list without an adapter.
                    if (responsedata.getResponseCode().equals("200")) {

                        // Seeds min and max with the first price so that the loop below can only
                        // lower min and raise max. With one design or none, both bounds are zeroed.
                        if (responsedata.getData().size() > 1) {
                            min = Integer.valueOf(responsedata.getData().get(0).getPrice());
                            max = min;
                        } else if (responsedata.getData().size() <= 1) {
                            min = 0;
                            max = 0;
                        }

                        // Each price is parsed with Integer.valueOf, so a non-numeric price throws
                        // inside the callback and stops the loop.
                        for (int i = 0; i < responsedata.getData().size(); i++) {
                            Design_ArrayList.add(new Design_list(responsedata.getData().get(i).getId(), responsedata.getData().get(i).getName(), responsedata.getData().get(i).getPrice(), responsedata.getData().get(i).getImg(),
                                    responsedata.getData().get(i).getFav()));

                            // For example, prices 300, 120 and 450 give min 120 and max 450.
                            testmin = Integer.valueOf(responsedata.getData().get(i).getPrice());
                            if (testmin < min) {
                                min = testmin;
                            }

                            testmax = Integer.valueOf(responsedata.getData().get(i).getPrice());
                            if (testmax > max) {
                                max = testmax;
                            }
                            Log.d("minprice", "" + min);
                            Log.d("maxprice", "" + max);
                        }
                        // Publishes the full range as the one FillListFilter will request, unless
                        // something else changes it first.
                        Setmax = max;
                        Setmin = min;
                        Design_Listview.setAdapter(Design_Adapter);
                    }
                } else if (isAdded()) {
                    try {
                        // Expects a JSON error body with a "message" field. An unreadable body or
                        // a missing field ends in the catch, which shows the exception text as a
                        // toast instead.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Bundle bb = new Bundle();
                        bb.putString("msg", jsonObject.getString("message"));
                        // Splash.progress_dilog is a single shared dialog, so its arguments are
                        // replaced with the current message before each show.
                        Splash.progress_dilog.setArguments(bb);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                // The spinner is dismissed before the isAdded check, so it closes even when the
                // fragment has already been detached.
                Navdrwayr.dialog.dismiss();
                if (!isAdded()) return;
                Bundle bb = new Bundle();
                bb.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bb);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });

    }

    /**
     * Same flow as FillList, but it sends Setmin and Setmax as the price range and leaves min and
     * max untouched, so the filter button keeps its last full range.
     */
    private void FillListFilter() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().getAPI().GetAllDesigsFilter(SharePref.get_user_id(getContext()), Integer.valueOf(SharePref.get_idSubCategory(getContext())), Setmin, Setmax).enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponsedata responsedata = response.body();
                    if (responsedata.getResponseCode().equals("200")) {

                        for (int i = 0; i < responsedata.getData().size(); i++) {
                            Design_ArrayList.add(new Design_list(responsedata.getData().get(i).getId(), responsedata.getData().get(i).getName(), responsedata.getData().get(i).getPrice(), responsedata.getData().get(i).getImg(),
                                    responsedata.getData().get(i).getFav()));
                        }
                        Design_Listview.setAdapter(Design_Adapter);
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        // A "504" response_code in the error body clears the stored login data,
                        // restarts Navdrwayr and finishes the current activity. Any other code
                        // shows the server message.
                        if(jsonObject.getString("response_code").equals("504")){
                            SharePref.Login_Data(getContext(),"","","");
                            startActivity(new Intent(getActivity(), Navdrwayr.class));
                            getActivity().finish();
                        }else {
                            Bundle bb = new Bundle();
                            bb.putString("msg", jsonObject.getString("message"));
                            Splash.progress_dilog.setArguments(bb);
                            Splash.progress_dilog.show(getFragmentManager(), "show");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                Navdrwayr.dialog.dismiss();
                if (!isAdded()) return;
                Bundle bb = new Bundle();
                bb.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bb);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });

    }
}
