/*
 * Builds the home screen: it applies the saved app language and layout direction, sets up the
 * shared Navdrwayr toolbar, and loads the category list from the server into a ListView. Opening
 * it also resets the interior-design selections held in Navdrwayr and SharePref to zero and empty
 * values. The chat button opens the chat screen for a logged-in user and otherwise offers to go to
 * Login. A server reply with response_code 504 clears the saved login and restarts Navdrwayr,
 * while a network failure shows the local ViewDialog.
 */
package com.TortaLio.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.TortaLio.Adapters.Category_adapter;
import com.TortaLio.Change_language;
import com.TortaLio.Login;
import com.TortaLio.Navdrwayr;
import com.TortaLio.Progress_dialog_custome;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.Filll_data;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;
import com.TortaLio.progress_dilog;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_Fragement extends Fragment {
    ArrayList<Filll_data> Category_ArrayList;
    Category_adapter Category_Adapter;
    ListView Category_List;
    progress_dilog P_D ;
    /**
     * The loading dialog that FillList shows and that both of its callbacks dismiss.
     */
    Progress_dialog_custome dialog;

    public Home_Fragement() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home__fragement, container, false);
        // Crashlytics is initialised through Fabric each time this view is created.
        Fabric.with(getContext(), new Crashlytics());
        P_D = new progress_dilog();
        P_D.setCancelable(false);
        dialog = new Progress_dialog_custome(getContext());
           //to change direction of layout according setting of app.
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            Change_language.lang(getContext(), "ar");
            Splash.Lang_app = "ar";
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            Change_language.lang(getContext(), "en");
            Splash.Lang_app = "en";
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Navdrwayr.Favourite_btn.setVisibility(View.GONE);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.VISIBLE);
        Navdrwayr.Title.setText(R.string.global);
        Navdrwayr.Filter_Price.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // An empty saved user id is treated as not logged in.
               if (SharePref.get_user_id(getContext()).equals("")){
                   AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                   alertDialog.setTitle(R.string.warning);
                   alertDialog.setMessage(R.string.openchatlog);
                   alertDialog.setPositiveButton(R.string.okaay,
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   Intent intent = new Intent(getContext(), Login.class);
                                   // Login is started with the extra From_Home set to NotOkay; the
                                   // negative button only closes the alert.
                                   intent.putExtra("From_Home", "NotOkay");
                                   getContext().startActivity(intent);
                               }
                           });
                   alertDialog.setNegativeButton(R.string.cancelalert,
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                               }
                           });
                   alertDialog.setCancelable(false);
                   alertDialog.show();
               }else
               {
                   startActivity(new Intent(getActivity(), Chat_Client.class));
               }
            }
        });
        //clear data style intrir
        Navdrwayr.Style_id = 0;
        Navdrwayr.Includes_id.clear();
        SharePref.total_pay(getContext(), "");
        SharePref.area_wanted(getContext(), "");
        SharePref.paytype(getContext(), 0);
        SharePref.implementoption(getContext(), 0);
        Category_List = view.findViewById(R.id.Category_List);
        Category_ArrayList = new ArrayList<>();
        // FillList only enqueues the request. Retrofit delivers the callback on the main thread
        // after onCreateView returns, so Category_Adapter below already exists when onResponse
        // attaches it.
        FillList();
        //define adapter
        Category_Adapter = new Category_adapter(getContext(), Category_ArrayList, Home_Fragement.this);
        return view;
    }

    //Call API's to return list of category
    private void FillList() {
        dialog.show();
        Call<GeneralResponsedata> responseCall = APIManager.getInstance().getAPI().getCategory();
        responseCall.enqueue(new Callback<GeneralResponsedata>() {
            @Override
            public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponsedata GeneralResponse = response.body();
                    if (GeneralResponse.getResponseCode().equals("200")) {
                        // Each category is copied into a Filll_data holding its id, name and
                        // image. The adapter is attached only after the loop, so a response code
                        // other than 200 leaves the list without an adapter.
                        for (int i = 0; i < GeneralResponse.getData().size(); i++) {
                            Category_ArrayList.add(new Filll_data(GeneralResponse.getData().get(i).getId(), GeneralResponse.getData().get(i).getName(), GeneralResponse.getData().get(i).getImg()));
                     }
                        //fill listView
                        Category_List.setAdapter(Category_Adapter);
                    }
                } else if (isAdded()) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        // A 504 response_code clears the saved login data, starts Navdrwayr again
                        // and finishes the current activity. Any other code shows the server's
                        // message in Splash.progress_dilog.
                        if (jObjError.getString("response_code").equals("504")) {
                            SharePref.Login_Data(getContext(), "", "", "");
                            startActivity(new Intent(getActivity(), Navdrwayr.class));
                            getActivity().finish();
                        } else {
                            Bundle args = new Bundle();
                            args.putString("msg", jObjError.getString("message"));
                            Splash.progress_dilog.setArguments(args);
                            Splash.progress_dilog.show(getFragmentManager(), "show");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponsedata> call, Throwable t) {
                // Dismissed before the isAdded check, so the loading dialog closes even when the
                // fragment has been detached.
                dialog.dismiss();
                if (!isAdded()) return;
                ViewDialog viewDialog = new ViewDialog();
                viewDialog.showDialog(getActivity() , getString(R.string.niunternet));
                //no internet
            }
        });
    }

    /**
     * An inner class, so each instance belongs to a Home_Fragement. It shows a dialog with no
     * title and the given message, and only its Okay button closes it.
     */
    public class ViewDialog {
        Button Okay ;
        public void showDialog(Activity activity, String msg){
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Because the dialog is not cancelable, Back and touches outside it do not dismiss it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.aler_design);
            TextView text = dialog.findViewById(R.id.msg_txt);
            text.setText(msg);
            Okay = dialog.findViewById(R.id.Okay);
            Okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
