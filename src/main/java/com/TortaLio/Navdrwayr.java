/*
 * Hosts the app's single content area and side drawer. onCreate applies the stored language and
 * layout direction, fills the drawer header from stored user data, hides the toolbar action icons
 * and pushes a first screen into R.id.content. Select_view swaps the content for one of four
 * screens, resets the in-progress selection kept in static fields and in SharePref, then closes
 * the drawer. onBackPressed uses the name of the top back-stack entry to decide whether to pop,
 * push a screen or leave the app.
 */
package com.TortaLio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.TortaLio.Fragments.Home_Fragement;
import com.TortaLio.Fragments.Materials;
import com.TortaLio.Fragments.My_Favourite;
import com.TortaLio.Fragments.Profile;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class Navdrwayr  extends AppCompatActivity {
    /**
     * Selection state built up while browsing. onCreate gives it a fresh empty list, so it is null
     * until the first onCreate runs, and each drawer choice in Select_view empties it.
     */
    public static List<Integer> Includes_id;
    /**
     * Reset to 0 alongside Includes_id by every drawer choice in Select_view.
     */
    public static int Style_id;
    private int RequestCode = 100;
   /**
    * These toolbar references are static, so they are shared across instances and are rebound to
    * the newest layout's views on each onCreate.
    */
   public static TextView Title;
   public static ImageView Search;
    public static SearchView searchView;
    public static ImageView Share_btn;
    public static ImageView Filter_Price;
    public static ImageView Favourite_btn;
    public static ImageView Chat_View;
    public static Toolbar toolbar;
    ActionBarDrawerToggle toggle;
    private DrawerLayout drawer_layout;
    FragmentManager fm;
    LinearLayout B_login, B_logout;
  Fragment fragment;
    public static Progress_dialog_custome dialog;
    public static progress_dilog dialog_alert;
    public static String tt="tty";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navdrwayr);
        Fabric.with(Navdrwayr.this, new Crashlytics());
        Includes_id=new ArrayList<>();
        dialog = new Progress_dialog_custome(this);
        dialog_alert = new progress_dilog();
        dialog.setCancelable(false);
        dialog_alert.setCancelable(false);
        // Only a stored value of exactly "ar" selects Arabic and right-to-left layout. Anything
        // else, including the empty default get_Lang_app returns when nothing is stored, falls
        // back to English and left-to-right. Splash.Lang_app is set to match.
        if (SharePref.get_Lang_app (Navdrwayr.this).equals ("ar")) {
            Change_language.lang (Navdrwayr.this, "ar");
            Splash.Lang_app = "ar";
            getWindow ().getDecorView ().setLayoutDirection (View.LAYOUT_DIRECTION_RTL);

        } else {
            Change_language.lang (Navdrwayr.this, "en");
            Splash.Lang_app = "en";
            getWindow ().getDecorView ().setLayoutDirection (View.LAYOUT_DIRECTION_LTR);
        }
// An empty user id, which is the getter's default before any login, shows placeholder initials and
// a placeholder name.
if (SharePref.get_user_id(Navdrwayr.this).equals(""))
{
    ((TextView) findViewById(R.id.User_Name_short)).setText("UN");
    ((TextView) findViewById(R.id.User_Name)).setText(R.string.u_name);
}
else {
    // The initial is the first character of the stored name, e.g. "abc" gives "a". substring(0,1)
    // needs a non-empty name. If no name was ever stored, get_username returns "User name" and the
    // initial becomes "U".
    String Set_name=SharePref.get_username(Navdrwayr.this).substring(0,1);
    ((TextView) findViewById(R.id.User_Name_short)).setText(Set_name);
    ((TextView) findViewById(R.id.User_Name)).setText(SharePref.get_username(Navdrwayr.this));
}

        fm=getSupportFragmentManager();
        Title=(TextView)findViewById(R.id.Title);
        Favourite_btn=(ImageView)findViewById(R.id.List_favor);
        Share_btn=(ImageView)findViewById(R.id.Share);
        Chat_View=(ImageView)findViewById(R.id.Chat_Client);
