/*
 * Shows the language and notification settings and applies them only when Done is pressed. The
 * English and Arabic buttons just swap their highlight and record the pick in choose_lang. The
 * notification switch is read at Done, not when it changes. Done stores the language, updates
 * Splash.Lang_app, and applies the locale and layout direction. It then sets the OneSignal
 * subscription and stored notify state and restarts Navdrwayr.
 */
package com.TortaLio.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.TortaLio.Change_language;
import com.TortaLio.Navdrwayr;
import com.TortaLio.R;
import com.TortaLio.SharePref;
import com.TortaLio.Splash;
import com.onesignal.OneSignal;

public class Setting_APP extends Fragment {
    Button English, Arabic;
    Switch Notification;

    /**
     * Holds the pending language choice. It starts as Splash.Lang_app and is overwritten with "ar"
     * or "en" by the buttons; any other value leaves the stored language untouched at Done.
     */
    String choose_lang = "";
    Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting__ap, container, false);
        Navdrwayr.Title.setText(R.string.setting);
        Navdrwayr.Chat_View.setVisibility(View.GONE);
        choose_lang = Splash.Lang_app;
        Notification = view.findViewById(R.id.Notification);
        English = view.findViewById(R.id.English);
        Arabic = view.findViewById(R.id.Arabic);
        // Highlights the stored language. The selected button gets the filled gold background with
        // white text, and the other gets the gold-outlined white background with gold text.
        if (SharePref.get_Lang_app(getContext()).equals("ar")) {
            Arabic.setBackgroundResource(R.drawable.btn_gold_border);
            Arabic.setTextColor(getResources().getColor(R.color.white));
            English.setBackgroundResource(R.drawable.btn_border_gold_white);
            English.setTextColor(getResources().getColor(R.color.gold));

        } else {
            English.setBackgroundResource(R.drawable.btn_gold_border);
            English.setTextColor(getResources().getColor(R.color.white));
            Arabic.setBackgroundResource(R.drawable.btn_border_gold_white);
            Arabic.setTextColor(getResources().getColor(R.color.gold));
        }
        Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Arabic.setBackgroundResource(R.drawable.btn_gold_border);
                Arabic.setTextColor(getResources().getColor(R.color.white));
                English.setBackgroundResource(R.drawable.btn_border_gold_white);
                English.setTextColor(getResources().getColor(R.color.gold));
                choose_lang = "ar";
            }
        });
        English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                English.setBackgroundResource(R.drawable.btn_gold_border);
                English.setTextColor(getResources().getColor(R.color.white));
                Arabic.setBackgroundResource(R.drawable.btn_border_gold_white);
                Arabic.setTextColor(getResources().getColor(R.color.gold));
                choose_lang = "en";
            }
        });
        // A stored state of 1 means notifications are on. Any other value, including the 2 written
        // when they are turned off, shows the switch unchecked.
        if (SharePref.get_notify(getContext()) == 1) {
            Notification.setChecked(true);
        } else {
            Notification.setChecked(false);
        }
        // This listener does nothing, so toggling the switch has no effect until Done reads
        // isChecked.
        Notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        Button btn = view.findViewById(R.id.Done_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choose_lang.equals("ar")) {
                    SharePref.language_app(getContext(), "ar");
                    Splash.Lang_app = "ar";
                    Change_language.lang(getContext(), "ar");
                    // The layout direction is set on the current window straight away, RTL for
                    // Arabic and LTR for English, before the activity is replaced below.
                    getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                } else if (choose_lang.equals("en")) {
                    SharePref.language_app(getContext(), "en");
                    Splash.Lang_app = "en";
                    Change_language.lang(getContext(), "en");
                    getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                }
                if (Notification.isChecked()) {
                    OneSignal.setSubscription(true);
                    SharePref.Notification_state(getContext(), 1);

                } else {
                    OneSignal.setSubscription(false);
                    // 2 marks notifications off, so the == 1 check at view creation reads it back
                    // as unchecked.
                    SharePref.Notification_state(getContext(), 2);


                }
                // Starting a new Navdrwayr and finishing this activity rebuilds the screens under
                // the chosen locale. The new instance gets the "From_Home" extra set to
                // "Okay_profile".
                Intent intent = new Intent(getActivity(), Navdrwayr.class);
                intent.putExtra("From_Home", "Okay_profile");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        return view;
    }
}
