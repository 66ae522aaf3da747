package com.evtevio.shopinglikes;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.evtevio.shopinglikes.CatalogueBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the heart on a product and the wishlist of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueWishlistTest {

    static final String[] ASHA = {"1", "Asha Verma", "asha@example.com", "9876500001", "user"};

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void theWishlistListsFavouritesAndEmptiesAsTheyAreRemoved() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        home.findViewById(R.id.llwishlist).performClick();
        Shop.waitUntil("the wishlist", () -> grid(home) != null && grid(home).getChildCount() == 2);
        RecyclerView grid = grid(home);
        assertEquals("Printed Anarkali Kurti", text(grid.getChildAt(0), R.id.productname));
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(1), R.id.productname));

        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("one left", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Removed from Favourite!!", alert());
        assertEquals("Slim Fit Jeans", text(grid.getChildAt(0), R.id.productname));

        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("an empty wishlist", () -> grid.getAdapter().getItemCount() == 0);
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void aHeartTappedTwiceAddsThenRemoves() {
        Advance3DDrawer1Activity home = CatalogueBrowseTest.home(ASHA);
        View page = CatalogueBrowseTest.gridOfTab(home, "Shirts").getView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertEquals(R.drawable.heart_blank_black, heart(grid));

        tapHeart(grid);
        assertEquals("Added to your favourite!!", alert());
        assertEquals(R.drawable.heart_blank_red, heart(grid));

        tapHeart(grid);
        assertEquals("Removed from Favourite!!", alert());
        assertEquals(R.drawable.heart_blank_black, heart(grid));
    }

    /** Taps the first product's heart and waits until the grid is reloaded from the server. */
    private static void tapHeart(RecyclerView grid) {
        RecyclerView.Adapter<?> before = grid.getAdapter();
        grid.getChildAt(0).findViewById(R.id.favourite).performClick();
        Shop.waitUntil("the reloaded grid", () -> grid.getAdapter() != before && grid.getChildCount() > 0);
    }

    private static RecyclerView grid(Advance3DDrawer1Activity home) {
        android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return f instanceof wishlist && f.getView() != null ? (RecyclerView) f.getView().findViewById(R.id.recycler_view) : null;
    }

    private static int heart(RecyclerView grid) {
        return shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.favourite)).getDrawable()).getCreatedFromResId();
    }

    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d == null ? null : d.findViewById(R.id.content_text);
        return content == null ? null : content.getText().toString();
    }
}
