/*
 * Lets a user set up and pay for a design meeting by choosing a design option and a payment type,
 * entering an area or attaching photos, and then submitting. Prices, the minimum area and the
 * deposit percentage are read from SharePref, and each choice is written back there so
 * onCreateView can restore the radio checks, the area and the total when the view is rebuilt.
 * Radio taps and area edits recompute a per-unit rate (Pay_Total) and an area total
 * (Pay_Total_Wz_Area), then refresh the pay button label. Photos picked through Pix are shown in a
 * horizontal strip and base64-encoded into parallel lists. Pay validates the choices, fills the
 * shared Meeting.Body_Date map, posts it, and opens a success or payment-steps fragment depending
 * on the payment type.
 */
package com.TortaLio.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.TortaLio.Login;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.TortaLio.models.GeneralResponsedata;
import com.TortaLio.network.APIManager;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.fxn.utility.ImageQuality;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Meeting_Details extends Fragment {
    View v;
    Fragment fragment;
    int PICK_IMAGE_MULTIPLE = 1;
    String imageEncoded;
    Button Upload, Add_Area;
    List<String> imagesEncodedList;
    /**
     * Alert text for an area below the minimum; it embeds the minimum size from SharePref and is
     * built once in onCreateView.
     */
    String Condition = "";
    LinearLayout Photos_scroll_horizental;
    int size_img = 0;
    Button Cam;
    RadioGroup Design_Option, Payment_Type;
    /**
     * Pay_Total is the rate per unit of area after any deposit share is applied, and
     * Pay_Total_Wz_Area is that rate times Cust_Area, sent as pay_amount. The area watcher and the
     * image handler treat a zero Pay_Total_Wz_Area as "no total computed yet" and skip
     * recalculation.
     */
    double Pay_Total = 0, Pay_Total_Wz_Area = 0;
    /**
     * Public static so the server link set in Request_Meeting is still held after this fragment is
     * replaced by Payment_steps.
     */
    public static String pay_url = "";
    EditText Area_Wanted;
    Button Pay_btn;
    /**
     * Starts at the minimum size and falls back to it whenever the area field is emptied, so a
     * request with photos and no typed area is priced and validated at the minimum area.
     */
    int Cust_Area = 0;
    /**
     * Meeting_Option is 0 for none, 1 for design only and 2 for design with supervision.
     * Payment_Design_Option holds the matching radio id, which CheckBtn and Check_Design_option
     * compare against.
     */
    int Meeting_Option = 0, Payment_Design_Option;
    /**
     * 0 means no payment type chosen, 1 full amount, 2 deposit; the Pay click rejects 0.
     */
    int Payment_Type_Option = 0;
    ArrayList<String> returnValue = new ArrayList<>();
    ArrayList<Integer> returnValueID = new ArrayList<>();
    /**
     * backup_array holds each shown image's tag and Images_Encoded its base64 data URI at the same
     * index, both in the same order as the children of Photos_scroll_horizental; long-press
     * removal depends on these three staying aligned.
     */
    ArrayList<String> backup_array = new ArrayList<>();
    ArrayList<String> Images_Encoded = new ArrayList<>();
    /**
     * Passed to Pix and matched in onActivityResult to recognise the picker's result.
     */
    private int RequestCode = 1;
    private int Image_Capture_Code = 1;
    /**
     * Deposit_Value is a percentage, such as 20 for 20%, read when Deposit is tapped or restored.
     * Design_Price is the per-unit price of the chosen design option.
     */
    double Deposit_Value = 0, Design_Price = 0;
    /**
     * Radio id of the checked payment type, set on restore and in CheckBtn; Check_Design_option
     * branches on it, so a design change with no payment type chosen recomputes nothing.
     */
    int Payment_Type_Chheck = 0;
    ArrayList<Uri> mArrayUri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_meeting__details, container, false);
        fragment = this;
        Navdrwayr.toolbar.setVisibility(View.VISIBLE);
        Navdrwayr.searchView.setVisibility(View.GONE);
        Navdrwayr.Search.setVisibility(View.GONE);
        Navdrwayr.Title.setText(R.string.mettdetails);
        Navdrwayr.Share_btn.setVisibility(View.GONE);
        Navdrwayr.Favourite_btn.setVisibility(View.GONE);

        Condition = getString(R.string.minmum_area) + "( " + SharePref.get_min_size(getContext()) + " )";
        Pay_btn = v.findViewById(R.id.Pay_btn);
        Area_Wanted = v.findViewById(R.id.Area_Design);
        Area_Wanted.setHint(getString(R.string.minarea) + SharePref.get_min_size(getContext()));
        Design_Option = v.findViewById(R.id.Design_Option);
        Payment_Type = v.findViewById(R.id.Payment_Type);
        // Default area before any restore or typing; Integer.valueOf needs the stored minimum size
        // to be an integer string.
        Cust_Area = Integer.valueOf(SharePref.get_min_size(getContext()));


        ((RadioButton) v.findViewById(R.id.Design_Only)).setButtonDrawable(R.drawable.radio_btn);
        ((RadioButton) v.findViewById(R.id.Design_Supervision)).setButtonDrawable(R.drawable.radio_btn);
        ((RadioButton) v.findViewById(R.id.Total_Amount)).setButtonDrawable(R.drawable.radio_btn);
        ((RadioButton) v.findViewById(R.id.Deposit)).setButtonDrawable(R.drawable.radio_btn);

        String Deposit = getString(R.string.deposit_5_0) + "( " + SharePref.get_deposit_amount(getContext()) + "% )";
        ((RadioButton) v.findViewById(R.id.Deposit)).setText(Deposit);


        String Design_Only = getString(R.string.design_only_5_0_meter_kd) + "(" + SharePref.get_price_design(getContext()) + getString(R.string.kdtom) + ")";
        String Design_Supervision = getString(R.string.design_supervision_10_0_meter_kd) + "(" + SharePref.get_price_wz_supervision(getContext()) + getString(R.string.kdtom) + ")";
        ((RadioButton) v.findViewById(R.id.Design_Only)).setText(Design_Only);
        ((RadioButton) v.findViewById(R.id.Design_Supervision)).setText(Design_Supervision);


        // Restores choices saved by the radio click handlers (implementoption, paytype) in an
        // earlier visit.
        Meeting_Option = SharePref.get_option_id(getContext());
        Payment_Type_Option = SharePref.get_pay_id(getContext());
        // Restore the payment type
        if (Payment_Type_Option == 1) {
            Payment_Type.check(R.id.Total_Amount);
            // The radio id is kept as well so Check_Design_option can recompute after a design tap
            // without a fresh tap on the payment group.
            Payment_Type_Chheck = R.id.Total_Amount;
        } else if (Payment_Type_Option == 2) {
            Payment_Type.check(R.id.Deposit);
            Payment_Type_Chheck = R.id.Deposit;
        }

        // Restore the design option
        if (Meeting_Option == 1) {
            Design_Option.check(R.id.Design_Only);
            // Design_Price and Pay_Total both start at the full per-unit price; the deposit block
            // below scales Pay_Total down when a deposit was saved.
            Design_Price = Double.valueOf(SharePref.get_price_design(getContext()));
            Pay_Total = Double.valueOf(SharePref.get_price_design(getContext()));
            Payment_Design_Option = R.id.Design_Only;
        } else if (Meeting_Option == 2) {
            Design_Option.check(R.id.Design_Supervision);
            Payment_Design_Option = R.id.Design_Supervision;
            Design_Price = Double.valueOf(SharePref.get_price_wz_supervision(getContext()));
            Pay_Total = Double.valueOf(SharePref.get_price_wz_supervision(getContext()));
        }
        // A restored deposit takes its share of the price, as a tap on Deposit does.
        if (Payment_Type_Option == 2) {
            Deposit_Value = Double.valueOf(SharePref.get_deposit_amount(getContext()));
            // Same formula as CheckBtn: a price of 5.0 with a deposit of 20 gives Pay_Total = 5.0
            // * 0.2 = 1.0.
            Pay_Total = Design_Price * (Deposit_Value / 100);
        }

        // Restore the area
        if (!SharePref.get_area(getContext()).equals("")) {
            Cust_Area = Integer.valueOf(SharePref.get_area(getContext()));
            Area_Wanted.setText(SharePref.get_area(getContext()));
        }
        // Restore the pay amount
        if (!SharePref.get_totalpay(getContext()).equals("")) {
            // Restores the saved total. With full payment the button keeps the plain pay label;
            // otherwise the amount is shown when the area field has text or at least one encoded
            // image exists.
            Pay_Total_Wz_Area = Double.valueOf(SharePref.get_totalpay(getContext()));
            String Pay = getString(R.string.pay) + String.format(SharePref.get_totalpay(getContext())) + getString(R.string.kd);
            if (Payment_Type_Option != 1) {
                if (Area_Wanted.getText().toString().trim().equals("")) {
                    if (Images_Encoded.size() > 0) {
                        Pay_btn.setText(Pay);
                    } else {
                        Pay_btn.setText(R.string.pay);
                    }
                } else {
                    Pay_btn.setText(Pay);
                }
            } else {
                Pay_btn.setText(R.string.pay);
            }
        }
        // Init Views
        Photos_scroll_horizental = v.findViewById(R.id.Photos_scroll_horizental);
        Upload = v.findViewById(R.id.Upload);
        Add_Area = v.findViewById(R.id.Area);
        mArrayUri = new ArrayList<Uri>();
        Add_Area.performClick();
        // Switches to the photo panel: hides the area details, shows the photo strip and swaps the
        // two tab button styles.
        Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v.findViewById(R.id.Area_Details).setVisibility(View.GONE);

                Upload.setBackgroundResource(R.drawable.btn_gold_border);
                Upload.setTextColor(getResources().getColor(R.color.white));
                Add_Area.setBackgroundResource(R.drawable.btn_border_gold_white);
                Add_Area.setTextColor(getResources().getColor(R.color.gold));

                v.findViewById(R.id.Photos_horizental).setVisibility(View.VISIBLE);
            }
        });

        ((ImageView) v.findViewById(R.id.Open_Images)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the camera permission is checked; when it is missing, all three permissions
                // are requested together and onRequestPermissionsResult starts the picker if the
                // first of them is granted.
                if (!permissionAlreadyGranted()) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, RCODE_PERMISSION_ALL);
                } else {

                    // Up to 10 images in portrait mode; the picked paths come back through
                    // onActivityResult under RequestCode.
                    Options options = Options.init()
                            .setRequestCode(RequestCode)                                           //Request code for activity results
                            .setCount(10)                                                         //Number of images to restrict selection count
                            .setFrontfacing(false)                                                //Front Facing camera on start
                            .setImageQuality(ImageQuality.HIGH)                                 //Image Quality
                            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)       //Orientation
                            .setPath("/pix/Elia");                                                //Custom Path For media Storage

                    Pix.start(getActivity(), options);

                }
            }
        });

        // Mirrors the Upload tab: shows the area details, hides the photo strip and swaps the
        // button styles back.
        Add_Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Add_Area.setBackgroundResource(R.drawable.btn_gold_border);
                Add_Area.setTextColor(getResources().getColor(R.color.white));
                Upload.setBackgroundResource(R.drawable.btn_border_gold_white);
                Upload.setTextColor(getResources().getColor(R.color.gold));
                v.findViewById(R.id.Area_Details).setVisibility(View.VISIBLE);
                v.findViewById(R.id.Photos_horizental).setVisibility(View.GONE);
            }
        });


        // The checks run in order and stop at the first one that fails: design option, payment
        // type, signed-in user id, area or image, minimum area. The request body is filled only
        // when all of them pass.
        Pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Meeting_Option == 0) {
                    Toast.makeText(getContext(), R.string.meetplease, Toast.LENGTH_SHORT).show();
                } else if (Payment_Type_Option == 0) {
                    Toast.makeText(getContext(), R.string.selectptype, Toast.LENGTH_SHORT).show();
                } else if (SharePref.get_user_id(getContext()).equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(R.string.request_meetingalert);
                    alertDialog.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), Login.class);
                            intent.putExtra("From_Home", "NotOkay");
                            getContext().startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton(R.string.cancelalert, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else if (Area_Wanted.getText().toString().trim().equals("") && Images_Encoded.size() < 1) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(R.string.area_or_image);
                    alertDialog.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else if (Cust_Area < Integer.valueOf(SharePref.get_min_size(getContext()))) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(Condition);
                    alertDialog.setPositiveButton(R.string.okaay, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {


                    // Writes into the static map owned by Meeting, which Request_Meeting sends as
                    // the body; the map is cleared only after a 201 response.
                    Meeting.Body_Date.put("meeting_img", Images_Encoded);
                    Meeting.Body_Date.put("p_id", SharePref.get_id(getContext()));
                    Meeting.Body_Date.put("cust_id", SharePref.get_user_id(getContext()));
                    Meeting.Body_Date.put("flag", "1");
                    Meeting.Body_Date.put("area", String.valueOf(Cust_Area));
                    Meeting.Body_Date.put("pay_amount", String.valueOf(Pay_Total_Wz_Area));
                    Meeting.Body_Date.put("meeting_option", String.valueOf(Meeting_Option));
                    Meeting.Body_Date.put("payment_type", String.valueOf(Payment_Type_Option));

                    Request_Meeting();
                }
            }
        });
        ((RadioButton) v.findViewById(R.id.Design_Only)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the choice, then recomputes the rate and total for the payment type
                // already checked.
                Meeting_Option = 1;
                Payment_Design_Option = R.id.Design_Only;
                SharePref.implementoption(getContext(), 1);
                Design_Price = Double.valueOf(SharePref.get_price_design(getContext()));
                Check_Design_option();

            }
        });
        ((RadioButton) v.findViewById(R.id.Design_Supervision)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Meeting_Option = 2;
                Payment_Design_Option = R.id.Design_Supervision;
                SharePref.implementoption(getContext(), 2);
                Design_Price = Double.valueOf(SharePref.get_price_wz_supervision(getContext()));
                Check_Design_option();

            }
        });
        ((RadioButton) v.findViewById(R.id.Total_Amount)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves full payment and recomputes; CheckBtn reads the checked id from the group
                // itself.
                Payment_Type_Option = 1;
                SharePref.paytype(getContext(), 1);
                CheckBtn();

            }
        });
        ((RadioButton) v.findViewById(R.id.Deposit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Payment_Type_Option = 2;
                SharePref.paytype(getContext(), 2);
                // The deposit percentage is read before CheckBtn so its deposit branch uses the
                // current value.
                Deposit_Value = Double.valueOf(SharePref.get_deposit_amount(getContext()));
                CheckBtn();
            }
        });


        // Attached after the restore above, so only user edits (and later setText calls) reach it.
        Area_Wanted.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates Cust_Area and the saved area, then recomputes the total only when one
                // has already been computed.
                String Area = editable.toString();

                // Clearing the field resets Cust_Area to the minimum and clears the saved area.
                if (Area.equals("")) {
                    if (Pay_Total_Wz_Area != 0) {
                        Cust_Area = Integer.valueOf(SharePref.get_min_size(getContext()));
                        SharePref.area_wanted(getContext(), "");

                        Pay_Total_Wz_Area = Cust_Area * Pay_Total;
                        String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
                        if (Payment_Type_Option != 1) {
                            if (Area_Wanted.getText().toString().trim().equals("")) {
                                if (Images_Encoded.size() > 0) {
                                    Pay_btn.setText(Total_Pay);
                                } else {
                                    Pay_btn.setText(R.string.pay);
                                }
                            } else {
                                Pay_btn.setText(Total_Pay);
                            }
                        } else {
                            Pay_btn.setText(R.string.pay);
                        }
                        SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));
                    } else {
                        Cust_Area = Integer.valueOf(SharePref.get_min_size(getContext()));
                        SharePref.area_wanted(getContext(), "");

                    }
                } else {

                    // The typed text becomes the area and is saved as-is for the next restore.
                    Cust_Area = Integer.valueOf(Area);
                    SharePref.area_wanted(getContext(), Area);
                }
                // Example: a rate of 1.0 and an area of 120 give 120.00 on the button for a
                // deposit. With full payment the plain label stays, though the total is still
                // saved.
                if (Pay_Total_Wz_Area != 0) {
                    Pay_Total_Wz_Area = Cust_Area * Pay_Total;
                    String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
                    if (Payment_Type_Option != 1) {
                        if (Area_Wanted.getText().toString().trim().equals("")) {
                            if (Images_Encoded.size() > 0) {
                                Pay_btn.setText(Total_Pay);
                            } else {
                                Pay_btn.setText(R.string.pay);
                            }
                        } else {
                            Pay_btn.setText(Total_Pay);
                        }
                    } else {
                        Pay_btn.setText(R.string.pay);
                    }
                    SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));
                }
            }
        });


        return v;
    }

    public static final int RCODE_PERMISSION_ALL = 100;

    /**
     * Checks only CAMERA, so missing storage permissions do not trigger a new request here.
     */
    private boolean permissionAlreadyGranted() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RCODE_PERMISSION_ALL: {
                // grantResults[0] corresponds to CAMERA, the first permission in the request
                // array; the other results are not inspected.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Options options = Options.init()
                            .setRequestCode(RequestCode)                                           //Request code for activity results
                            .setCount(10)                                                         //Number of images to restrict selection count
                            .setFrontfacing(false)                                                //Front Facing camera on start
                            .setImageQuality(ImageQuality.HIGH)                                 //Image Quality
                            .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)       //Orientation
                            .setPath("/pix/Elia");                                                //Custom Path For media Storage

                    Pix.start(getActivity(), options);
                } else {
                    Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The intent carries the picked file paths under Pix.IMAGE_RESULTS; other request codes
        // and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode) {
            //retrieve it from the intent
            returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);
            size_img = returnValue.size();
            for (int a = 0; a < returnValue.size(); a++) {
                try {
                    // Each path is wrapped as a file Uri and decoded at full size for the preview
                    // in the strip.
                    Uri u = Uri.fromFile(new File(returnValue.get(a)));

                    InputStream in = getActivity().getContentResolver().openInputStream(u);
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    in.close();
                    View v = getLayoutInflater().inflate(R.layout.image_slider, null);
                    final ImageView material_img = v.findViewById(R.id.Category_image);
                    // The bitmap's toString serves as the tag and is stored in backup_array too,
                    // so a long press can find the image's index by string equality.
                    material_img.setTag(bm.toString());
                    backup_array.add(bm.toString());
                    material_img.setImageBitmap(bm);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 0, 10, 0);
                    v.setLayoutParams(params);
                    Photos_scroll_horizental.addView(v);


                    // Decodes the same Uri again, shrinks it and appends its data URI to
                    // Images_Encoded, at the index that matches the backup_array entry just added.
                    getImageBase64(getContext(), u);

                    // Recomputes with the current rate so the label appears once images exist even
                    // if the area field is empty.
                    if (Pay_Total_Wz_Area != 0) {
                        Pay_Total_Wz_Area = Cust_Area * Pay_Total;
                        String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
                        if (!Area_Wanted.getText().toString().trim().equals("") || Images_Encoded.size() > 0) {
                            Pay_btn.setText(Total_Pay);
                        }
                        SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));
                    }


                    // Long press removes the image from the list
                    material_img.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            for (int k = 0; k < backup_array.size(); k++) {

                                if (material_img.getTag().equals(backup_array.get(k))) {

                                    if (backup_array.size() == 1) {
                                        Photos_scroll_horizental.removeAllViews();
                                        backup_array.clear();
                                        Images_Encoded.clear();
                                        if (Area_Wanted.getText().toString().trim().equals("")) {
                                            Pay_btn.setText(R.string.pay);
                                        }
                                    } else {
                                        backup_array.remove(k);
                                        Images_Encoded.remove(k);
                                        Photos_scroll_horizental.removeViewAt(k);
                                    }
                                }


                            }

                            return true;

                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("sucessfully", e.getMessage());
                }
            }

        }
    }

    /**
     * Scales to newWidth while keeping the aspect ratio. A 600x400 bitmap with newWidth 150 gives
     * scalWidth 0.25; integer math gives 150*400/600 = 100, and 100/400 = 0.25, so the result is
     * 150x100. The input bitmap is recycled, so callers must not use it afterwards; any exception
     * returns null.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {


        Bitmap resizedBitmap = null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            float scalWidth = (float) (newWidth) / width;
            float scalHeight = (float) (newWidth * height / width) / height;

            Log.d("bitmapDetails", "originalWidth:" + width + ", originalHeight:" + height +
                    ", scaleWidth:" + scalWidth + ", scaleHeight:" + scalHeight);


            Matrix matrix = new Matrix();
            matrix.postScale(scalWidth, scalHeight);

            resizedBitmap = Bitmap.createBitmap(
                    bm, 0, 0, width, height, matrix, false);
            bm.recycle();
        } catch (Exception ex) {
        }

        return resizedBitmap;
    }

    /**
     * Loads the image from the Uri, shrinks it to 150 pixels wide, compresses it as PNG and
     * base64-encodes it with DEFAULT flags, which wrap the output in lines.
     */
    public void getImageBase64(Context context, Uri Images_path) {

        String base64 = "";
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Images_path);
            Bitmap rezisedImage = getResizedBitmap(bitmap, 150);
            rezisedImage.compress(Bitmap.CompressFormat.PNG, 100, baos1);
            byte[] picture = baos1.toByteArray();

            base64 = Base64.encodeToString(picture, Base64.DEFAULT);
            Log.d("base64", base64);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            // A null from getResizedBitmap lands here as an exception and shows a toast; base64
            // then stays empty.
            Toast.makeText(getContext(), "Please select image", Toast.LENGTH_LONG).show();
        }
        // The prefix is added and the entry appended even when encoding failed, so each call adds
        // exactly one entry to Images_Encoded.
        base64 = "data:image/png;base64," + base64;
        Images_Encoded.add(base64);
    }


    /**
     * Shows the shared progress dialog, posts Meeting.Body_Date, and dismisses the dialog on both
     * the response and failure paths.
     */
    private void Request_Meeting() {
        Navdrwayr.dialog.show();
        APIManager.getInstance().
                getAPI().
                meeting(Meeting.Body_Date).
                enqueue(new Callback<GeneralResponsedata>() {
                    @Override
                    public void onResponse(Call<GeneralResponsedata> call, Response<GeneralResponsedata> response) {
                        Navdrwayr.dialog.dismiss();
                        if (response.isSuccessful()) {
                            GeneralResponsedata generalResponsedata = response.body();

                            // Only response code "201" counts as success; any other code in a
                            // successful HTTP response just closes the dialog.
                            if (generalResponsedata.getResponseCode().equals("201")) {
                                Meeting.Body_Date.clear();
                                List_of_Designs.show_time = "";

                                // Full payment goes straight to Suceessfuly_Pay. A deposit takes
                                // the link from the first data entry into pay_url and opens
                                // Payment_steps only when that link is non-empty.
                                if(Payment_Type_Option==1){
                                    fragment = new Suceessfuly_Pay();
                                    getFragmentManager().beginTransaction().addToBackStack("Suceessfuly_Pay").replace(R.id.content, fragment, "findThisFragment").commit();
                                }else {
                                    pay_url = generalResponsedata.getData().get(0).getLink();
                                    if (!pay_url.equals("")) {
                                        fragment = new Payment_steps();
                                        getFragmentManager().beginTransaction().addToBackStack("Payment_steps").replace(R.id.content, fragment, "findThisFragment").commit();
                                    }
                                }
                            }

                        } else if (isAdded()) {
                            // The error body is parsed as JSON with response_code and message.
                            // Code "504" clears the saved login data and restarts Navdrwayr; other
                            // codes show the server message in Splash.progress_dilog.
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                if (jObjError.getString("response_code").equals("504")) {

                                    SharePref.Login_Data(getContext(), "", "", "");

                                    startActivity(new Intent(getActivity(), Navdrwayr.class));
                                    getActivity().finish();

                                } else {
                                    Bundle mb = new Bundle();
                                    mb.putString("msg", jObjError.getString("message"));
                                    Splash.progress_dilog.setArguments(mb);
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
                        // Stops before getString or getFragmentManager when the fragment is no
                        // longer attached.
                        if (!isAdded()) return;
                        Bundle mb = new Bundle();
                        mb.putString("msg", getString(R.string.niunternet));
                        Splash.progress_dilog.setArguments(mb);
                        Splash.progress_dilog.show(getFragmentManager(), "show");
                    }


                });

    }

    /**
     * Recomputes the rate and total from the checked payment radio, but only after a design option
     * has been chosen. Example for a deposit: price 10.0, deposit 20 and area 50 give a rate of
     * 2.0 and a total of 100.00.
     */
    public void CheckBtn() {
        Payment_Type_Chheck = Payment_Type.getCheckedRadioButtonId();

        if (Payment_Design_Option == R.id.Design_Only || Payment_Design_Option == R.id.Design_Supervision) {
            if (Payment_Type_Chheck == R.id.Deposit) {
                Pay_Total = (Design_Price) * (Deposit_Value / 100);
                Pay_Total_Wz_Area = Cust_Area * Pay_Total;
                String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
                if (!Area_Wanted.getText().toString().trim().equals("") || Images_Encoded.size() > 0) {
                    Pay_btn.setText(Total_Pay);
                }
                SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));

            } else {
                // Full payment uses the whole price as the rate; the total is computed and saved,
                // but the button keeps the plain pay label.
                Pay_Total = Design_Price;
                Pay_Total_Wz_Area = Cust_Area * Pay_Total;
                String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
                if (!Area_Wanted.getText().toString().trim().equals("") || Images_Encoded.size() > 0) {
                    Pay_btn.setText(R.string.pay);
                }
                SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));

            }
        }
    }


    /**
     * Rereads the price for the chosen design option, then recomputes only if a payment type is
     * already checked; otherwise only Design_Price changes.
     */
    public void Check_Design_option() {

        if (Payment_Design_Option == R.id.Design_Only) {
            Design_Price = Double.valueOf(SharePref.get_price_design(getContext()));
        } else {
            Design_Price = Double.valueOf(SharePref.get_price_wz_supervision(getContext()));
        }
        // Recalculate for the selected payment option
        if (Payment_Type_Chheck == R.id.Total_Amount) {
            // Full payment: the rate equals the price and the label stays plain, matching
            // CheckBtn.
            Pay_Total = Design_Price;
            Pay_Total_Wz_Area = Cust_Area * Pay_Total;
            String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
            if (!Area_Wanted.getText().toString().trim().equals("") || Images_Encoded.size() > 0) {
                Pay_btn.setText(R.string.pay);
            }
            SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));


        } else if (Payment_Type_Chheck == R.id.Deposit) {

            // Deposit: with a price of 5.0, a deposit of 20 and an area of 100, the rate is 1.0
            // and the total is 100.00, both shown and saved.
            Pay_Total = Design_Price * (Deposit_Value / 100);
            Pay_Total_Wz_Area = Cust_Area * Pay_Total;
            String Total_Pay = getString(R.string.pay) + String.format("%.2f", Pay_Total_Wz_Area) + getString(R.string.kd);
            if (!Area_Wanted.getText().toString().trim().equals("") || Images_Encoded.size() > 0) {
                Pay_btn.setText(Total_Pay);
            }
            SharePref.total_pay(getContext(), String.valueOf(Pay_Total_Wz_Area));


        }
    }

}
