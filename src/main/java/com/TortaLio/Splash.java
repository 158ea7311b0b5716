/*
 * Launch screen that sets up crash reporting, computes a screen-size value, creates the shared
 * alert other screens reuse, applies the push subscription setting and the saved language. With no
 * saved language it shows an English/Arabic chooser that saves the choice and opens Home.
 * Otherwise it waits 6 seconds and forwards to Home or Navdrwayr depending on the stored user id
 * and skip flag. Its static fields are filled in onCreate and hold nothing useful before this
 * activity has run.
 */
package com.TortaLio;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

public class Splash extends AppCompatActivity {
    public static String Lang_app = "en";
    Button Arabic, English;
    ImageView logo, Center_logo;
    public static Point displySize;
    public static int size;
    Elia elia_id;
    public static Animation animLogin, animSignup;
    /**
     * Shared alert that Sign_Up fills with setArguments and shows; it is null until this onCreate
     * has run.
     */
    public static progress_dilog progress_dilog;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        displySize = getDisplaySize(getWindowManager().getDefaultDisplay());
        int area = displySize.x * displySize.y;
        // Side length of a square with the screen's area, rounded up: 1080×1920 gives an area of
        // 2,073,600, whose square root is exactly 1440; 720×1280 gives 960.
        size = (int) Math.ceil(Math.sqrt(area));
        logo = findViewById(R.id.logo);
        Center_logo = findViewById(R.id.Loggo_cont);
        progress_dilog = new progress_dilog();
        progress_dilog.setCancelable(false);
        // A stored value of 1 subscribes; any other value unsubscribes.
        if (SharePref.get_notify(Splash.this) == 1) {
            OneSignal.setSubscription(true);
        } else {
            OneSignal.setSubscription(false);
        }
        Log.d("eliaids", SharePref.get_user_id(Splash.this));
        // Any stored value other than "ar", the empty first-run value included, applies English
        // and left-to-right, so the chooser below opens in English.
        if (SharePref.get_Lang_app(Splash.this).equals("ar")) {
            Change_language.lang(Splash.this, "ar");
            Lang_app = "ar";
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            Change_language.lang(Splash.this, "en");
            Lang_app = "en";
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        }
        // An empty stored language marks the first run: the chooser is shown and no timer starts;
        // any saved choice takes the timed path instead.
        if (SharePref.get_Lang_app(Splash.this).equals("")) {
            content();
        } else {
            Center_logo.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
            timer = new Timer();
            // The Handler is created here on the main thread while the TimerTask runs on the
            // Timer's own thread; posting moves the navigation back onto the UI thread.
            final Handler handler = new Handler();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Home only when there is no user id and the skip flag is 0; an empty
                            // id with a skip flag of 1 still goes to Navdrwayr.
                            if (SharePref.get_user_id(Splash.this).equals("") && SharePref.get_Skip_St(Splash.this) == 0) {
                               finish();
                                Intent home = new Intent(Splash.this, Home.class);
                               startActivity(home);
                            } else {
                                finish();
                                Intent home = new Intent(Splash.this, Navdrwayr.class);
                                startActivity(home);
                            }
                        }
                    });
                }
            };
            // Runs once, 6000 ms later; onDestroy cancels it, so a splash left early forwards
            // nowhere.
            timer.schedule(timerTask, 6000);
        }

    }

    /**
     * A splash left with Back, or recreated, forwards no more; a recreated one starts its own wait.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    // set content
    public void content() {
        // Any exception during this setup is caught with no message, leaving the screen as far as
        // the setup got.
        try {
            English = findViewById(R.id.English);
            Arabic = findViewById(R.id.Arabic);
            TextView select_txt = findViewById(R.id.select_txt);
            select_txt.setVisibility(View.VISIBLE);
            animLogin = AnimationUtils.loadAnimation(Splash.this, R.anim.right_left);
            animLogin.setInterpolator(new LinearInterpolator());
            animSignup = AnimationUtils.loadAnimation(Splash.this, R.anim.left_right);
            animSignup.setInterpolator(new LinearInterpolator());
            // English animates in first; Arabic stays hidden until the end listener below starts
            // animLogin on it, so the two buttons appear one after the other.
            English.startAnimation(animSignup);
            English.setVisibility(View.VISIBLE);
            Arabic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Either button applies the locale, saves it so the next launch takes the
                    // timed path, and opens Home.
                    Change_language.lang(Splash.this, "ar");
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    SharePref.language_app(Splash.this, "ar");
                    Lang_app = "ar";
                    finish();
                    Intent l = new Intent(Splash.this, Home.class);
                    startActivity(l);

                }
            });
            English.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Change_language.lang(Splash.this, "en");
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    SharePref.language_app(Splash.this, "en");
                    Lang_app = "en";
                    finish();
                    Intent l = new Intent(Splash.this, Home.class);
                    startActivity(l);
                }
            });
            animSignup.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Arabic.startAnimation(animLogin);
                    Arabic.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the splash; onDestroy then cancels any pending timer, so no screen opens
        // afterwards.
        finish();
    }

    public Point getDisplaySize(final Display display) {
        final Point point = new Point();
        // API 13 and later fill the Point through getSize; older versions read the deprecated
        // width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
        } else {
            int width = display.getWidth();
            int height = display.getHeight();
            point.set(width, height);
        }
        return point;
    }
}
