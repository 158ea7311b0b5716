/*
 * These tests check the main screen: the drawer header and rows, Back across the fragment back
 * stack, the support chat on Firebase, screens left before their request returns, and a stored
 * login the server does not know. Private helpers open the toolbar's menu button, step the
 * drawer's slide frame by frame, and write chat messages. leaveBeforeTheAnswer taps, waits for the
 * answer and pops the screen before the answer is handled.
 */
package com.TortaLio;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.TortaLio.Fragments.Chat_Client;
import com.TortaLio.Fragments.Contact_Us;
import com.TortaLio.Fragments.Home_Fragement;
import com.TortaLio.Fragments.Materials;
import com.TortaLio.Fragments.My_Favourite;
import com.TortaLio.Fragments.Profile;
import com.TortaLio.Fragments.Sub_Catgory;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static com.TortaLio.BrowseTest.list;
import static com.TortaLio.BrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and its drawer, back, support chat and a stale login. */
public class NavigationTest extends AppTestBase {
    /**
     * The application context lets SharePref be set and read without an activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void headerShowsTheUserAndDrawerRowsOpenTheirScreensAndResetTheOrder() throws Exception {
        Navdrwayr nav = loggedIn("Designer");
        // The header's short name is the first letter of the user name.
        assertEquals("D", text(nav, R.id.User_Name_short));
        assertEquals("Designer", text(nav, R.id.User_Name));
        shown(nav, Home_Fragement.class);
        int[] rows = {R.id.LMaterial, R.id.LFavourite, R.id.LProfile, R.id.LHome};
        Class<?>[] screens = {Materials.class, My_Favourite.class, Profile.class, Home_Fragement.class};
        for (int i = 0; i < rows.length; i++) {
            // The order state is set again on each pass so that every drawer row has to reset it
            // on its own.
            Navdrwayr.Style_id = 3;
            Navdrwayr.Includes_id.add(2);
            SharePref.total_pay(app, "900");
            SharePref.area_wanted(app, "30");
            SharePref.paytype(app, 2);
            SharePref.implementoption(app, 1);
            click(nav.findViewById(rows[i]));
            // asSubclass turns the Class<?> entry into a Fragment class, and throws if the entry
            // is not one.
            shown(nav, screens[i].asSubclass(Fragment.class));
            assertEquals(0, Navdrwayr.Style_id);
            assertTrue(Navdrwayr.Includes_id.isEmpty());
            // Cleared text values read back as "", and cleared ids read back as 0.
            assertEquals("", SharePref.get_totalpay(app));
            assertEquals("", SharePref.get_area(app));
            assertEquals(0, SharePref.get_pay_id(app));
            assertEquals(0, SharePref.get_option_id(app));
        }
    }

    @Test
    public void backFollowsTheScreensBackStackName() throws Exception {
        Navdrwayr nav = loggedIn("Back");
        DrawerLayout drawer = nav.findViewById(R.id.drawer_layout);
        click(nav.findViewById(R.id.LProfile));
        Profile profile = shown(nav, Profile.class);
        // an open drawer only closes
        click(menuButton(nav));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back only closes it. The content stays on Profile.
        nav.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(nav.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Profile);
        // a Profile page goes back to Profile, Profile to the Home screen
        click(profile.getView().findViewById(R.id.Contact_Us));
        shown(nav, Contact_Us.class);
        nav.onBackPressed();
        shown(nav, Profile.class);
        nav.onBackPressed();
        Home_Fragement home = shown(nav, Home_Fragement.class);
        // The top back stack entry is named "Category" whenever Home is shown again.
        assertEquals("Category", topName(nav));
        // subcategories are popped, back to the categories
        ListView categories = home.getView().findViewById(R.id.Category_List);
        waitFor(() -> categories.getChildCount() > 0);
        click(categories.getChildAt(0).findViewById(R.id.Container));
        shown(nav, Sub_Catgory.class);
        // The count is taken before Back so that exactly one popped entry can be checked.
        int entries = nav.getSupportFragmentManager().getBackStackEntryCount();
        nav.onBackPressed();
        shown(nav, Home_Fragement.class);
        assertEquals(entries - 1, nav.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Category", topName(nav));
    }

    @Test
    public void guestSeesUNAndIsAskedToLogInForChat() {
        Navdrwayr nav = guest();
        // A guest's header shows "UN" and the u_name string.
        assertEquals("UN", text(nav, R.id.User_Name_short));
        assertEquals(string(R.string.u_name), text(nav, R.id.User_Name));
        shown(nav, Home_Fragement.class);
        click(nav.findViewById(R.id.Chat_Client));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.openchatlog), shadowOf(prompt).getMessage().toString());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("NotOkay", next(Login.class).getIntent().getStringExtra("From_Home"));
    }

    @Test
    public void chatShowsThisUsersMessagesAndSendsANewOne() throws Exception {
        Navdrwayr nav = loggedIn("Chatter");
        // Chat messages are stored under Messages and then the user's id.
        String me = SharePref.get_user_id(app);
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference().child("Messages");
        write(messages.child(me), me, "I would like a kitchen");
        write(messages.child(me), "61", "Welcome, how can we help?");
        // This message sits under another user's id, so the chat must not show it; that is why the
        // test waits for 2 bubbles, not 3.
        write(messages.child("0"), "0", "someone else's");
        shown(nav, Home_Fragement.class);
        click(nav.findViewById(R.id.Chat_Client));
        // The controller is kept so that the screen can be destroyed later in the test.
        ActivityController<Chat_Client> screen = nextScreen(Chat_Client.class);
        Chat_Client chat = screen.get();
        LinearLayout list = chat.findViewById(R.id.textView);
        waitFor(() -> list.getChildCount() == 2);
        // Own messages are aligned to END, and all others to START.
        assertBubble(list, 0, "I would like a kitchen", Gravity.END);
        assertBubble(list, 1, "Welcome, how can we help?", Gravity.START);

        click(chat.findViewById(R.id.Send));
        // Sending with an empty field only shows the entermsg toast.
        assertEquals(string(R.string.entermsg), toast());
        EditText input = chat.findViewById(R.id.Text_Msg);
        input.setText("Two rooms, please");
        click(chat.findViewById(R.id.Send));
        waitFor(() -> list.getChildCount() == 3);
        assertBubble(list, 2, "Two rooms, please", Gravity.END);
        // After a send the input field is cleared.
        assertEquals("", input.getText().toString());

        // Once the screen is closed, new messages no longer reach it.
        screen.pause().stop().destroy();
        write(messages.child(me), "61", "Anything else?");
        // Idling delivers any pending callbacks, so the unchanged count shows the destroyed screen
        // stopped listening.
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aScreenLeftBeforeItsAnswerCameLeavesTheAppRunning() throws Throwable {
        Navdrwayr nav = loggedIn("Walid");
        // The category row is taken while online, before the requests are made to fail.
        View category = row(list(nav, Home_Fragement.class, R.id.Category_List), 0).findViewById(R.id.Container);
        offline(() -> {
            leaveBeforeTheAnswer(nav, category);
            leaveBeforeTheAnswer(nav, nav.findViewById(R.id.LHome));
            click(nav.findViewById(R.id.LProfile));
            leaveBeforeTheAnswer(nav, shown(nav, Profile.class).getView().findViewById(R.id.My_Appoitement));
            leaveBeforeTheAnswer(nav, shown(nav, Profile.class).getView().findViewById(R.id.Update_Profile));
        });
        // The server started again does not know this login, and refuses it.
        leaveBeforeTheAnswer(nav, shown(nav, Profile.class).getView().findViewById(R.id.My_Appoitement));
        // Neither the static dialog nor the progress dialog fragment may stay up after the screens
        // are left.
        assertFalse(Navdrwayr.dialog.isShowing());
        assertFalse(Splash.progress_dilog.isAdded());
    }

    @Test
    public void staleLoginIsClearedAndTheMainScreenStartsAgain() {
        freshStart();
        // The stored id "999999" has no account on the server.
        SharePref.Login_Data(app, "999999", "Ghost", "ghost@mail.com");
        Navdrwayr nav = Robolectric.buildActivity(Navdrwayr.class).setup().get();
        // Before any request, the header is built from the stored name alone.
        assertEquals("G", text(nav, R.id.User_Name_short));
        click(nav.findViewById(R.id.LFavourite));
        // The favourites request is refused, and the main screen then finishes.
        waitFor(nav::isFinishing);
        assertEquals("", SharePref.get_user_id(app));
        // The stored id is cleared, and a new main screen starts as a guest.
        assertEquals("UN", text(next(Navdrwayr.class), R.id.User_Name_short));
    }

    private static String text(Navdrwayr nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }

    private static String topName(Navdrwayr nav) {
        FragmentManager fm = nav.getSupportFragmentManager();
        // The last entry is the top of the stack. An empty stack throws here.
        return fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
    }

    /** The toolbar's menu button, which opens the drawer. */
    private static View menuButton(Navdrwayr nav) {
        Toolbar toolbar = nav.findViewById(R.id.toolbar);
        // The first ImageButton child of the toolbar is taken as the navigation button. If there
        // is none, an AssertionError is thrown.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no menu button");
    }

