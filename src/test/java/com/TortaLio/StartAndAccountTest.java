/*
 * Drives the app's first screens under Robolectric: the language choice and timed forward of
 * Splash, the welcome screen's three ways on, and the sign-up and log-in forms against the
 * in-process server, whose accounts sit in server.store. Each test clicks real views, then reads
 * where the app went from the application's queue of started activities. getNextStartedActivity
 * takes an intent off that queue, while peekNextStartedActivity only looks. SharePref holds what
 * the app saved (language, skip flag, user data) and is read back to check each step. Timed
 * screens are moved on by driving the main looper by hand.
 */
package com.TortaLio;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.TortaLio.Fragments.Profile;
import com.TortaLio.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start and language, the welcome screen, sign up and log in. */
public class StartAndAccountTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartPicksArabicAndTurnsTheAppRightToLeft() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.select_txt).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.English).getVisibility());
        // The prompt and English are visible at once, but Arabic is checked only after one second
        // of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.Arabic).getVisibility());

        splash.findViewById(R.id.Arabic).performClick();
        // Choosing Arabic both stores "ar" and turns the window right-to-left before Splash
        // finishes.
        assertEquals("ar", SharePref.get_Lang_app(app));
        assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getWindow().getDecorView().getLayoutDirection());
        assertTrue(splash.isFinishing());
        Home home = next(Home.class);
        // The Arabic label shows the language reached the next activity, not only the saved
        // setting.
        assertEquals("تسجيل الدخول", ((Button) home.findViewById(R.id.Home_Login)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.findViewById(R.id.Home_Login).getLayoutDirection());
    }

    @Test
    public void laterStartsShowTheLogoAndForwardAfterSixSeconds() throws Exception {
        freshStart();
        Splash[] splashes = new Splash[3];
        // Three Splashes wait side by side, so each of the three forward() calls below can check a
        // different rule, read when its timer fires. With no skip flag and no login it goes to
        // Home. With skip set to 1 it goes to Navdrwayr. With skip 0 but login data saved it also
        // goes to Navdrwayr.
        for (int i = 0; i < 3; i++) {
            splashes[i] = Robolectric.buildActivity(Splash.class).setup().get();
        }
        // A fourth is left with Back before its time, and forwards nowhere.
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        // The empty queue at the end shows that this Splash, left with Back and destroyed, never
        // starts anything.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertEquals(View.VISIBLE, splashes[0].findViewById(R.id.Loggo_cont).getVisibility());
        assertEquals(View.GONE, splashes[0].findViewById(R.id.logo).getVisibility());
        assertEquals(View.INVISIBLE, splashes[0].findViewById(R.id.English).getVisibility());
        // Nothing is started before the looper runs.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // One 6 s wait: the three timers fire together; their forwards run one at a time.
        assertEquals(Home.class.getName(), forward());
        SharePref.Skip(app, 1);
        assertEquals(Navdrwayr.class.getName(), forward());
        SharePref.Skip(app, 0);
        SharePref.Login_Data(app, "7", "Nour", "nour@mail.com");
        assertEquals(Navdrwayr.class.getName(), forward());
        assertTrue(splashes[2].isFinishing());
        // The real-time pause and the idle give any late forward a chance to arrive before the
        // queue is checked empty.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void welcomeScreenLeadsToLoginSignUpOrGuest() {
        Home home = freshStart();
        home.findViewById(R.id.Home_Login).performClick();
        // "Okay" in From_Home marks Home as the caller. Login reads the same extra, where
        // "Okay_profile" and other values lead elsewhere after success.
        assertEquals("Okay", started(Login.class).getStringExtra("From_Home"));
        home.findViewById(R.id.Home_Sign_Up).performClick();
        assertEquals("Okay", started(Sign_Up.class).getStringExtra("From_Home"));
        home.findViewById(R.id.Home_Skip).performClick();
        // The guest way saves skip flag 1 and closes Home.
        assertEquals(1, SharePref.get_Skip_St(app));
        assertTrue(home.isFinishing());
        started(Navdrwayr.class);
    }

    @Test
    public void signUpRegistersLogsInAndOpensTheMainScreen() {
        freshStart().findViewById(R.id.Home_Sign_Up).performClick();
        Sign_Up form = next(Sign_Up.class);
        // The nanoTime part keeps the email unique, so the loop below can only match this
        // sign-up's account even when the store holds others.
        String email = "nour" + System.nanoTime() + "@mail.com";
        fill(form, "Nour", "55598765", email, "secret1", "secret1");
        click(form.findViewById(R.id.Sign_Up));
        // The form closes only after the server answers, so the test waits for that before reading
        // the store.
        waitFor(form::isFinishing);

        Store.Account account = null;
        // The server picks the id, so the account is found by email, and its id is then compared
        // with the one saved on the device.
        for (Store.Account a : server.store.accounts.values()) {
            if (a.email.equals(email)) account = a;
        }
        assertNotNull(account);
        assertEquals("Nour", account.name);
        assertEquals("55598765", account.phone);
        assertEquals("secret1", account.password);
        assertEquals(account.id, SharePref.get_user_id(app));
        assertEquals("Nour", SharePref.get_username(app));
        assertEquals("55598765", SharePref.get_mobile(app));
        Intent main = started(Navdrwayr.class);
        // Together these flags make Navdrwayr start a fresh task, so Back does not return to the
        // forms.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void signUpShowsOnlyTheFirstFailedCheckAndSendsNothing() {
        freshStart().findViewById(R.id.Home_Sign_Up).performClick();
        Sign_Up form = next(Sign_Up.class);
        int accounts = server.store.accounts.size();
        // Each row holds the five field values and the expected toast. The first row fails every
        // field, yet only the name toast is expected, so just the first failed check shows. In the
        // other rows a name or phone of one space counts as empty, and "12345" is refused where
        // "secret1" passes. "secret1 " does not match "secret1", so the confirm field is not
        // trimmed.
        Object[][] cases = {
                {" ", "", "bad", "1", "", R.string.vaildname},
                {"Nour", " ", "bad", "1", "", R.string.vaildphone},
                {"Nour", "555", "nour@mail", "1", "", R.string.vaildm},
                {"Nour", "555", "nour@mail.com", "12345", "", R.string.vaildpass},
                {"Nour", "555", "nour@mail.com", "secret1", " ", R.string.vailpass},
                {"Nour", "555", "nour@mail.com", "secret1", "secret1 ", R.string.dmatch},
        };
        for (Object[] c : cases) {
            fill(form, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4]);
            click(form.findViewById(R.id.Sign_Up));
            assertEquals(string((Integer) c[5]), toast());
        }
        // No failed form reached the server: the account count is unchanged and the form stays
        // open.
        assertEquals(accounts, server.store.accounts.size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void signUpWithAKnownEmailShowsTheServersMessage() throws Exception {
        freshStart().findViewById(R.id.Home_Sign_Up).performClick();
        Sign_Up form = next(Sign_Up.class);
        // The email comes from newAccount, so the form repeats an address already in the store.
        fill(form, "Nour", "555", newAccount("Other", "secret1"), "secret1", "secret1");
        click(form.findViewById(R.id.Sign_Up));
        // The server's text is shown as it is, and nothing is saved: the user id stays empty.
        assertEquals("This email is already registered. Please log in.", shownMessage());
        assertEquals("", SharePref.get_user_id(app));
        assertFalse(form.isFinishing());
    }

    @Test
    public void logInGoesOnAsFromHomeSays() throws Exception {
        freshStart().findViewById(R.id.Home_Login).performClick();
        Login login = next(Login.class);
        String email = newAccount("Sara", "secret1");
        logIn(login, email, "secret1");
        waitFor(login::isFinishing);
        // The saved id must equal the one the server gives for the same email and password.
        assertEquals(loginData(email, "secret1").getCustId(), SharePref.get_user_id(app));
        assertEquals("Sara", SharePref.get_username(app));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(Navdrwayr.class).getFlags());

        // Coming from the profile, success reopens Navdrwayr showing the Profile fragment.
        Login fromProfile = logIn(loginFrom("Okay_profile"), email, "secret1");
        waitFor(fromProfile::isFinishing);
        shown(next(Navdrwayr.class), Profile.class);

        // Any other From_Home value, here "NotOkay", only closes the form, and nothing new is
        // started.
        Login fromChat = logIn(loginFrom("NotOkay"), email, "secret1");
        waitFor(fromChat::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void logInChecksTheFormShowsARefusalAndLeadsToSignUp() throws Exception {
        freshStart();
        Login login = loginFrom("Okay");
        // The same email and password rules and toasts apply as on the sign-up form.
        logIn(login, "sara@mail", "secret1");
        assertEquals(string(R.string.vaildm), toast());
        logIn(login, "sara@mail.com", "12345");
        assertEquals(string(R.string.vaildpass), toast());

        // A real account with the wrong password gets the server's refusal text and leaves nothing
        // saved.
        logIn(login, newAccount("Sara", "secret1"), "secret9");
        assertEquals("Wrong email or password.", shownMessage());
        assertEquals("", SharePref.get_user_id(app));
        assertFalse(login.isFinishing());

        // Going to sign-up passes "Okay" on and closes the login form.
        login.findViewById(R.id.Go_Sign_Up).performClick();
        assertEquals("Okay", started(Sign_Up.class).getStringExtra("From_Home"));
        assertTrue(login.isFinishing());
    }

    /** Runs the main thread's tasks one at a time until a Splash forwards; returns where to. */
    private static String forward() throws InterruptedException {
        // Gives up after ten seconds of real time, well past the Splash's six-second wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // A started intent is taken before any further task runs, so forwards queued by
            // different tasks come back one per call.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent.getComponent().getClassName();
            // When nothing is queued it waits 20 ms of real time and looks again; otherwise it
            // runs exactly one task, not the whole queue.
            if (shadowOf(getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(getMainLooper()).runOneTask();
        }
        throw new AssertionError("Splash did not forward");
    }

    private static Intent started(Class<?> type) {
        // Takes the next started intent off the queue, so successive calls check successive starts
        // in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Login loginFrom(String fromHome) {
        // Opens Login directly with a chosen From_Home, without going through Home.
        Intent intent = new Intent(app, Login.class).putExtra("From_Home", fromHome);
        return Robolectric.buildActivity(Login.class, intent).setup().get();
    }

    private static void fill(Sign_Up form, String... values) {
        // Values fill the fields in this order: name, phone, email, password, confirm. Fewer than
        // five values throw when the array is read past its end.
        int[] ids = {R.id.User_Name, R.id.Phone_Number, R.id.Email_Address, R.id.Choose_Password, R.id.Confirm_Password};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }
}
