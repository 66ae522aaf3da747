package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;


import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static com.evtevio.shopinglikes.Shop.saysItFailed;
import static com.evtevio.shopinglikes.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The filter dialog of a category tab, what it sends, and the filtered grid. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueFilterTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    /** Ids go comma-terminated; of the two shirts, the one whose size L is out of stock drops out. */
    @Test
    public void filterSendsTheChosenOptionsAndShowsTheMatches() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(null);
        Fragment shirts = CatalogueBrowseTest.gridOfTab(home, "Shirts");
        shirts.getView().findViewById(R.id.filter).performClick();
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.listcolor) != null) {
                dialog = d;
            }
        }
        ListView colours = dialog.findViewById(R.id.listcolor);
        Shop.waitUntil("filter options", () -> colours.getCount() == 2);
        assertEquals("Blue", choose(dialog, R.id.colour, R.id.listcolor, 0, 1));
        assertEquals("500 - 999", choose(dialog, R.id.price, R.id.listprice, 0, 1));
        assertEquals("L", choose(dialog, R.id.size, R.id.listsize, 2));
        assertEquals("Urban Loom", choose(dialog, R.id.brand, R.id.listbrand, 0, 1));
        dialog.findViewById(R.id.apply).performClick();
        assertFalse(dialog.isShowing());

        Intent filtered = shadowOf(home).getNextStartedActivity();
        assertEquals(filterview.class.getName(), filtered.getComponent().getClassName());
        assertEquals("2,5,", filtered.getStringExtra("color_id"));
        assertEquals("2,3,", filtered.getStringExtra("price_id"));
        assertEquals("3,", filtered.getStringExtra("size_id"));
        assertEquals("1,2,", filtered.getStringExtra("brand_id"));
        assertEquals("11", filtered.getStringExtra("subcategory_id"));

        filterview results = Robolectric.buildActivity(filterview.class, filtered).setup().get();
        RecyclerView grid = results.findViewById(R.id.recycler_view);
        Shop.waitUntil("filtered products", () -> grid.getChildCount() > 0);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Linen Casual Shirt", text(grid.getChildAt(0), R.id.productname));
        assertEquals("1199", text(grid.getChildAt(0), R.id.price));
    }

    /** A failed load or heart tap closes the spinner and says so, for a guest and for a logged-in user. */
    @Test
    public void failedRequestsCloseTheSpinnerWithAMessage() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Shop.fail("Filter", "500");
        filtered();
        saysItFailed("the failure message");
        Shop.fail("Filter", "drop");
        filtered();
        saysItFailed("the failure message");
        logIn(CatalogueWishlistTest.ASHA);
        filtered();
        saysItFailed("the failure message");
        Shop.fail("Filter", "500");
        filtered();
        saysItFailed("the failure message");

        Shop.reset();
        RecyclerView grid = filtered().findViewById(R.id.recycler_view);
        waitFor("the filtered grid", () -> grid.getChildCount() == 2);
        Shop.heartTapsThatFailSaySo(grid);
    }

    /** A heart tap reloads the grid without the ticks: the share button goes with them, and a tap opens a product again. */
    @Test
    public void aReloadedGridDropsTheTicks() {
        logIn(CatalogueWishlistTest.ASHA);
        filterview screen = filtered();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        Shop.waitUntil("the filtered grid", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.share).performClick();
        View share = screen.findViewById(R.id.whatsupshare);
        assertEquals(View.VISIBLE, share.getVisibility());

        RecyclerView.Adapter<?> before = grid.getAdapter();
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("the reloaded grid", () -> grid.getAdapter() != before && grid.getChildCount() == 2);
        assertEquals(View.GONE, share.getVisibility());
        grid.getChildAt(0).performClick();
        assertEquals(ProductDetail.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of a product with sizes, bound again to a free-size one (as on scrolling), hides its size line. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowHidesTheSizeOfAFreeSizeProduct() {
        RecyclerView grid = filtered().findViewById(R.id.recycler_view);
        Shop.waitUntil("the filtered grid", () -> grid.getChildCount() == 2);
        View row = grid.getChildAt(0);
        assertEquals("Size : S,M,L,XL", text(row, R.id.size));
        grid.getAdapter().bindViewHolder(grid.getChildViewHolder(row), 1);
        assertEquals("Silk Saree", text(row, R.id.productname));
        assertEquals(View.GONE, row.findViewById(R.id.size).getVisibility());
    }

    /** The Women tab filtered by the brand Rangoli: the Printed Anarkali Kurti (sizes) and the Silk Saree (free size). */
    private static filterview filtered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), filterview.class).putExtra("color_id", "")
                .putExtra("price_id", "").putExtra("size_id", "").putExtra("brand_id", "4,").putExtra("subcategory_id", "2");
        return Robolectric.buildActivity(filterview.class, intent).setup().get();
    }

    /** Stores the user {uid, name, email, mobile, status} as logged in. */
    static void logIn(String[] user) {
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail(user[0], user[1], user[2], user[3], "", "", "", user[4], "");
    }


    /** Opens the option list of this tab, ticks the rows at these positions and answers the first row's text. */
    private static String choose(Dialog dialog, int tab, int listId, int... positions) {
        dialog.findViewById(tab).performClick();
        ListView list = dialog.findViewById(listId);
        Shop.waitUntil("the list", () -> list.getChildCount() == list.getCount());
        for (int position : positions) {
            list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        }
        return list.getItemAtPosition(positions[0]).toString();
    }
}
