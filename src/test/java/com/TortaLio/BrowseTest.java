/*
 * These tests drive the browse path from the Home category list to a subcategory grid and then to
 * a design list, checking the search, the favourite heart and the price filter on the way. The
 * static helpers do the shared work: designs taps through to a design list, list waits for a
 * screen's adapter, and row and names lay out the root view with Start.draw before reading rows.
 * NavigationTest imports list and row from here. drag sends synthetic touches to move a range
 * bar's thumbs.
 */
package com.TortaLio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TortaLio.Fragments.Filter;
import com.TortaLio.Fragments.Home_Fragement;
import com.TortaLio.Fragments.List_of_Designs;
import com.TortaLio.Fragments.Sub_Catgory;
import com.TortaLio.host.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, subcategories and their search, designs and hearts, the price filter. */
public class BrowseTest extends AppTestBase {

    @Test
    public void categoriesOpenASearchableTwoColumnGridOfSubcategories() throws Exception {
        Navdrwayr nav = guest();
        ListView categories = list(nav, Home_Fragement.class, R.id.Category_List);
        // The titles come from the server's rows in this order, so row 1 below is Bedrooms.
        assertEquals(Arrays.asList("Living rooms", "Bedrooms", "Kitchens"), names(categories, R.id.Category_Title));
        // Tapping the row's Container, not the row itself, is what opens a category's
        // subcategories.
        click(row(categories, 1).findViewById(R.id.Container));

        RecyclerView grid = list(nav, Sub_Catgory.class, R.id.recyclerView);
        assertEquals("Bedrooms", Navdrwayr.Title.getText().toString());
        assertEquals(Arrays.asList("Master bedrooms", "Kids rooms"), names(grid, R.id.Category_Title));
        // A span count of 2 alone does not prove the layout, so the next line also checks that
        // rows 0 and 1 share a top, which means they sit side by side.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(row(grid, 0).getTop(), row(grid, 1).getTop());

        // The search: a part of the title in any case; nothing matching; empty brings all back.
        click(Navdrwayr.Search);
        // The search view only becomes visible after the Search tap.
        assertEquals(View.VISIBLE, Navdrwayr.searchView.getVisibility());
        // Passing false means the query is not submitted, so the grid must filter on the text
        // change alone.
        Navdrwayr.searchView.setQuery("KIDS", false);
        assertEquals(Collections.singletonList("Kids rooms"), names(grid, R.id.Category_Title));
        Navdrwayr.searchView.setQuery("garden", false);
        assertEquals(Collections.emptyList(), names(grid, R.id.Category_Title));
        Navdrwayr.searchView.setQuery("", false);
        assertEquals(Arrays.asList("Master bedrooms", "Kids rooms"), names(grid, R.id.Category_Title));
        // A tap on a search result opens that subcategory.
        Navdrwayr.searchView.setQuery("kid", false);
        // With the "kid" filter, adapter position 0 is Kids rooms rather than Master bedrooms, so
        // this tap checks that a click uses the filtered item.
        click(row(grid, 0).findViewById(R.id.Container));
        ListView designs = list(nav, List_of_Designs.class, R.id.Design_List);
        assertEquals(Arrays.asList("Playful kids room", "Study kids room", "Shared kids room"), names(designs, R.id.Design_Name));
    }