// Every toolbar action icon starts hidden here, so a screen that needs one must make it visible
// itself.
Chat_View.setVisibility(View.GONE);
        Favourite_btn.setVisibility(View.GONE);
        Share_btn.setVisibility(View.GONE);
       // The null check must come first because calling equals on a missing extra would throw.
       // "Okay_profile" opens Profile under the back-stack name "Profile". Any other value, or no
       // extra at all, opens Home_Fragement under "Category". Either way the first screen is put
       // on the back stack, which gives onBackPressed a top entry to read.
       if(getIntent().getStringExtra("From_Home")!=null)
       {
        if (getIntent().getStringExtra("From_Home").equals("Okay_profile"))
        {
            fragment = new Profile();
            getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();
        }
        else
        {
            fragment = new Home_Fragement();
            getSupportFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();

        }}
       else
    {
        fragment = new Home_Fragement();
        getSupportFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();
   }
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.open, R.string.close);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
        //remove toggle button
        toggle.setDrawerIndicatorEnabled(false);
        // With the drawer indicator disabled, the toolbar shows the nav_menu icon instead. Its
        // clicks then go to the navigation click listener set below, not to the toggle, so that
        // listener is the only thing here that opens the drawer.
        toggle.setHomeAsUpIndicator(R.drawable.nav_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        searchView = (SearchView) findViewById(R.id.Searchview);
        Search=(ImageView)findViewById(R.id.Search);
        Filter_Price=(ImageView)findViewById(R.id.Filter_Price);
Filter_Price.setVisibility(View.GONE);
        Search.setVisibility(View.GONE);
    }


    /**
     * Four row ids push Home_Fragement, Materials, My_Favourite or Profile under the back-stack
     * names "Category", "Material", "Fav" and "Profile", which onBackPressed matches later. Each
     * choice also clears the in-progress selection. Style_id is set to 0 and Includes_id is
     * emptied. The stored total and area are set to "", and the pay type and option are set to 0.
     * These are the same values the SharePref getters return when nothing is stored. Any other id
     * only closes the drawer.
     */
    public void Select_view(View view) {

       int id=view.getId();



        if (id == R.id.LHome) {
            fragment = new Home_Fragement();
            // Each replace is also added to the back stack, so repeated drawer choices pile up
            // entries rather than replacing the previous one.
            getSupportFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();
            Style_id=0;
            Includes_id.clear();
            SharePref.total_pay(Navdrwayr.this,"");
            SharePref.area_wanted(Navdrwayr.this,"");
            SharePref.paytype(Navdrwayr.this,0);
            SharePref.implementoption(Navdrwayr.this,0);
        }
        else if (id == R.id.LMaterial) {
            fragment = new Materials();
            getSupportFragmentManager().beginTransaction().addToBackStack("Material").replace(R.id.content, fragment, "findThisFragment").commit();
            Style_id=0;
            Includes_id.clear();
            SharePref.total_pay(Navdrwayr.this,"");
            SharePref.area_wanted(Navdrwayr.this,"");
            SharePref.paytype(Navdrwayr.this,0);
            SharePref.implementoption(Navdrwayr.this,0);
        }  else if (id == R.id.LFavourite) {
            fragment = new My_Favourite();
            getSupportFragmentManager().beginTransaction().addToBackStack("Fav").replace(R.id.content, fragment, "findThisFragment").commit();
            Style_id=0;
            Includes_id.clear();
            SharePref.total_pay(Navdrwayr.this,"");
            SharePref.area_wanted(Navdrwayr.this,"");
            SharePref.paytype(Navdrwayr.this,0);
            SharePref.implementoption(Navdrwayr.this,0);
        }  else if (id == R.id.LProfile) {
            fragment = new Profile();
            getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();
            Style_id=0;
            Includes_id.clear();
            SharePref.total_pay(Navdrwayr.this,"");
            SharePref.area_wanted(Navdrwayr.this,"");
            SharePref.paytype(Navdrwayr.this,0);
            SharePref.implementoption(Navdrwayr.this,0);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Every result is passed to each fragment the support manager holds, whatever the request
     * code, so each fragment has to check requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to every fragment
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment f : frags) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * An open drawer consumes the back press first. Otherwise the branches below decide by the
     * name of the top entry only.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);

        } else {
            // What back does depends on the name of the top back-stack entry.
            // POP_BACK_STACK_INCLUSIVE removes the named entry and everything above it, revealing
            // the screen beneath.
            if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Design_Details")) {
                // Each branch reads the entry at index count - 1, so at least one entry must be on
                // the stack. Example: with Category, Sub_Category, Design_Details on the stack,
                // back pops only Design_Details and Sub_Category shows again.
                fm.popBackStack("Design_Details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Meeting_Details")) {
                fm.popBackStack("Meeting_Details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Meeting")) {
                fm.popBackStack("Meeting", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Sub_Category")) {
                fm.popBackStack("Sub_Category", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }  else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("List_of_Design_Filter")) {
                // A top entry named List_of_Design_Filter pops inclusively to the List_of_Design
                // entry. That removes the filter entry and the list entry beneath it in one press.
                // If no List_of_Design entry exists, popBackStack by name finds nothing and pops
                // nothing.
                fm.popBackStack("List_of_Design", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("List_of_Design")) {
                fm.popBackStack("List_of_Design", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Show_pdf")) {
                fm.popBackStack("Show_pdf", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Edit_Meeting")) {
                fm.popBackStack("Edit_Meeting", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Payment_steps")) {
                // Leaving Payment_steps needs confirmation. Because setCancelable(false) is set
                // further down, back or an outside touch cannot dismiss the dialog. The positive
                // button pushes a new Home screen instead of popping, so the payment entries stay
                // on the stack below it.
                AlertDialog.Builder alertdialog= new AlertDialog.Builder (Navdrwayr.this);
//Here we set the title and message of our alert dialog
                alertdialog.setTitle (R.string.warning);
                alertdialog.setMessage (R.string.canel_process);
//the pop up alert dialog downside there are two buttons , one is positive & negative
//In positive we are told the function what happen when you click on yeah button
                alertdialog.setPositiveButton (R.string.okaay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment = new Home_Fragement();
                        getSupportFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();

                    }});

//In negative nothing happens, the alert is simply dismissed

alertdialog.setNegativeButton (R.string.cancelalert, new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
});

alertdialog.setCancelable (false);
                alertdialog.show();


            }


            else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("My_Appointement")) {
                // The account sub-screens handled here return by pushing a fresh Profile entry,
                // not by popping. Example: Category, Profile, Update_Profile followed by back
                // gives Category, Profile, Update_Profile, Profile. A further back on that Profile
                // then reaches the Home branch below.
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            }
            else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Setting_APP")) {
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Reset_Paasword")) {
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Contact_Us")) {
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Terms_Condition")) {
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            } else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Update_Profile")) {
                fragment = new Profile();
                getSupportFragmentManager().beginTransaction().addToBackStack("Profile").replace(R.id.content, fragment, "findThisFragment").commit();

            }


            else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Fav") ||(getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Material") || (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Profile")|| (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Suceessfuly_Pay")) {

                // Drawer-level screens and Suceessfuly_Pay go back by pushing a new Home entry
                // under "Category". A second back with "Category" on top falls through to the
                // final else.
                fragment = new Home_Fragement();
                getSupportFragmentManager().beginTransaction().addToBackStack("Category").replace(R.id.content, fragment, "findThisFragment").commit();

            }
            else if ((getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName()).equals("Filter"))
            {
                fm.popBackStack("Filter", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            else
            {
                // Any unmatched name, including the "Category" entry that Home always uses, gets
                // the default handling. System.exit(0) then ends the whole process, not only this
                // activity.
                super.onBackPressed();
                System.exit(0);
            }

        }


    }

    /**
     * These lifecycle overrides only call super. The static fields set in onCreate are not cleared
     * when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
