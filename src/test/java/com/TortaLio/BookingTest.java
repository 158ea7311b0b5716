/*
 * Walks the booking flow under Robolectric: choosing a meeting day and time, ticking styles and
 * includes on a design's details, filling the meeting details and booking with full payment or a
 * deposit, up to the payment page. The helpers chain: meeting opens a design's meeting screen,
 * details also picks the first open day and time and continues, and form also ticks the first
 * style and continues, so each test starts on the screen it needs. Date and time pickers are
 * dialog fragments tagged "show", read and clicked through their Picker_list. Expected values come
 * from the test server's store, and one test edits its schedule to make the server refuse a time.
 */
package com.TortaLio;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.TortaLio.Fragments.Design_Details;
import com.TortaLio.Fragments.Home_Fragement;
import com.TortaLio.Fragments.Meeting;
import com.TortaLio.Fragments.Meeting_Details;
import com.TortaLio.Fragments.Payment_steps;
import com.TortaLio.Fragments.Suceessfuly_Pay;
import com.TortaLio.server.Store;
import com.fxn.pix.Pix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static com.TortaLio.BrowseTest.row;
import static com.TortaLio.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Meeting date and time, design details, meeting details and request, payment. */
public class BookingTest extends AppTestBase {

    @Test
    public void theMeetingScreenOffersTheServersOpenDaysThenThatDaysTimesAndNeedsBoth() throws Exception {
        Navdrwayr nav = loggedIn("Omar");
        View meeting = meeting(nav, 0);
        // Continuing with nothing chosen shows the Sel_t toast, and asking for times before a day
        // shows the datefirst alert.
        click(meeting.findViewById(R.id.Continue_btn));
        assertEquals(string(R.string.Sel_t), toast());
        click(meeting.findViewById(R.id.Select_Time));
        assertEquals(string(R.string.datefirst), alert());

        List<String> days = new ArrayList<>();
        server.store.schedule.forEach((day, times) -> { if (!times.isEmpty()) days.add(day); });
        click(meeting.findViewById(R.id.Select_Date));
        // The date picker offers exactly the days that have free slots, in the schedule's order.
        assertEquals(days, picker(nav, Date_Time_Picker.class));
        pick(nav, 1);
        assertEquals(days.get(1), text(meeting, R.id.Select_Date));
        click(meeting.findViewById(R.id.Continue_btn));
        // With a day but no time, continuing shows the sel_D toast.
        assertEquals(string(R.string.sel_D), toast());

        click(meeting.findViewById(R.id.Select_Time));
        assertEquals(times(days.get(1)), picker(nav, Time_Picker.class));
        pick(nav, 0);
        // Another day: its own times, not the ones fetched before.
        click(meeting.findViewById(R.id.Select_Date));
        pick(nav, 0);
        click(meeting.findViewById(R.id.Select_Time));
        List<String> times = times(days.get(0));
        assertEquals(times, picker(nav, Time_Picker.class));
        pick(nav, times.size() - 1);
        assertEquals(times.get(times.size() - 1), text(meeting, R.id.Select_Time));
        click(meeting.findViewById(R.id.Continue_btn));
        shown(nav, Design_Details.class);
        // The chosen day and time are carried to later screens in the static Meeting.Body_Date
        // map.
        assertEquals(days.get(0), Meeting.Body_Date.get("date"));
        assertEquals(times.get(times.size() - 1), Meeting.Body_Date.get("time"));
    }

