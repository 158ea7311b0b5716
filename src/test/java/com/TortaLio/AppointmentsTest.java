/*
 * Drives the app under Robolectric to check the My Appointments list and the moving of a booked
 * meeting to another day and time. Each test logs a customer in, books meetings straight through
 * the API with a body shaped like the app's, then opens the list from Profile and reads a row's
 * values by their labels. Expected days and times come from the test server's store schedule, so
 * the assertions follow whatever slots it holds. The edit test removes a slot from that shared
 * schedule to make the server refuse the move, then puts it back before continuing again.
 */
package com.TortaLio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TortaLio.Fragments.Edit_Meeting;
import com.TortaLio.Fragments.My_Appointement;
import com.TortaLio.Fragments.Profile;
import com.TortaLio.network.APIManager;
import com.TortaLio.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My appointments and moving a meeting, from the Profile screen. */
public class AppointmentsTest extends AppTestBase {
    /**
     * A data URI that is sent as each of a meeting's photos, so a meeting booked with it twice
     * should show two images in its row.
     */
    private static final String PHOTO = "data:image/jpeg;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
            + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void appointmentsShowEachMeetingWithItsDetailsAndPhotos() throws Exception {
        Navdrwayr nav = loggedIn("Adel");
        String[][] slots = freeSlots();
        String[] slot = slots[0];
        // Booked with two photos, which is why the row's photo layout must hold exactly two
        // children below.
        Store.Meeting meeting = book(nav, slot, PHOTO, PHOTO);
        // A second meeting, whose style and include names the server no longer has.
        Store.Meeting bare = book(nav, slots[1]);
        // book returns the store's own Meeting object, so clearing its id lists here changes what
        // the server later sends for this second meeting.
        bare.styleIds = new ArrayList<>();
        bare.includeIds = new ArrayList<>();
        View row = appointment(nav);
        assertEquals("Warm lounge", text(row, R.id.Name_Design));
        assertEquals(slot[0], beside(row, R.string.date));
        assertEquals(slot[1], beside(row, R.string.time));
        assertEquals("25", beside(row, R.string.area));
        assertEquals(meeting.payAmount, beside(row, R.string.paid));
        assertEquals(meeting.totalPrice, beside(row, R.string.total));
        assertEquals("Modern", beside(row, R.string.style));
        // The two include names of the first meeting are expected joined with no separator between
        // them.
        assertEquals("FurnitureLighting", beside(row, R.string.includes));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.MyDesigns_Layout)).getChildCount());

        // The first row's view handed on to the second meeting shows none of the first's names,
        // and binding it leaves the list alone.
        ListView list = (ListView) row.getParent();
        // Position 0 is bound into a fresh view, and that view is then passed as the recycled view
        // for position 1; the second meeting has no styles or includes, so both values must come
        // out empty, giving "/".
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("/", beside(reused, R.string.style) + "/" + beside(reused, R.string.includes));
        // Binding a row must not ask the already laid-out list for a new layout.
        assertFalse(list.isLayoutRequested());
    }

    @Test
    public void editMovesTheMeetingToTheDayAndTimePicked() throws Exception {
        Navdrwayr nav = loggedIn("Maha");
        String[][] slots = freeSlots();
        // freeSlots yields one entry per day, so the old and new slots are on different days, and
        // each time is the first free time of its day.
        String oldDay = slots[0][0], oldTime = slots[0][1], newDay = slots[1][0], newTime = slots[1][1];
        Store.Meeting meeting = book(nav, slots[0]);
        click(appointment(nav).findViewById(R.id.Edit_btn));
        View edit = shown(nav, Edit_Meeting.class).getView();
        EditText date = edit.findViewById(R.id.Select_Date), time = edit.findViewById(R.id.Select_Time);
        // The edit form opens filled with the meeting's current day and time.
        assertEquals(oldDay + " " + oldTime, date.getText() + " " + time.getText());
        click(edit.findViewById(R.id.Continue_btn));
        // Continuing without changing either value is refused with the noupdate toast.
        assertEquals(string(R.string.noupdate), toast());

        click(time);
        ListView times = picker(nav, Time_Picker_editing.class);
        // Before another day is picked, the time picker lists the free times of the meeting's
        // current day.
        assertEquals(freeTimes(oldDay), items(times));
        pick(times, 0);
        click(date);
        ListView days = picker(nav, Date_Picker_editing.class);
        List<String> open = new ArrayList<>();
        // Open days are those with at least one free slot, in the schedule's iteration order,
        // which the date picker must keep.
        server.store.schedule.forEach((day, free) -> { if (!free.isEmpty()) open.add(day); });
        assertEquals(open, items(days));
        pick(days, open.indexOf(newDay));
        click(time);
        times = picker(nav, Time_Picker_editing.class);
        assertEquals(freeTimes(newDay), items(times));
        // The first time of the new day is newTime, as freeSlots chose it.
        pick(times, 0);
        assertEquals(newDay + " " + newTime, date.getText() + " " + time.getText());

        List<Store.Slot> free = server.store.schedule.get(newDay);
        // Taking the chosen slot out of the server schedule makes the next continue fail as if
        // another customer had booked it.
        Store.Slot taken = free.remove(0);
        click(edit.findViewById(R.id.Continue_btn));
        assertEquals("This time is not free any more. Please choose another time.", shownMessage());
        // The message dialog must be closed with its Okay button before the form can be used
        // again.
        click(Splash.progress_dilog.getView().findViewById(R.id.Okay));
        // The slot goes back at index 0, so the new time is free again and keeps its place.
        free.add(0, taken);

        click(edit.findViewById(R.id.Continue_btn));
        shown(nav, My_Appointement.class);
        View row = row(nav);
        assertEquals(newDay + " " + newTime, beside(row, R.string.date) + " " + beside(row, R.string.time));
        // The store's meeting now holds the new day and time, not only the row.
        assertEquals(newDay + " " + newTime, meeting.day + " " + meeting.time);
        // Moving frees the old time in the schedule and takes the new one.
        assertTrue(freeTimes(oldDay).contains(oldTime));
        assertFalse(freeTimes(newDay).contains(newTime));
    }

    /** The first free time of each open day that has two or more, as {day, time}. */
    private static String[][] freeSlots() {
        // Days with one free time or fewer are skipped; when fewer than two days qualify, slots[1]
        // in the tests throws an index error.
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, List<Store.Slot>> e : server.store.schedule.entrySet()) {
            if (e.getValue().size() > 1) {
                out.add(new String[]{e.getKey(), e.getValue().get(0).from});
            }
        }
        return out.toArray(new String[0][]);
    }

    private static List<String> freeTimes(String day) {
        List<String> out = new ArrayList<>();
        // An unknown day yields an empty list instead of a null pointer error.
        server.store.schedule.getOrDefault(day, new ArrayList<>()).forEach(s -> out.add(s.from));
        return out;
    }

    /** Books design 1 (styles 1, 2; includes 1, 2) for this customer, with the body the app builds. */
    private static Store.Meeting book(Navdrwayr nav, String[] slot, String... photos) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("date", slot[0]);
        body.put("time", slot[1]);
        body.put("meeting_style", Arrays.asList(1));
        body.put("meeting_include", Arrays.asList(1, 2));
        body.put("meeting_img", Arrays.asList(photos));
        body.put("p_id", "1");
        body.put("cust_id", SharePref.get_user_id(nav));
        body.put("flag", "1");
        body.put("area", "25");
        body.put("pay_amount", "0");
        body.put("meeting_option", "1");
        body.put("payment_type", "2");
        // Waits for the server's response and requires status 201, meaning the meeting was
        // created.
        assertEquals(201, APIManager.getInstance().getAPI().meeting(body).execute().code());
        Store.Meeting last = null;
        // The result is the last meeting of this customer in the store's iteration order, or null
        // when the customer has none.
        for (Store.Meeting m : server.store.meetings.values()) {
            if (m.custId.equals(SharePref.get_user_id(nav))) {
                last = m;
            }
        }
        return last;
    }

    /** The first row of My Appointments, opened from Profile. */
    private static View appointment(Navdrwayr nav) {
        // Profile is reached from the drawer's LProfile view, then its My_Appoitement entry opens
        // the list.
        click(nav.findViewById(R.id.LProfile));
        click(shown(nav, Profile.class).getView().findViewById(R.id.My_Appoitement));
        shown(nav, My_Appointement.class);
        return row(nav);
    }

    private static View row(Navdrwayr nav) {
        ListView list = nav.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.MyAppoitement_List);
        // The adapter is set only once the appointments arrive, so the list is polled until it has
        // a row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A ListView creates child views only during layout, so it is measured and laid out at a
        // fixed 1080 by 3000 size; without this getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.getChildAt(0);
    }

    /** The value the row shows beside the label with this text. */
    private static String beside(View row, int label) {
        ArrayList<View> labels = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // loop keeps only exact matches whose parent holds the label and one value.
        row.findViewsWithText(labels, string(label), View.FIND_VIEWS_WITH_TEXT);
        for (View v : labels) {
            ViewGroup line = (ViewGroup) v.getParent();
            if (((TextView) v).getText().toString().equals(string(label)) && line.getChildCount() == 2) {
                return ((TextView) line.getChildAt(1)).getText().toString();
            }
        }
        throw new AssertionError("no label " + string(label));
    }

    /** The list of the picker dialog of this class, once it is showing. */
    private static ListView picker(Navdrwayr nav, Class<? extends Fragment> type) {
        // A one-element array lets the polling lambda store the fragment it finds; the last
        // matching added fragment with a view wins.
        Fragment[] dialog = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                    dialog[0] = f;
                }
            }
            return dialog[0] != null;
        });
        return dialog[0].getView().findViewById(R.id.Picker_list);
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every item view is assumed to be a TextView.
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    private static void pick(ListView list, int position) {
        // The click passes no view and uses the position as id, then the main looper is idled so
        // the work the click posts runs before the test reads the form.
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
