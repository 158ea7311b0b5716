/*
 * Shows one design's details fetched from the server, lets the user pick one style and a set of
 * includes, and stores those choices in the meeting request before opening the meeting details
 * screen. onCreateView sets up the toolbar controls held by Navdrwayr, wires the expand/collapse
 * toggles and the Continue button, then calls Get_Details. The callback of Get_Details fills the
 * name, description, favourite icon, share link, style radio buttons, include checkboxes and image
 * pager. The selections live in Navdrwayr's static Style_id and Includes_id, so a rebuilt view
 * restores them. A Timer started by createslidershow moves the pager and dot row every five
 * seconds until onDestroyView cancels it.
 */
package com.TortaLio.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.TortaLio.Adapters.Pager_Adapter_images;
import com.TortaLio.Adapters.Photos_Details;
import com.TortaLio.Image_picasso;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.models.IncludeImg;
import com.TortaLio.models.StyleArray;
import com.TortaLio.network.APIManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.TortaLio.Navdrwayr.Includes_id;
import static com.TortaLio.Navdrwayr.Style_id;
import static com.TortaLio.Navdrwayr.dialog;

public class Design_Details extends Fragment {
    View v;
    RelativeLayout Show_Materials, Show_Styles, Show_include;
    RadioGroup Styles;
    /**
     * Thumbnail URLs in the same order as images, with the view image at index 0 and then the
     * design images, so thumbnail i maps to pager page i.
     */
    ArrayList<String> Photo_List;
    ImageView arrow_include, arrow_style;
    LinearLayout Photos_scroll_horizental;
    Photos_Details photos_details;
    /**
     * Empty until the details response arrives; the share button reads it at click time, so an
     * early share sends the prefix with no link.
     */
    String Link = "";
    ViewPager viewPager_Photos;
    ViewPager.OnPageChangeListener viewListener;
    Pager_Adapter_images pager_adapter_images;
    LinearLayout dotsLayout, Includes;
    Timer timer;
    /**
     * Pager source; its length is the number of design images plus one. It also sets the slideshow
     * wrap point and the number of dots, and stays null until the response fills it.
     */
    String[] images;
    /**
     * Current_Position is the next page the slideshow moves to and Custom_Position is the next dot
     * to highlight; both wrap to 0 at images.length, and tapping a thumbnail sets both.
     */
    int Custom_Position = 0, Current_Position = 0;
    Fragment fragment;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_design__details, container, false);
        // These toolbar views are static views of Navdrwayr, so this screen sets its own mix:
        // favourite, share and toolbar shown, search and chat hidden.
        Navdrwayr.Favourite_btn.setVisibility(View.VISIBLE);
        Navdrwayr.Share_btn.setVisibility(View.VISIBLE);
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Chat_View.setVisibility(View.GONE);

        arrow_include = v.findViewById(R.id.Img_Include_up);
        arrow_style = v.findViewById(R.id.Img_Style_up);
        dotsLayout = v.findViewById(R.id.Dots);
        Navdrwayr.Title.setText(R.string.ddetails);
        // The share chooser is started with request code 100, but onActivityResult only passes the
        // result to super.
        Navdrwayr.Share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Link of Design:" + Link);
                    startActivityForResult(Intent.createChooser(sendIntent, ""), 100);
                } catch (Exception e) {

                }
            }
        });
        Button Continue = v.findViewById(R.id.Continue_btn);
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Style_id of 0 counts as no style chosen, and an empty Includes_id blocks
                // Continue with its own message.
                if (Style_id == 0) {
                    Toast.makeText(getContext(), R.string.s_style, Toast.LENGTH_SHORT).show();
                } else if (Includes_id.isEmpty()) {
                    Toast.makeText(getContext(), R.string.S_meeting, Toast.LENGTH_SHORT).show();

                } else {
                    // The single style id is sent as a one-element list under meeting_style, next
                    // to the include id list under meeting_include.
                    List<Integer> intArray = new ArrayList<Integer>();
                    intArray.add(Style_id);
                    Meeting.Body_Date.put("meeting_style", intArray);
                    Meeting.Body_Date.put("meeting_include", Includes_id);

                    fragment = new Meeting_Details();

                    // Replacing this fragment with a back stack entry means Back rebuilds this
                    // view, which runs onCreateView and Get_Details again.
                    getFragmentManager().beginTransaction()
                            .addToBackStack("Meeting_Details")
                            .replace(R.id.content, fragment, "findThisFragment")
                            .commit();
                }

            }

        });
        // A fresh list on each onCreateView keeps thumbnails from an earlier view from being added
        // twice.
        Photo_List = new ArrayList<>();
        Photos_scroll_horizental = v.findViewById(R.id.Photos_scroll_horizental);
        Styles = v.findViewById(R.id.Styles);
        Show_Styles = v.findViewById(R.id.Show_Style);
        Show_include = v.findViewById(R.id.Show_include);
        Includes = v.findViewById(R.id.Includes);
        fragment = this;
        viewPager_Photos = v.findViewById(R.id.ViewPager);
        // onPageScrolled passes the index of the leftmost visible page, so the dots follow the
        // pager while the user drags it.
        viewPager_Photos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Dota_img(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each header shows or hides its section and swaps the arrow drawable to match.
        Show_Styles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Styles.getVisibility() == View.VISIBLE) {
                    Styles.setVisibility(View.GONE);
                    arrow_style.setBackgroundResource(R.drawable.down_arrow);
                } else {
                    Styles.setVisibility(View.VISIBLE);
                    arrow_style.setBackgroundResource(R.drawable.down_up);
                }
            }
        });
        Show_include.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Includes.getVisibility() == View.VISIBLE) {
                    Includes.setVisibility(View.GONE);
                    arrow_include.setBackgroundResource(R.drawable.down_arrow);
                } else {
                    Includes.setVisibility(View.VISIBLE);
                    arrow_include.setBackgroundResource(R.drawable.down_up);
                }
            }
        });
        // Runs last so every view the callback uses is already looked up.
        Get_Details();
        return v;
    }

    @SuppressLint("SetTextI18n")
    private void Get_Details() {
        // The shared progress dialog from Navdrwayr is dismissed at the start of onResponse and in
        // onFailure.
        dialog.show();
        // The user id and the design id come from SharePref. Integer.valueOf throws on a
        // non-numeric design id before any request is sent.
        APIManager.getInstance().getAPI().getalldesignsdetails(SharePref.get_user_id(getContext()), Integer.valueOf(SharePref.get_id(getContext()))).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                         dialog.dismiss();
                if (response.isSuccessful()) {
                    GeneralResponse apiResponse = response.body();
                    // Only a body response_code of "200" fills the screen; any other code on a
                    // successful HTTP reply leaves it empty.
                    if (apiResponse.getResponseCode().equals("200")) {
                        try {
                            // Saves the minimum size, price, supervised price and deposit
                            // percentage of this design to SharePref.
                            SharePref.Design_Details(getContext(), apiResponse.getData().getPMinSize(), apiResponse.getData().getPrice(),
                                    apiResponse.getData().getPriceWzSupervision(), apiResponse.getData().getDepositPercentage());


                            ((TextView) v.findViewById(R.id.Design_Name)).setText(apiResponse.getData().getName());
                            ((TextView) v.findViewById(R.id.Design_Description)).setText(apiResponse.getData().getDescription());
                            // "0" shows the empty favourite icon; any other value shows the filled
                            // one.
                            if (apiResponse.getData().getFav().equals("0")) {
                                Navdrwayr.Favourite_btn.setImageResource(R.drawable.unfavor);

                            } else {
                                Navdrwayr.Favourite_btn.setImageResource(R.drawable.favor);

                            }
                            Link = apiResponse.getData().getLink();

                            // Each radio button's id is the numeric style id, so
                            // RadioGroup.check(Style_id) can select by style id.
                            for (int i = 0; i < apiResponse.getData().getStyleArray().size(); i++) {
                                RadioButton radioButton = new RadioButton(getContext());
                                radioButton.setId(Integer.valueOf(apiResponse.getData().getStyleArray().get(i).getStyleId()));
                                radioButton.setText(apiResponse.getData().getStyleArray().get(i).getStyleName());
                                radioButton.setButtonDrawable(R.drawable.radio_btn);
                                radioButton.setTextColor(getResources().getColor(R.color.black_dark));
                                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "itmypro.otf");
                                radioButton.setTypeface(face);
                                radioButton.setPadding(7, 15, 7, 15);
                                radioButton.setTextSize(15);
                                Styles.addView(radioButton);


                                // Clears the group, stores the clicked style id in the static
                                // Style_id, then checks it, so the choice outlives this view.
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Styles.clearCheck();
                                        Style_id = radioButton.getId();

                                        Styles.check(Style_id);

                                    }
                                });

                            }
                            // Restores the style chosen on an earlier visit from Style_id.
                            Styles.check(Style_id);


                            // The "all" checkbox has id 0 and checks or clears every include at
                            // once.
                            CheckBox ALL = new CheckBox(getContext());
                            ALL.setId(0);
                            ALL.setText(R.string.all);
                            ALL.setButtonDrawable(R.drawable.check_btn);
                            ALL.setPadding(5, 10, 5, 10);
                            ALL.setTextSize(15);
                            Includes.addView(ALL);

                            for (int i = 0; i < apiResponse.getData().getIncludeImg().size(); i++) {

                                CheckBox XCheckbox = new CheckBox(getContext());
                                // include checkboxes get the id "99" + include id; the prefix is cut off again with substring(2)
                                XCheckbox.setId(Integer.valueOf("99" + apiResponse.getData().getIncludeImg().get(i).getIncludeId()));
                                XCheckbox.setText(apiResponse.getData().getIncludeImg().get(i).getIncludeName());
                                XCheckbox.setButtonDrawable(R.drawable.check_btn);
                                XCheckbox.setPadding(5, 10, 5, 10);
                                XCheckbox.setTextSize(15);
                                Includes.addView(XCheckbox);
                                XCheckbox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The selected flag, set by hand next to checked, tracks
                                        // whether this include's id is in Includes_id, and the
                                        // click branches on it.
                                        if (XCheckbox.isSelected()) {
                                            // Deselecting removes the matching id and clears
                                            // "all", because not every include is chosen any more.
                                            for (int k = 0; k < Includes_id.size(); k++) {
                                                int ID = Integer.valueOf(String.valueOf(XCheckbox.getId()).substring(2));
                                                if (Includes_id.get(k) == ID) {
                                                    Includes_id.remove(k);
                                                }
                                                XCheckbox.setSelected(false);
                                                ALL.setChecked(false);
                                                ALL.setSelected(false);
                                            }
                                            Log.d("sizechecked", "" + Includes_id.size());
                                        } else {
                                            // The id is recovered by dropping the "99" prefix:
                                            // include 12 has view id 9912, "9912".substring(2) is
                                            // "12", and 12 is added.
                                            int ID = Integer.valueOf(String.valueOf(XCheckbox.getId()).substring(2));
                                            Includes_id.add(ID);


                                                XCheckbox.setSelected(true);
                                                Log.d("sizechecked", "" + Includes_id.size());
                                                // Once the count reaches the total, "all" turns on:
                                                // with 3 includes, adding the third makes the size 3
                                                // and checks it.
                                                if (Includes_id.size() == apiResponse.getData().getIncludeImg().size()) {
                                                    ALL.setChecked(true);
                                                    ALL.setSelected(true);
                                                }

                                        }
                                    }
                                });
                            }
                            // An empty Includes_id means the first visit, so every include is
                            // checked and its id added, making all includes the default.
                            if (Includes_id.size()<1){
                                for (int k = 0; k < apiResponse.getData().getIncludeImg().size(); k++) {
                                    CheckBox xCheckbox = v.findViewById(Integer.valueOf("99" + apiResponse.getData().getIncludeImg().get(k).getIncludeId()));
                                    xCheckbox.setChecked(true);
                                    xCheckbox.setSelected(true);
                                    ALL.setSelected(true);
                                    ALL.setChecked(true);
                                    Includes_id.add(Integer.valueOf(apiResponse.getData().getIncludeImg().get(k).getIncludeId()));
                                    Log.d("sizechecked",""+Includes_id.size());
                                }

                            }else {
                                // Otherwise the saved ids are restored by finding each checkbox
                                // under "99" plus the id.
                                for (int k = 0; k < Includes_id.size(); k++) {
                                    CheckBox XCheckbox = v.findViewById(Integer.valueOf("99" + Includes_id.get(k)));
                                    XCheckbox.setChecked(true);
                                    XCheckbox.setSelected(true);
                                    Log.d("sizechecked",""+Includes_id.size());
                                    // "all" is turned on only when the saved list is as long as
                                    // the full include list.
                                    if (Includes_id.size() == apiResponse.getData().getIncludeImg().size()) {
                                        ALL.setChecked(true);
                                        ALL.setSelected(true);
                                    }

                                }

                            }


                            ALL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The list is cleared first. If "all" was selected, every box
                                    // is cleared and the list stays empty; otherwise every box is
                                    // checked and all ids are added in response order.
                                    Includes_id.clear();
                                    if (ALL.isSelected()) {
                                        for (int j = 0; j < apiResponse.getData().getIncludeImg().size(); j++) {
                                            CheckBox xCheckbox = Design_Details.this.v.findViewById(Integer.valueOf("99" + apiResponse.getData().getIncludeImg().get(j).getIncludeId()));
                                            xCheckbox.setChecked(false);
                                            xCheckbox.setSelected(false);
                                            ALL.setSelected(false);
                                            Log.d("sizechecked",""+Includes_id.size());
                                        }

                                    } else {
                                        for (int j = 0; j < apiResponse.getData().getIncludeImg().size(); j++) {
                                            CheckBox xCheckbox = Design_Details.this.v.findViewById(Integer.valueOf("99" + apiResponse.getData().getIncludeImg().get(j).getIncludeId()));
                                            xCheckbox.setChecked(true);
                                            xCheckbox.setSelected(true);
                                            ALL.setSelected(true);
                                            Includes_id.add(Integer.valueOf(apiResponse.getData().getIncludeImg().get(j).getIncludeId()));
                                            Log.d("sizechecked",""+Includes_id.size());
                                        }
                                    }

                                }

                            });


                            // Index 0 holds the view image and the rest hold the design images, in
                            // the same order as Photo_List.
                            images = new String[apiResponse.getData().getDesignImage().size() + 1];
                            images[0] = apiResponse.getData().getViewImage();
                            Photo_List.add(0, apiResponse.getData().getViewImage());

                            for (int i = 0; i < apiResponse.getData().getDesignImage().size(); i++) {
                                images[i + 1] = apiResponse.getData().getDesignImage().get(i);
                                Photo_List.add(i + 1, apiResponse.getData().getDesignImage().get(i));
                            }
                            pager_adapter_images = new Pager_Adapter_images(getContext(), images);
                            viewPager_Photos.setAdapter(pager_adapter_images);

                            // Started only after images and the adapter are set, because the
                            // timer's runnable reads images.length.
                            createslidershow();

                            // One thumbnail per image is added to the horizontal strip; tapping
                            // one jumps the pager and dots to that index.
                            for (int i = 0; i < Photo_List.size(); i++) {
                                View layout = getLayoutInflater().inflate(R.layout.image_slider, null);

                                ImageView Category_image = layout.findViewById(R.id.Category_image);
                                Image_picasso.loadimg(Photo_List.get(i), getContext(), Category_image);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                params.setMargins(5, 0, 5, 0);
                                layout.setLayoutParams(params);

                                Photos_scroll_horizental.addView(layout);

                                int finalI = i;
                                Category_image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Setting both positions to i makes the next timer tick
                                        // show page i again before moving on. Tapping thumbnail 2
                                        // shows page 2, the next tick sets page 2 and
                                        // Current_Position becomes 3, and the tick after that
                                        // moves to page 3.
                                        Current_Position = finalI;
                                        viewPager_Photos.setCurrentItem(Current_Position, true);
                                        Custom_Position = finalI;
                                        Dota_img(Custom_Position);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // If anything above throws, the pager and strip fall back to the
                            // single view image. This path does not call createslidershow itself.
                            images = new String[1];
                            images[0] = apiResponse.getData().getViewImage();
                            pager_adapter_images = new Pager_Adapter_images(getContext(), images);
                            viewPager_Photos.setAdapter(pager_adapter_images);

                            View layout = getLayoutInflater().inflate(R.layout.image_slider, null);

                            ImageView Category_image = layout.findViewById(R.id.Category_image);
                            Image_picasso.loadimg(apiResponse.getData().getViewImage(), getContext(), Category_image);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            params.setMargins(5, 0, 5, 0);
                            layout.setLayoutParams(params);
                            Photos_scroll_horizental.addView(layout);

                        }


                    }
                } else if (isAdded()) {
                    try {
                        // The error body is read as JSON. A response_code of "504" clears the
                        // login data, restarts Navdrwayr and finishes this activity; any other
                        // code shows the server message in the shared Splash dialog.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.getString("response_code").equals("504")) {
                            SharePref.Login_Data(getContext(), "", "", "");
                            startActivity(new Intent(getActivity(), Navdrwayr.class));
                            getActivity().finish();
                        } else {
                            Bundle b = new Bundle();
                            b.putString("msg", jObjError.getString("message"));
                            Splash.progress_dilog.setArguments(b);
                            Splash.progress_dilog.show(getFragmentManager(), "show");
                        }
                    } catch (Exception e) {
                        // A parse failure of the error body is shown as a toast with the exception
                        // message.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // A network failure shows the no-internet message only while attached, but the
                // progress dialog is dismissed either way.
                if (isAdded()) {
                    Bundle b = new Bundle();
                    b.putString("msg", getString(R.string.niunternet));
                    Splash.progress_dilog.setArguments(b);
                    Splash.progress_dilog.show(getFragmentManager(), "show");
                }
                dialog.dismiss();
            }
        });
    }


    private void createslidershow() {
        // The Handler is bound to the thread that creates it. The Timer thread only posts update
        // to it, so the pager and dots are changed on that thread.
        final Handler handler = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                // Post-increment shows the current index and then advances it: with 3 images,
                // pages go 0, 1, 2, then the reset gives 0 again.
                if (Current_Position == images.length) {
                    Current_Position = 0;
                }
                viewPager_Photos.setCurrentItem(Current_Position++, true);

                if (Custom_Position == images.length) {
                    Custom_Position = 0;
                }
                Dota_img(Custom_Position++);
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(update);
            }
        }, 500, 5000);
    }

    /**
     * Rebuilds the whole dot row on each call, one dot per image, with the active drawable only at
     * pos; a pos outside the range leaves every dot inactive.
     */
    private void Dota_img(int pos) {
        try {
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
            }

            ImageView[] dots = new ImageView[images.length];
            for (int i = 0; i < images.length; i++) {
                dots[i] = new ImageView(getContext());
                if (i == pos)
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.activedot));
                else
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.deactivedot));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 0, 4, 0);
                dotsLayout.addView(dots[i], layoutParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The slideshow's timer drives this view only; coming back builds a new view and a new timer.
     */
    @Override
    public void onDestroyView() {
        // timer is null when no slideshow was started, for example if the view goes away before
        // the response or the fallback path ran.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Only passes the result to super, so the share chooser's result for request code 100 is not
     * acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
