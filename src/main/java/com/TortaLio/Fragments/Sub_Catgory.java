/*
 * Lists the subcategories of the category whose id is stored in SharePref, in a two-column grid,
 * and filters them by the toolbar search field. FillList fetches the items and fills two lists
 * with the same content. Category_ArrayList is what the adapter displays, and
 * Category_ArrayList_Search is the full copy the filter reads from. On each text change the query
 * listener clears the displayed list, refills it from the copy and notifies the adapter. Toolbar
 * controls are static fields on Navdrwayr, so this fragment sets their visibility and listeners
 * when its view is created.
 */
package com.TortaLio.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TortaLio.Adapters.Category_adapter;
import com.TortaLio.Adapters.Sub_Category_adapter;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.Filll_data;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sub_Catgory extends Fragment {
    Fragment fragment;
    /**
     * Category_ArrayList is handed to the adapter and changed in place by the filter.
     * Category_ArrayList_Search keeps every fetched item and is only ever appended to.
     */
    ArrayList<Filll_data> Category_ArrayList, Category_ArrayList_Search;
    int textlength = 0;
    RecyclerView Sub_Category_List;
    Sub_Category_adapter sub_category_adapter, sub_category_adaptersearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub__catgory, container, false);
        Fabric.with(getContext(), new Crashlytics());

        Navdrwayr.Title.setText(Category_adapter.subcategory);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.VISIBLE);
        // Tapping the search field calls setIconified(false), which expands it for typing. This
        // includes the performClick made when Search is tapped.
        Navdrwayr.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Navdrwayr.searchView.setIconified(false);
            }

        });
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Search_Sub();
        // Both lists must exist before FillList runs, because its response handler appends to
        // them.
        Category_ArrayList = new ArrayList<>();
        Category_ArrayList_Search = new ArrayList<>();
        FillList();
        Sub_Category_List = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        Sub_Category_List.setLayoutManager(layoutManager);
        // The adapter wraps Category_ArrayList itself, so the grid changes by clearing and
        // refilling that list and calling notifyDataSetChanged. The adapter is attached to the
        // RecyclerView only in FillList's success path.
        sub_category_adapter = new Sub_Category_adapter(getContext(), Category_ArrayList, this);

        Navdrwayr.Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the toolbar for the search field: the toolbar and Search button are
                // hidden, and the search field is shown and opened.
                Navdrwayr.toolbar.setVisibility(View.GONE);
                Navdrwayr.searchView.setVisibility(View.VISIBLE);
                Navdrwayr.Search.setVisibility(View.GONE);
                Navdrwayr.searchView.performClick();
                Navdrwayr.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }


                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // An empty query restores every fetched item by copying the full list
                        // back.
                        if (newText.length() == 0) {
                            Category_ArrayList.clear();
                            Category_ArrayList.addAll(Category_ArrayList_Search);
                            Log.d("ggg", "del");
                        } else {
                            Category_ArrayList.clear();
                            for (int i = 0; i < Category_ArrayList_Search.size(); i++) {
                                if (textlength <= Category_ArrayList_Search.get(i).getCatTitle().length()) {
                                    // A match is a case-insensitive substring test on trimmed
                                    // text. The query " Cake" becomes "cake", and the title
                                    // "Chocolate Cake" lowercases to "chocolate cake", which
                                    // contains it, so that item is kept; "Bread" is dropped.
                                    if (Category_ArrayList_Search.get(i).getCatTitle().toLowerCase().trim().
                                            contains(newText.toLowerCase().trim())) {

                                        Category_ArrayList.add(Category_ArrayList_Search.get(i));

                                    }
                                }
                            }
                        }
                        sub_category_adapter.notifyDataSetChanged();

                        // Returning false leaves the default handling of the text change to the
                        // SearchView.
                        return false;
                    }
                });

            }
        });
        // Closing the search field brings back the toolbar and Search button and hides the field
        // with INVISIBLE, so it keeps its layout space. Returning false lets the SearchView do its
        // own default close handling.
        Navdrwayr.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Navdrwayr.toolbar.setVisibility(View.VISIBLE);
                Navdrwayr.searchView.setVisibility(View.INVISIBLE);
                Navdrwayr.Search.setVisibility(View.VISIBLE);

                return false;
            }
        });


        return view;
    }

    private void FillList() {
        Navdrwayr.dialog.show();
        // Integer.valueOf throws NumberFormatException if the stored category id is not a decimal
        // integer.
        APIManager.getInstance().getAPI().getsubCategory(Integer.valueOf(SharePref.get_idCategory(getContext()))).enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();

                if (response.isSuccessful()) {
                    GeneralResponsedata generalResponse = response.body();
                    // The lists are filled only when the body code is "200". Each data item is
                    // copied twice as new Filll_data objects with id, name and image, one into
                    // each list. The displayed and full lists therefore hold separate objects with
                    // equal content.
                    if (generalResponse.getResponseCode().equals("200")) {
                        for (int index = 0; index < generalResponse.getData().size(); index++) {
                            Category_ArrayList.add(new Filll_data(generalResponse.getData().get(index).getId(), generalResponse.getData().get(index).getName(),
                                    generalResponse.getData().get(index).getImg()));
                            Category_ArrayList_Search.add(new Filll_data(generalResponse.getData().get(index).getId(), generalResponse.getData().get(index).getName(),
                                    generalResponse.getData().get(index).getImg()));
                        }
                        // The adapter is attached only after both lists are filled, so a non-"200"
                        // code leaves the grid with no adapter.
                        Sub_Category_List.setAdapter(sub_category_adapter);
                    }

                } else if (isAdded()) {

                    try {

                        JSONObject myResponse = new JSONObject(response.errorBody().string());
                        // An error body with response_code "504" clears the stored login data with
                        // three empty strings, restarts Navdrwayr and finishes this activity. Any
                        // other code shows the body's "message" in the shared dialog, and an
                        // unparsable body shows the exception text as a toast.
                        if (myResponse.getString("response_code").equals("504")) {
                            SharePref.Login_Data(getContext(), "", "", "");
                            startActivity(new Intent(getActivity(), Navdrwayr.class));
                            getActivity().finish();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", myResponse.getString("message"));
                            Splash.progress_dilog.setArguments(bundle);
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
                // getString and getFragmentManager need an attached fragment, so nothing is shown
                // once it has been removed. The spinner is still dismissed first.
                if (!isAdded()) return;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);
                Splash.progress_dilog.show(getFragmentManager(), "show");
            }
        });

    }

    /**
     * Installs a Search-button handler and is called from onCreateView before FillList. The
     * handler opens the search field with a query listener that does nothing. Its close listener
     * restores the toolbar and hides the field with GONE.
     */
    public void Search_Sub() {
        Navdrwayr.Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navdrwayr.toolbar.setVisibility(View.GONE);
                Navdrwayr.searchView.setVisibility(View.VISIBLE);
                Navdrwayr.Search.setVisibility(View.GONE);
                // performClick triggers the searchView click listener set in onCreateView, which
                // expands the field.
                Navdrwayr.searchView.performClick();
                Navdrwayr.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }


                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
                Navdrwayr.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
                        Navdrwayr.searchView.setVisibility(View.GONE);
                        Navdrwayr.Search.setVisibility(View.VISIBLE);

                        return false;
                    }
                });
            }
        });
    }
}
