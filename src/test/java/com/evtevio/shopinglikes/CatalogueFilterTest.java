package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the filter dialog of a category tab, what it sends, and the filtered grid. */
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
