package com.TortaLio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.TortaLio.models.Data;
import com.TortaLio.models.GeneralResponse;
import com.TortaLio.network.APIManager;
import com.TortaLio.server.ApiServer;

import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the server stand-in, started once per class loader on a
 * free port with the api.url setting pointed at it. Screens are driven by their views; the helpers
 * below do the host's part (starting the activity the app asks for, running the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.url", server.url());
        }
    }

    /**
     * Runs the steps with the server stopped, so that requests fail as with no network, then
     * starts it again on the same port, with none of the accounts made before.
     */
    protected static void offline(ThrowingRunnable steps) throws Throwable {
        int port = new URL(server.url()).getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = ApiServer.start(port);
        }
    }

    /** Runs the main looper until the condition holds, waiting for server answers (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Starts the activity that the app asked for last, checking its class, as the device would. */
    protected static <T extends Activity> T next(Class<T> type) {
        return nextScreen(type).get();
    }

    /** As next, keeping the activity's controller so that a test can close the screen. */
    protected static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A fresh install: Splash's language picker, English tapped, the welcome screen open. */
    protected static Home freshStart() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.English).performClick();
        return next(Home.class);
    }

    /** Registers a new account on the server through the app's API, returning its email. */
    protected static String newAccount(String name, String password) throws Exception {
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@mail.com";
        APIManager.getInstance().getAPI().register(name, password, email, "55512345", "token").execute();
        return email;
    }

    /** A customer as Login leaves them: the server's login answer saved, then Navdrwayr opened. */
    protected static Navdrwayr loggedIn(String name) throws Exception {
        freshStart();
        Data data = loginData(newAccount(name, "secret1"), "secret1");
        SharePref.Login_Data(RuntimeEnvironment.getApplication(), data.getCustId(), data.getCustUsername(), data.getCustEmail());
        return Robolectric.buildActivity(Navdrwayr.class).setup().get();
    }

    protected static Data loginData(String email, String password) throws Exception {
        GeneralResponse response = APIManager.getInstance().getAPI().login(email, password, "token").execute().body();
        return response.getData();
    }

    /** A guest: Skip on the welcome screen. */
    protected static Navdrwayr guest() {
        freshStart().findViewById(R.id.Home_Skip).performClick();
        return next(Navdrwayr.class);
    }

    /** The screen shown in Navdrwayr's content, once it is there. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(Navdrwayr activity, Class<T> type) {
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.content)));
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Types the email and password into the login screen and taps Log in. */
    protected static Login logIn(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.Email_Address)).setText(email);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        click(login.findViewById(R.id.Log_In));
        return login;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The message in the app's shared message dialog, once it is showing. */
    protected static String shownMessage() {
        waitFor(() -> Splash.progress_dilog.isAdded());
        return Splash.progress_dilog.getArguments().getString("msg");
    }
}