    @Test
    public void theHeartAsksAGuestToLogInAndThenTogglesTheFavouriteOnTheServer() throws Throwable {
        // Only the email is kept; the guest screen below logs in with it later.
        String email = newAccount("Hana", "secret1");
        Navdrwayr nav = guest();
        // Category 0, subcategory 0 is the first Living rooms subcategory, whose designs are the
        // three lounges.
        ListView designs = designs(nav, 0, 0);
        assertEquals(Arrays.asList("Warm lounge", "Bright lounge", "Grand lounge"), names(designs, R.id.Design_Name));
        ImageView image = row(designs, 1).findViewById(R.id.Category_image);
        // Waits until row 1 has its image before its heart icon is read.
        waitFor(() -> image.getDrawable() != null);
        // heart reports the drawable resource the icon was created from, so un_fav here means not
        // a favourite.
        assertEquals(R.drawable.un_fav, heart(designs, 1));

        click(row(designs, 1).findViewById(R.id.Fav_Design));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.loginfav), shadowOf(prompt).getMessage().toString());
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Once Login finishes, the same nav and designs list are used again, now with a stored
        // user id.
        Login login = logIn(next(Login.class), email, "secret1");
        waitFor(login::isFinishing);

        String id = SharePref.get_user_id(nav);
        click(row(designs, 1).findViewById(R.id.Fav_Design));
        // Bright lounge is design "2" on the server. getOrDefault is needed because the user's set
        // may not exist before the first add.
        waitFor(() -> server.store.favourites.getOrDefault(id, Collections.emptySet()).contains("2"));
        assertEquals(R.drawable.fav, heart(designs, 1));
        // Only the tapped row's heart changes.
        assertEquals(R.drawable.un_fav, heart(designs, 0));
        click(row(designs, 1).findViewById(R.id.Fav_Design));
        // get(id) is safe here because the set was created by the first tap.
        waitFor(() -> server.store.favourites.get(id).isEmpty());
        assertEquals(R.drawable.un_fav, heart(designs, 1));

        // With no network two taps fail together: the one message shows, once.
        offline(() -> {
            row(designs, 0).findViewById(R.id.Fav_Design).performClick();
            row(designs, 1).findViewById(R.id.Fav_Design).performClick();
            // The pause gives both failing requests time to come back before the message is read.
            Thread.sleep(300);
            assertEquals(string(R.string.niunternet), shownMessage());
        });
    }

    @Test
    public void theFilterOffersThisListsPriceRangeAndApplyShowsOnlyDesignsInTheChosenRange() throws Exception {
        Navdrwayr nav = guest();
        // Guest halls is visited first so that its wider price range has been seen before the
        // filter opens on another list.
        designs(nav, 0, 1); // Guest halls, prices 180 to 520
        // Back returns to category 0's subcategories. The -1 below then picks subcategory 0
        // without going through Home.
        nav.onBackPressed();
        ListView designs = designs(nav, -1, 0); // Family lounges: Warm 300, Bright 120, Grand 450
        click(Navdrwayr.Filter_Price);
        View filter = shown(nav, Filter.class).getView();
        // The bounds are the cheapest and dearest prices in this list, 120 and 450, not Guest
        // halls' 180 and 520.
        assertEquals("120 KD", text(filter, R.id.min));
        assertEquals("450 KD", text(filter, R.id.max));
        // The chosen range starts as the whole range.
        assertEquals("120 KD", text(filter, R.id.SetMin));
        assertEquals("450 KD", text(filter, R.id.SetMax));

        View bar = filter.findViewById(R.id.rangeSeekbar);
        drag(bar, true, 0.75f);  // highest to about 370..420
        drag(bar, false, 0.25f); // lowest to about 150..200
        int low = Integer.parseInt(text(filter, R.id.SetMin).replace(" KD", ""));
        int high = Integer.parseInt(text(filter, R.id.SetMax).replace(" KD", ""));
        // Of the prices 300, 120 and 450, only Warm lounge's 300 lies strictly inside a range with
        // low between 120 and 300 and high between 300 and 450.
        assertTrue(low > 120 && low < 300 && high > 300 && high < 450);
        click(filter.findViewById(R.id.Apply_btn));

        // Apply replaces the list, so it is looked up and waited for again.
        designs = list(nav, List_of_Designs.class, R.id.Design_List);
        assertEquals(Collections.singletonList("Warm lounge"), names(designs, R.id.Design_Name));
    }

    /** From the Home screen (or, with category -1, the subcategories shown) to a subcategory's designs. */
    static ListView designs(Navdrwayr nav, int category, int sub) {
        // A negative category skips the Home tap, for when the subcategory grid is already shown.
        if (category >= 0) {
            click(row(list(nav, Home_Fragement.class, R.id.Category_List), category).findViewById(R.id.Container));
        }
        click(row(list(nav, Sub_Catgory.class, R.id.recyclerView), sub).findViewById(R.id.Container));
        return list(nav, List_of_Designs.class, R.id.Design_List);
    }

    /** The list or grid of the screen shown, once the server's rows are in it. */
    @SuppressWarnings("unchecked")
    static <T extends ViewGroup> T list(Navdrwayr nav, Class<? extends Fragment> screen, int id) {
        // The cast is unchecked: the caller's declared type decides between ListView and
        // RecyclerView, and a mismatch fails with ClassCastException at the caller.
        T list = (T) shown(nav, screen).getView().findViewById(id);
        // Any ViewGroup that is not a RecyclerView is cast to ListView, so only these two kinds
        // work here.
        waitFor(() -> list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() != null : ((ListView) list).getAdapter() != null);
        return list;
    }

    /** The i-th row as the laid-out screen shows it. */
    static View row(ViewGroup list, int i) {
        // Layout must run first, otherwise a RecyclerView has no view holders and a ListView has
        // no children.
        Start.draw(list.getRootView());
        // For a RecyclerView the position is an adapter position, and an unbound one gives null
        // and so a NullPointerException. For a ListView, child i matches position i only while the
        // first visible position is 0.
        return list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView : list.getChildAt(i);
    }

    /** The titles of all the rows. */
    static List<String> names(ViewGroup list, int textId) {
        Start.draw(list.getRootView());
        List<String> names = new ArrayList<>();
        // A ListView is counted by adapter rows, including those off screen. A RecyclerView is
        // counted only by its laid-out children.
        int count = list instanceof ListView ? ((ListView) list).getCount() : list.getChildCount();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a fresh row for every position, so titles
            // of rows off screen are read too.
            View row = list instanceof ListView ? ((ListView) list).getAdapter().getView(i, null, list) : list.getChildAt(i);
            names.add(text(row, textId));
        }
        return names;
    }

    private static int heart(ListView designs, int i) {
        // Uses Robolectric's shadow record of the resource the drawable was created from.
        return shadowOf(((ImageView) row(designs, i).findViewById(R.id.Fav_Design)).getDrawable()).getCreatedFromResId();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger finds the highest (or lowest) thumb from the bar's end and moves it to a fraction of the width. */
    private static void drag(View bar, boolean highest, float to) {
        Start.draw(bar.getRootView());
        // Every touch is sent at mid-height of the bar.
        float y = bar.getHeight() / 2f;
        // Steps one pixel at a time inward from the chosen end, pressing until the bar reports a
        // press, that is, until a thumb is hit. With a width of 1000 and highest set, x runs 999,
        // 998 and so on. If no thumb is found, the loop stops at the other end.
        for (int x = highest ? bar.getWidth() - 1 : 0; !bar.isPressed() && x >= 0 && x < bar.getWidth(); x += highest ? -1 : 1) {
            touch(bar, MotionEvent.ACTION_DOWN, x, y);
        }
        // The thumb moves straight to the fraction of the width, for example 0.75 × 1000 = 750,
        // and is released there.
        touch(bar, MotionEvent.ACTION_MOVE, to * bar.getWidth(), y);
        touch(bar, MotionEvent.ACTION_UP, to * bar.getWidth(), y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }
}
