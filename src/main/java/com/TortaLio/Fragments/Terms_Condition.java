/*
 * Shows the terms and conditions text fetched from the server. GetTerms starts as the view is
 * created and holds the shared Navdrwayr progress dialog until a reply arrives. It puts the
 * returned text in Terms_Text and sends error bodies and network failures to the shared Splash
 * message dialog.
 */
package com.TortaLio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Terms_Condition extends Fragment {
    TextView Terms_Text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms__condition, container, false);
        Navdrwayr.Title.setText(R.string.t_c);
        Terms_Text=view.findViewById(R.id.Terms_Text);
        GetTerms();
        return view;
    }


    private void GetTerms() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().getAPI().GetTerms().enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                Navdrwayr.dialog.dismiss();

                if (response.isSuccessful()) {

                    GeneralResponsedata generalResponse = response.body();

                    // Each data item's name is written to the same TextView in turn, so only the
                    // last one remains. With three items the third is shown; with none, the text
                    // stays as laid out.
                    if (generalResponse.getResponseCode().equals("200")) {
                        for (int index = 0; index < generalResponse.getData().size(); index++) {

                            Terms_Text.setText(generalResponse.getData().get(index).getName());
                        }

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
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {

                Navdrwayr.dialog.dismiss();
                // The method stops here once the fragment is detached, because getString and
                // getFragmentManager need an attached fragment. The spinner has already been
                // dismissed above.
                if (!isAdded()) return;
                Bundle bundle = new Bundle();
                bundle.putString("msg", getString(R.string.niunternet));
                Splash.progress_dilog.setArguments(bundle);
                Splash.progress_dilog.show(getFragmentManager(), "show");

            }
        });

    }

}
