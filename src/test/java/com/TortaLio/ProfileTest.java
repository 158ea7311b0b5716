/*
 * These tests cover the Profile screen and the screens it opens: guest and logged-in views,
 * logout, settings, password change, profile update, terms and contact. They open screens through
 * the private helpers profile, passwordForm and profileForm. They type into forms with fill, which
 * picks the password or profile field ids by which form is shown. Results are checked in three
 * places: the UI, SharePref, and the server's Store accounts.
 */
package com.TortaLio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.TortaLio.Fragments.Contact_Us;
import com.TortaLio.Fragments.Profile;
import com.TortaLio.Fragments.Reset_Paasword;
import com.TortaLio.Fragments.Setting_APP;
import com.TortaLio.Fragments.Terms_Condition;
import com.TortaLio.Fragments.Update_Profile;
import com.TortaLio.network.APIManager;
import com.TortaLio.server.Store;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Profile screen and what it opens. */
public class ProfileTest extends AppTestBase {

    @Test
    public void guestProfileOffersLogin() {
        Navdrwayr nav = guest();
        View profile = profile(nav);
        // A guest sees none of the account rows and none of the logout button.
        for (int id : new int[]{R.id.My_Appoitement, R.id.Reset_Pass, R.id.Update_Profile, R.id.B_logout}) {
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.Setting, R.id.Terms_Condition, R.id.Contact_Us}) {
            assertEquals(View.VISIBLE, profile.findViewById(id).getVisibility());
        }
        click(profile.findViewById(R.id.B_login));
        // Login opened from Profile carries "Okay_profile", unlike the "NotOkay" used from the
        // drawer and chat.
        assertEquals("Okay_profile", next(Login.class).getIntent().getStringExtra("From_Home"));
    }

    @Test
    public void userLogsOutAfterConfirming() throws Exception {
        Navdrwayr nav = loggedIn("Samir");
        String id = SharePref.get_user_id(nav);
        View profile = profile(nav);
        assertEquals("Samir", text(profile, R.id.user_name));
        // The expected email comes from the server's stored account.
        assertEquals(server.store.accounts.get(id).email, text(profile, R.id.user_mail));
        assertEquals("S", text(profile, R.id.User_Name_short));
        assertEquals(View.GONE, profile.findViewById(R.id.B_login).getVisibility());

        click(profile.findViewById(R.id.B_logout));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling keeps the user logged in.
        click(alert.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(id, SharePref.get_user_id(nav));
        click(profile.findViewById(R.id.B_logout));
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.arelogout), shadowOf(alert).getMessage().toString());
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming finishes the main screen. The device token is cleared on the server and the
        // user id is cleared locally.
        waitFor(nav::isFinishing);
        assertEquals("", server.store.accounts.get(id).deviceToken);
        assertEquals("", SharePref.get_user_id(nav));
        Navdrwayr after = next(Navdrwayr.class);
        assertEquals("UN", ((TextView) after.findViewById(R.id.User_Name_short)).getText().toString());

        // Another customer logs in from Profile: Profile shows their phone from the login answer.
        click(profile(after).findViewById(R.id.B_login));
        Login login = logIn(next(Login.class), newAccount("Badr", "secret1"), "secret1");
        waitFor(login::isFinishing);
        // After this login, the new main screen opens on Profile.
        View shownProfile = shown(next(Navdrwayr.class), Profile.class).getView();
        assertEquals("Badr", text(shownProfile, R.id.user_name));
        assertEquals("55512345", text(shownProfile, R.id.user_phone));
    }

    @Test
    public void settingsSaveLanguageAndNotificationsAndReopenOnProfile() throws Exception {
        Navdrwayr nav = loggedIn("Lina");
        click(profile(nav).findViewById(R.id.Setting));
        View settings = shown(nav, Setting_APP.class).getView();
        Switch notify = settings.findViewById(R.id.Notification);
        // Notifications start switched on.
        assertTrue(notify.isChecked());
        click(settings.findViewById(R.id.Arabic));
        click(notify);
        click(settings.findViewById(R.id.Done_btn));

        assertEquals("ar", SharePref.get_Lang_app(nav));
        // Once notifications are switched off, the stored value is 2 and the OneSignal
        // subscription is off.
        assertEquals(2, SharePref.get_notify(nav));
        assertFalse(OneSignal.getSubscription());
        // Saving restarts the main screen, which opens on Profile in Arabic and lays out right to
        // left.
        assertTrue(nav.isFinishing());
        Navdrwayr again = next(Navdrwayr.class);
        shown(again, Profile.class);
        assertEquals("الملف الشخصي", Navdrwayr.Title.getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void changePasswordWithAWrongThenTheRightOldPassword() throws Exception {
        Navdrwayr nav = loggedIn("Omar");
        View form = passwordForm(nav);
        fill(form, "wrong12", "newpass1", "newpass1");
        click(form.findViewById(R.id.Reset_Pass));
        // The wrong old password passes the local checks, and the server's refusal is then shown
        // as a message.
        assertEquals("The old password is not correct.", shownMessage());

        fill(form, "secret1", "newpass1", "newpass1");
        click(form.findViewById(R.id.Reset_Pass));
        shown(nav, Profile.class);
        assertEquals("Your password has been changed.", toast());
        // The server's stored password is now the new one.
        assertEquals("newpass1", server.store.accounts.get(SharePref.get_user_id(nav)).password);
    }

    @Test
    public void changePasswordChecksTheFieldsInOrder() throws Exception {
        Navdrwayr nav = loggedIn("Huda");
        View form = passwordForm(nav);
        // Each row holds the old, new and confirm values and the expected toast. The first failing
        // field decides the message, so every field before it in a row is valid: for example
        // "secret1", "abc", "abc" fails on the new password with vaildpass.
        String[][] cases = {
                {"", "newpass1", "newpass1", string(R.string.oldpass)},
                {"12345", "newpass1", "newpass1", string(R.string.oldpass)},
                {"secret1", "abc", "abc", string(R.string.vaildpass)},
                {"secret1", "newpass1", " ", string(R.string.vailpass)},
                {"secret1", "newpass1", "newpass2", string(R.string.dmatch)},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            click(form.findViewById(R.id.Reset_Pass));
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
        }
        // None of the refused attempts changed the password.
        assertEquals("secret1", server.store.accounts.get(SharePref.get_user_id(nav)).password);
    }

    @Test
    public void updateProfileFillsTheFormAndSavesEverywhere() throws Exception {
        Navdrwayr nav = loggedIn("Rana");
        View form = profileForm(nav);
        // The account object is kept, and the same object is read again after the update, which is
        // how the server's saved values are checked.
        Store.Account account = server.store.accounts.get(SharePref.get_user_id(nav));
        assertEquals("Rana", text(form, R.id.User_Name));
        assertEquals(account.email, text(form, R.id.Email_Address));
        assertEquals("55512345", text(form, R.id.Phone_Number));
        assertEquals("R", text(form, R.id.User_Name_short));

        // Prefixing "new" gives an email that differs from the current one.
        String email = "new" + account.email;
        fill(form, "Rana Ali", "55598765", email);
        click(form.findViewById(R.id.Update_btn));
        View profile = shown(nav, Profile.class).getView();
        // The same three values must appear on the server, in SharePref and on the Profile screen.
        assertEquals("Rana Ali/" + email + "/55598765", account.name + "/" + account.email + "/" + account.phone);
        assertEquals("Rana Ali/" + email + "/55598765", SharePref.get_username(nav) + "/" + SharePref.get_useremail(nav) + "/" + SharePref.get_mobile(nav));
        assertEquals("Rana Ali/" + email + "/55598765", text(profile, R.id.user_name) + "/" + text(profile, R.id.user_mail) + "/" + text(profile, R.id.user_phone));
    }

    @Test
    public void updateProfileChecksTheFieldsAndShowsARefusal() throws Exception {
        Navdrwayr nav = loggedIn("Nour");
        // A profile that the server keeps with no name: the form shows the rest, and no initial.
        Store.Account account = server.store.accounts.get(SharePref.get_user_id(nav));
        // The name is cleared directly in the server's store before the form loads.
        account.name = "";
        View form = profileForm(nav);
        // An empty name also leaves the initial empty, so the joined text is just "/".
        assertEquals("/", text(form, R.id.User_Name) + "/" + text(form, R.id.User_Name_short));
        assertEquals("55512345", text(form, R.id.Phone_Number));
        String taken = newAccount("Other", "secret1");
        // Each row holds the name, phone and email and the expected toast. A blank name comes
        // first, then a blank phone, then a blank or malformed email, such as "a@b".
        String[][] cases = {
                {" ", "555", "a@b.com", string(R.string.vaildname)},
                {"Nour", " ", "a@b.com", string(R.string.vaildphone)},
                {"Nour", "555", " ", string(R.string.vaildmail)},
                {"Nour", "555", "a@b", string(R.string.vaildmail)},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            click(form.findViewById(R.id.Update_btn));
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], toast());
        }
        // No refused case saved anything: the name is still empty.
        assertEquals("", account.name);
        fill(form, "Nour", "555", taken);
        click(form.findViewById(R.id.Update_btn));
        // The email belongs to another account, so the local checks pass and the server's refusal
        // is shown.
        assertEquals("This email is already used by another account.", shownMessage());
    }

    @Test
    public void termsShowTheServersText() throws Exception {
        Navdrwayr nav = guest();
        click(profile(nav).findViewById(R.id.Terms_Condition));
        TextView terms = shown(nav, Terms_Condition.class).getView().findViewById(R.id.Terms_Text);
        // The expected text is fetched directly from the API: the name of the first item in the
        // answer's data.
        String expected = APIManager.getInstance().getAPI().GetTerms().execute().body().getData().get(0).getName();
        waitFor(() -> terms.getText().toString().equals(expected));
        // A sanity check that the server's terms are the expected document.
        assertTrue(expected.startsWith("Booking terms."));
    }

    @Test
    public void contactUsAndBackToProfile() {
        Navdrwayr nav = guest();
        click(profile(nav).findViewById(R.id.Contact_Us));
        View contact = shown(nav, Contact_Us.class).getView();
        assertEquals(string(R.string.contact_text), text(contact, R.id.Contact_Text));
        // The toolbar title changes to contact_us while the screen is shown.
        assertEquals(string(R.string.contact_us), Navdrwayr.Title.getText().toString());
        nav.onBackPressed();
        shown(nav, Profile.class);
    }

    /** The Profile screen, opened from the drawer. */
    private static View profile(Navdrwayr nav) {
        click(nav.findViewById(R.id.LProfile));
        return shown(nav, Profile.class).getView();
    }

    private static View passwordForm(Navdrwayr nav) {
        click(profile(nav).findViewById(R.id.Reset_Pass));
        return shown(nav, Reset_Paasword.class).getView();
    }

    /** The update form, once the server's profile has filled it. */
    private static View profileForm(Navdrwayr nav) {
        click(profile(nav).findViewById(R.id.Update_Profile));
        View form = shown(nav, Update_Profile.class).getView();
        // The fields are filled from the server's answer, so the test waits until the email is no
        // longer empty.
        waitFor(() -> !text(form, R.id.Email_Address).isEmpty());
        return form;
    }

    /** Types the values into the form's edit fields, in their order on the screen. */
    private static void fill(View form, String... values) {
        // Which form this is, is decided by whether Old_Password exists. Either way the fields are
        // filled in screen order.
        int[] ids = form.findViewById(R.id.Old_Password) != null
                ? new int[]{R.id.Old_Password, R.id.Choose_Password, R.id.Confirm_Password}
                : new int[]{R.id.User_Name, R.id.Phone_Number, R.id.Email_Address};
        // Exactly three values are expected; fewer throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
