/*
 * These tests cover the Favourites and Materials screens, reached from the drawer rows, for a
 * guest and for a logged-in user. The private row helper waits for the server's rows, then
 * measures and lays out the ListView at a fixed size so that the rows exist as children before
 * they are read.
 */
package com.TortaLio;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.TortaLio.Fragments.Materials;
import com.TortaLio.Fragments.Meeting;
import com.TortaLio.Fragments.My_Favourite;
import com.TortaLio.Fragments.Show_Pdf;
import com.TortaLio.network.APIManager;

import org.junit.Test;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites and materials, opened from the drawer. */
public class MaterialsFavouritesTest extends AppTestBase {

    @Test
    public void guestFavouritesAskToLogIn() {
        Navdrwayr nav = guest();
        click(nav.findViewById(R.id.LFavourite));
        View screen = shown(nav, My_Favourite.class).getView();
        // A guest gets the add_fav text and a visible Log_In button instead of a list.
        assertEquals(string(R.string.add_fav), ((TextView) screen.findViewById(R.id.No_data)).getText().toString());
        View login = screen.findViewById(R.id.Log_In);
        assertEquals(View.VISIBLE, login.getVisibility());
        click(login);
        // Login opened from here carries "NotOkay" as its From_Home extra.
        assertEquals("NotOkay", next(Login.class).getIntent().getStringExtra("From_Home"));
    }

    @Test
    public void userSeesFavouritesAndOpensTheMeetingScreen() throws Exception {
        Navdrwayr nav = loggedIn("Mona");
        click(nav.findViewById(R.id.LFavourite));
        TextView noData = shown(nav, My_Favourite.class).getView().findViewById(R.id.No_data);
        // The empty answer arrives asynchronously, so the test waits for No_data to become visible
        // before reading it.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.nofav), noData.getText().toString());

        String id = SharePref.get_user_id(nav);
        // The favourites are added synchronously through the API instead of the UI. The screen is
        // then opened again so that it fetches them.
        APIManager.getInstance().getAPI().addfav(id, "2", "1").execute();
        APIManager.getInstance().getAPI().addfav(id, "5", "1").execute();
        click(nav.findViewById(R.id.LFavourite));
        ListView list = shown(nav, My_Favourite.class).getView().findViewById(R.id.Design_List);
        // Design "2" is Bright lounge and design "5" is Quiet guest hall, and they are listed in
        // that order.
        assertEquals("Bright lounge", ((TextView) row(list, 0).findViewById(R.id.Design_Name)).getText().toString());
        View quiet = row(list, 1);
        assertEquals("Quiet guest hall", ((TextView) quiet.findViewById(R.id.Design_Name)).getText().toString());

        click(quiet.findViewById(R.id.Container));
        shown(nav, Meeting.class);
        // Opening a favourite stores its design id, which is then visible through
        // SharePref.get_id.
        assertEquals("5", SharePref.get_id(nav));
    }

    @Test
    public void materialsShowAPdfIconPerFileThatOpensIt() throws Exception {
        Navdrwayr nav = guest();
        click(nav.findViewById(R.id.LMaterial));
        ListView list = shown(nav, Materials.class).getView().findViewById(R.id.Material_List);
        View wood = row(list, 0);
        assertEquals("Wood and veneers", ((TextView) wood.findViewById(R.id.Name_Material)).getText().toString());
        assertEquals("Stone and tiles", ((TextView) row(list, 1).findViewById(R.id.Name_Material)).getText().toString());
        LinearLayout icons = wood.findViewById(R.id.Material_Layout);
        // The wood material has exactly one file, so it has one icon.
        assertEquals(1, icons.getChildCount());

        click(icons.getChildAt(0));
        WebView web = shown(nav, Show_Pdf.class).getView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The PDF's full URL is passed URL-encoded as the value of a url= parameter. The assertion
        // message is the loaded URL.
        assertTrue(url, url.endsWith("url=" + URLEncoder.encode(server.url() + "files/guide.pdf", "UTF-8")));
    }

    /** The list's row at a position, once the server's answer has filled it and it is laid out. */
    private static View row(ListView list, int position) {
        // Waits until the adapter holds more rows than position.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // An exact 1080 × 5000 size gives the list room to lay out many rows at once.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Child indexes count from the first visible position, so that offset is taken off.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