    /** Lets the drawer slide, as the frames a device draws would. */
    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms frames advance the clock by about 960 ms. computeScroll moves the drawer on
        // one frame each time.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Taps through to a screen, lets its request's answer come, and leaves before it is handled. */
    private static void leaveBeforeTheAnswer(Navdrwayr nav, View tap) throws InterruptedException {
        FragmentManager fm = nav.getSupportFragmentManager();
        tap.performClick();
        // Running the pending transactions attaches the new screen at once, so its request is sent
        // before the pause.
        fm.executePendingTransactions();
        // The 300 ms pause lets the answer, or the failure, arrive before the screen is popped.
        Thread.sleep(300);
        fm.popBackStackImmediate();
        // Idling then runs the queued answer after its screen has been removed.
        shadowOf(getMainLooper()).idle();
    }

    private static void write(DatabaseReference place, String fromId, String text) {
        Map<String, Object> message = new HashMap<>();
        // The keys are spelled as the chat reads them, including messageContnent.
        message.put("fromID", fromId);
        message.put("messageContnent", text);
        // push() creates a new child key for each message, and these keys sort in the order they
        // were created.
        place.push().updateChildren(message);
    }

    private static void assertBubble(LinearLayout list, int index, String text, int gravity) {
        TextView bubble = (TextView) list.getChildAt(index);
        assertEquals(text, bubble.getText().toString());
        // Alignment is checked through the bubble's LinearLayout gravity, not through the gravity
        // of its text.
        assertEquals(gravity, ((LinearLayout.LayoutParams) bubble.getLayoutParams()).gravity);
    }
}