    @Test
    public void designDetailsShowTheDesignShareItsLinkZoomASlideAndNeedAStyle() throws Exception {
        Navdrwayr nav = loggedIn("Lina");
        View details = details(nav, 1); // Bright lounge
        assertEquals("Bright lounge", text(details, R.id.Design_Name));
        assertEquals("Light walls, open shelving and plenty of daylight.", text(details, R.id.Design_Description));
        LinearLayout dots = details.findViewById(R.id.Dots);
        // The slide dots are added only once the design loads; this design has four photos.
        waitFor(() -> dots.getChildCount() == 4);
        LinearLayout thumbnails = details.findViewById(R.id.Photos_scroll_horizental);
        assertEquals(4, thumbnails.getChildCount());
        // Clicking the third thumbnail moves the slideshow to item 2 and marks its dot with the
        // active drawable.
        click(thumbnails.getChildAt(2).findViewById(R.id.Category_image));
        assertEquals(2, ((ViewPager) details.findViewById(R.id.ViewPager)).getCurrentItem());
        assertEquals(R.drawable.activedot, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        // Styles start unticked and every include starts ticked, with All first.
        assertEquals(Arrays.asList("Modern-", "Minimal-"), checks(details, R.id.Styles));
        assertEquals(Arrays.asList("All+", "Furniture+", "Lighting+", "Wall finishes+"), checks(details, R.id.Includes));

        click(details.findViewById(R.id.Continue_btn));
        // Continuing without a style shows the s_style toast.
        assertEquals(string(R.string.s_style), toast());

        click(Navdrwayr.Share_btn);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share button starts a chooser whose wrapped intent is a plain-text send carrying the
        // design's link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Link of Design:https://designs.example.com/d/2", send.getStringExtra(Intent.EXTRA_TEXT));

        ViewPager slides = details.findViewById(R.id.ViewPager);
        click(row(slides, 0).findViewById(R.id.Category_image));
        // Tapping a slide opens the zoom dialog, tagged "show", whose pager holds all four photos.
        Fragment zoom = nav.getSupportFragmentManager().findFragmentByTag("show");
        assertTrue(zoom instanceof Zoom_Img);
        assertEquals(4, ((ViewPager) zoom.getView().findViewById(R.id.PHoto_Editor)).getAdapter().getCount());

        click(((ViewGroup) details.findViewById(R.id.Styles)).getChildAt(1));
        assertEquals(Arrays.asList("Modern-", "Minimal+"), checks(details, R.id.Styles));
        click(details.findViewById(R.id.Continue_btn));
        shown(nav, Meeting_Details.class);
    }

    @Test
    public void allTicksOrUnticksEveryIncludeAndTheChoiceSurvivesLeavingAndComingBack() throws Exception {
        Navdrwayr nav = loggedIn("Sara");
        View details = details(nav, 1); // Bright lounge: Furniture 1, Lighting 2, Wall finishes 3
        click(((ViewGroup) details.findViewById(R.id.Styles)).getChildAt(0));
        ViewGroup includes = details.findViewById(R.id.Includes);
        // With every include ticked, clicking All unticks every include.
        click(includes.getChildAt(0));
        assertEquals(Arrays.asList("All-", "Furniture-", "Lighting-", "Wall finishes-"), checks(details, R.id.Includes));
        click(details.findViewById(R.id.Continue_btn));
        // Continuing with no include ticked shows the S_meeting toast.
        assertEquals(string(R.string.S_meeting), toast());
        click(includes.getChildAt(0));
        assertEquals(Arrays.asList("All+", "Furniture+", "Lighting+", "Wall finishes+"), checks(details, R.id.Includes));
        click(includes.getChildAt(1));
        // Unticking one include also unticks All, and ticking it again ticks All again.
        assertEquals(Arrays.asList("All-", "Furniture-", "Lighting+", "Wall finishes+"), checks(details, R.id.Includes));
        click(includes.getChildAt(1));
        assertEquals(Arrays.asList("All+", "Furniture+", "Lighting+", "Wall finishes+"), checks(details, R.id.Includes));
        // Furniture is left unticked, so the includes sent later are only 2 and 3.
        click(includes.getChildAt(1));

        ViewPager slides = details.findViewById(R.id.ViewPager);
        click(details.findViewById(R.id.Continue_btn));
        shown(nav, Meeting_Details.class);
        // The slideshow of the screen left stops with it (its slides change every 5 s).
        int slide = slides.getCurrentItem();
        // 5.6 s is longer than one 5 s slide interval, so an unstopped slideshow would have moved
        // on by the time the looper runs its posted work.
        Thread.sleep(5600);
        shadowOf(getMainLooper()).idle();
        assertEquals(slide, slides.getCurrentItem());
        // Going back rebuilds the design details, which must restore the earlier ticks.
        nav.onBackPressed();
        View again = shown(nav, Design_Details.class).getView();
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.Includes)).getChildCount() == 4);
        assertEquals(Arrays.asList("Modern+", "Minimal-"), checks(again, R.id.Styles));
        assertEquals(Arrays.asList("All-", "Furniture-", "Lighting+", "Wall finishes+"), checks(again, R.id.Includes));
        click(again.findViewById(R.id.Continue_btn));
        shown(nav, Meeting_Details.class);
        // The request body holds style and include ids as integers, taken from the ticked boxes.
        assertEquals(Arrays.asList(1), Meeting.Body_Date.get("meeting_style"));
        assertEquals(Arrays.asList(2, 3), Meeting.Body_Date.get("meeting_include"));
    }

    @Test
    public void meetingDetailsCheckOptionPaymentTypeLoginAreaOrPhotoThenMinimumAreaInThatOrder() throws Exception {
        String email = newAccount("Rami", "secret1");
        // The customer has an account but the app is used as a guest, so the login check is
        // reached after option and payment type.
        Navdrwayr nav = guest();
        View form = form(nav); // Warm lounge, minimum 20
        click(form.findViewById(R.id.Pay_btn));
        assertEquals(string(R.string.meetplease), toast());
        click(form.findViewById(R.id.Design_Only));
        click(form.findViewById(R.id.Pay_btn));
        assertEquals(string(R.string.selectptype), toast());
        click(form.findViewById(R.id.Total_Amount));
        click(form.findViewById(R.id.Pay_btn));
        assertEquals(string(R.string.request_meetingalert), alert());
        // The alert's positive button opens Login, and the form is used again only once that
        // activity has finished.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Login login = logIn(next(Login.class), email, "secret1");
        waitFor(login::isFinishing);

        click(form.findViewById(R.id.Pay_btn));
        // With neither an area nor a photo, the area_or_image alert shows.
        assertEquals(string(R.string.area_or_image), alert());
        ((EditText) form.findViewById(R.id.Area_Design)).setText("19");
        click(form.findViewById(R.id.Pay_btn));
        // An area of 19 is below this design's minimum of 20.
        assertEquals("The area must be at least ( 20 )", alert());
        // Another customer takes the chosen time first: the refusal shows and the spinner goes.
        server.store.schedule.get(Meeting.Body_Date.get("date")).removeIf(slot -> slot.from.equals(Meeting.Body_Date.get("time")));
        ((EditText) form.findViewById(R.id.Area_Design)).setText("20");
        click(form.findViewById(R.id.Pay_btn));
        assertEquals("This time is not free any more. Please choose another time.", shownMessage());
        assertFalse(Navdrwayr.dialog.isShowing());
        // No meeting is stored for this customer after the refusal.
        assertTrue(server.store.meetings.values().stream().noneMatch(m -> m.custId.equals(SharePref.get_user_id(nav))));
    }

    @Test
    public void aTotalAmountRequestWithPhotosBooksTheMeetingAndShowsSuccess() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Two bundled images are copied into the shared Pictures folder so the photo picker has
        // something to return.
        for (String name : new String[]{"red-circle.png", "green-square.png"}) {
            try (InputStream in = Store.class.getResourceAsStream("files/" + name)) {
                Files.copy(in, new File(pictures, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Navdrwayr nav = loggedIn("Nour");
        String id = SharePref.get_user_id(nav);
        View form = form(nav);
        click(form.findViewById(R.id.Design_Supervision));
        click(form.findViewById(R.id.Total_Amount));
        ((EditText) form.findViewById(R.id.Area_Design)).setText("25");
        click(form.findViewById(R.id.Upload));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Opening images starts the Pix activity for a result; the test builds that activity from
        // the same intent and hands its result back to the app.
        click(form.findViewById(R.id.Open_Images));
        ShadowActivity.IntentForResult picker = shadowOf(nav).getNextStartedActivityForResult();
        Pix pix = Robolectric.buildActivity(Pix.class, picker.intent).setup().get();
        shadowOf(nav).receiveResult(picker.intent, shadowOf(pix).getResultCode(), shadowOf(pix).getResultIntent());
        LinearLayout photos = form.findViewById(R.id.Photos_scroll_horizental);
        assertEquals(2, photos.getChildCount());
        // A long click on a photo thumbnail removes it, leaving one photo to send.
        photos.getChildAt(0).findViewById(R.id.Category_image).performLongClick();
        assertEquals(1, photos.getChildCount());

        click(form.findViewById(R.id.Pay_btn));
        shown(nav, Suceessfuly_Pay.class);
        Store.Meeting m = server.store.meetings.values().stream().filter(x -> x.custId.equals(id)).findFirst().get();
        assertEquals("1", m.designId);
        // Design_Supervision is sent as option 2 and Total_Amount as payment type 1.
        assertEquals("2", m.option);
        assertEquals("1", m.paymentType);
        assertEquals(25, m.area);
        // 25 m² at the supervision rate of 450 KD gives 11250, all of it paid now.
        assertEquals("11250", m.totalPrice);
        assertEquals("11250", m.payAmount);
        assertEquals(1, m.photos.size());
        assertEquals(Arrays.asList("1"), m.styleIds);
        // The includes are the two left ticked by default for this design.
        assertEquals(Arrays.asList("1", "2"), m.includeIds);
    }

    @Test
    public void aDepositRequestPutsItsShareOnThePayButtonAndThePaymentPageReadsTheUnpaidStateThenGoesHome() throws Exception {
        Navdrwayr nav = loggedIn("Yara");
        String id = SharePref.get_user_id(nav);
        View form = form(nav); // Warm lounge: 300 KD/m², 450 with supervision, deposit 20 %
        TextView pay = form.findViewById(R.id.Pay_btn);
        click(form.findViewById(R.id.Design_Only));
        click(form.findViewById(R.id.Deposit));
        ((EditText) form.findViewById(R.id.Area_Design)).setText("30");
        // 30 m² × 300 = 9000, and a 20 % deposit is 1800.00.
        assertEquals("Pay 1800.00 KD", pay.getText().toString());
        click(form.findViewById(R.id.Design_Supervision));
        // With supervision, 30 × 450 = 13500, and 20 % is 2700.00; at 40 m² it is 18000 and
        // 3600.00.
        assertEquals("Pay 2700.00 KD", pay.getText().toString());
        ((EditText) form.findViewById(R.id.Area_Design)).setText("40");
        assertEquals("Pay 3600.00 KD", pay.getText().toString());
        click(form.findViewById(R.id.Total_Amount));
        click(form.findViewById(R.id.Deposit));
        // Going to Total_Amount and back to Deposit gives the same deposit share as before.
        assertEquals("Pay 3600.00 KD", pay.getText().toString());
        // Back to the design and on again: the restored deposit still takes its share.
        nav.onBackPressed();
        View details = shown(nav, Design_Details.class).getView();
        waitFor(() -> ((ViewGroup) details.findViewById(R.id.Includes)).getChildCount() > 0);
        click(details.findViewById(R.id.Continue_btn));
        form = shown(nav, Meeting_Details.class).getView();
        pay = form.findViewById(R.id.Pay_btn);
        ((EditText) form.findViewById(R.id.Area_Design)).setText("30");
        // After coming back, supervision and deposit are still chosen, so 30 m² gives 2700.00
        // again, then 1800.00 with Design_Only.
        assertEquals("Pay 2700.00 KD", pay.getText().toString());
        click(form.findViewById(R.id.Design_Only));
        assertEquals("Pay 1800.00 KD", pay.getText().toString());
        click(form.findViewById(R.id.Design_Supervision));
        ((EditText) form.findViewById(R.id.Area_Design)).setText("40");

        click(pay);
        WebView web = (WebView) shown(nav, Payment_steps.class).getView();
        Store.Meeting m = server.store.meetings.values().stream().filter(x -> x.custId.equals(id)).findFirst().get();
        assertEquals("2", m.paymentType);
        assertEquals(40, m.area);
        assertEquals("18000", m.totalPrice);
        assertEquals("3600", m.payAmount);
        String link = server.url() + "pay/" + m.id;
        // A deposit booking stores payment type 2 and pay amount 3600 of 18000, and the WebView
        // loads the server's pay page for that meeting.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Only a page of the payment page's origin is asked for its state.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "https://pay.example.com/pay/" + m.id);
        // A page from another host, or from the same host on another port, must not be asked for
        // its payment state.
        client.onPageFinished(web, "http://127.0.0.1:" + (new URL(link).getPort() + 1) + "/pay/" + m.id);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        client.onPageFinished(web, link);
        assertEquals("document.getElementById('payment_state').value", shadowOf(web).getLastEvaluatedJavascript());
        String page;
        // The page is fetched directly to read its hidden payment_state value, which is passed to
        // the callback wrapped in quotes as evaluateJavascript returns a string.
        try (InputStream in = new URL(link).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher state = Pattern.compile("id=\"payment_state\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(state.find());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + state.group(1) + "\"");
        shadowOf(getMainLooper()).idle();
        // The unpaid state shows the try_again alert, whose positive button leads back to Home.
        assertEquals(string(R.string.try_again), alert());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shown(nav, Home_Fragement.class);
    }

    private static View meeting(Navdrwayr nav, int design) {
        click(row(BrowseTest.designs(nav, 0, 0), design).findViewById(R.id.Container));
        View meeting = shown(nav, Meeting.class).getView();
        // Waits until the loading dialog is hidden, so the meeting screen is usable.
        waitFor(() -> !Navdrwayr.dialog.isShowing());
        return meeting;
    }

    /** Design details of a Family lounges design, after the first open day and time. */
    private static View details(Navdrwayr nav, int design) {
        // Picks the first open day and its first time, and waits until the design name has loaded.
        View meeting = meeting(nav, design);
        click(meeting.findViewById(R.id.Select_Date));
        pick(nav, 0);
        click(meeting.findViewById(R.id.Select_Time));
        picker(nav, Time_Picker.class);
        pick(nav, 0);
        click(meeting.findViewById(R.id.Continue_btn));
        View details = shown(nav, Design_Details.class).getView();
        waitFor(() -> !text(details, R.id.Design_Name).isEmpty());
        return details;
    }

    /** Meeting details of Warm lounge with the first style ticked. */
    private static View form(Navdrwayr nav) {
        // Continues from the first design's details with its first style ticked.
        View details = details(nav, 0);
        click(((ViewGroup) details.findViewById(R.id.Styles)).getChildAt(0));
        click(details.findViewById(R.id.Continue_btn));
        return shown(nav, Meeting_Details.class).getView();
    }

    private static String alert() {
        // The message of the most recently shown alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static List<String> times(String day) {
        List<String> times = new ArrayList<>();
        // An unknown day makes get return null and this loop throw.
        for (Store.Slot slot : server.store.schedule.get(day)) times.add(slot.from);
        return times;
    }

    /** The items of the open date or time picker. */
    private static List<String> picker(Navdrwayr nav, Class<? extends DialogFragment> type) {
        waitFor(() -> type.isInstance(nav.getSupportFragmentManager().findFragmentByTag("show")));
        ListView list = nav.getSupportFragmentManager().findFragmentByTag("show").getView().findViewById(R.id.Picker_list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            // An item may be a TextView itself or hold one with id Selected_item.
            items.add(((TextView) (item instanceof TextView ? item : item.findViewById(R.id.Selected_item))).getText().toString());
        }
        return items;
    }

    private static void pick(Navdrwayr nav, int i) {
        ListView list = nav.getSupportFragmentManager().findFragmentByTag("show").getView().findViewById(R.id.Picker_list);
        // Unlike the picker click in AppointmentsTest, this passes a freshly built item view, then
        // idles the main looper so the posted work runs.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(getMainLooper()).idle();
    }

    /** The boxes of a group, each as its text and + when ticked, - when not. */
    private static List<String> checks(View parent, int id) {
        ViewGroup group = parent.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            CompoundButton box = (CompoundButton) group.getChildAt(i);
            // Each box is written as its text followed by + when ticked or - when not, for example
            // "Modern-".
            out.add(box.getText() + (box.isChecked() ? "+" : "-"));
        }
        return out;
    }
}
