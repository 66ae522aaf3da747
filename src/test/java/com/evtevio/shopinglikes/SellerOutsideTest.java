/*
 * Exercises the outside seller's screens with a session of type "outside". outsidedashboard shows
 * a figure under each label in TILES, and clicking a tile starts total_order_outside with a "dash"
 * extra counted from 1 in TILES order. dashboard polls until the figures, joined in tile order,
 * equal an expected string; open builds a list screen and waits for rows. rows renders every
 * adapter position as "id:amount". Cancels and failures reuse OrdersTest's row and text and the
 * Shop waits.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.evtevio.shopinglikes.OrdersTest.row;
import static com.evtevio.shopinglikes.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The outside seller's dashboard, each tile's list, and cancelling a pending COD order. */
@RunWith(RobolectricTestRunner.class)
public class SellerOutsideTest {

    /**
     * Order matters: a tile's index plus one is the "dash" code its click sends, so inserting a
     * label shifts every later code and the expected lists in the dashboard test.
     */
    private static final String[] TILES = {"TOTAL PREPAID ORDERS", "TOTAL PREPAID QTY", "TOTAL COD ORDERS", "TOTAL COD QTY",
            "TOTAL COD RETURN", "TOTAL COD BENZER AMOUNT", "TOTAL COD CUSTOMER AMOUNT", "TOTAL CHARGES AMOUNT",
            "TOTAL COD PROFIT", "TOTAL LEFT AMOUNT", "TOTAL PAID AMOUNT"};

    @Before
    public void setUp() {
        Shop.reset();
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail("3", "Meena Shah", "meena@example.com", "9876500003", "", "", "", "outside", "");
    }

    /** The figures come from the seller's orders; each tile opens its list, with the amount the tile is about. */
    @Test
    public void dashboardShowsTheFiguresAndEachTileItsOrders() {
        // Figures are in TILES order, and each lists entry is the same tile's rows; the amount
        // figures are their lists' sums, e.g. TOTAL COD BENZER AMOUNT 1598 + 949 = 2547 and TOTAL
        // COD PROFIT 352 + 401 = 753, while TOTAL COD ORDERS shows 4 for its four rows.
        outsidedashboard board = dashboard("1 2 4 7 1 2547 3400 100 753 352 401");
        String[] lists = {"1009:1298", "1009:1298", "1010:957 1008:1199 1007:1598 1006:949", "1010:957 1008:1199 1007:1598 1006:949",
                "1008:1199", "1007:1598 1006:949", "1007:2000 1006:1400", "1007:50 1006:50", "1007:352 1006:401",
                "1007:1598", "1006:949"};
        for (int k = 0; k < TILES.length; k++) {
            tile(board, TILES[k]).performClick();
            Intent next = shadowOf(board).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so each pass reads only its
            // own tile's start.
            assertEquals(String.valueOf(k + 1), next.getStringExtra("dash"));
            ListView list = open(next);
            assertEquals(TILES[k], ((TextView) ((Activity) list.getContext()).findViewById(R.id.prodtitle)).getText().toString());
            // The label is the assertion message, naming the tile whose list differs.
            assertEquals(TILES[k], lists[k], rows(list));
        }
    }

    /** In the COD orders a delivered row's cancel does nothing, the pending one is cancelled, and the figures follow. */
    @Test
    public void aPendingCodOrderIsCancelledFromItsTile() {
        // "dash" 3 is the same start the TOTAL COD ORDERS tile makes.
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), total_order_outside.class).putExtra("dash", "3"));
        assertEquals("Order ID : 1008 Pooja Nair ₹ 1199 2024-04-20 Returned 2024-04-28 CANCEL ORDER TRACK ORDER",
                text(row(list, "1008")));
        // The newest dialog is noted before the click; it still being the newest afterwards shows
        // the returned order's visible cancel opened no confirmation.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, "1008").findViewById(R.id.Cancel).performClick();
        assertSame("no confirmation for a returned order", before, ShadowDialog.getLatestDialog());

        row(list, "1010").findViewById(R.id.Cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Activity screen = (Activity) list.getContext();
        Shop.waitUntil("the list to reopen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals("3", again.getStringExtra("dash"));
        // After the cancel, 1010 is gone from the reopened COD list.
        assertEquals("1008:1199 1007:1598 1006:949", rows(open(again)));

        // TOTAL COD ORDERS falls from 4 to 3 and TOTAL COD QTY from 7 to 4, so the cancelled order
        // held 3 units; every amount stays the same.
        dashboard("1 2 3 4 1 2547 3400 100 753 352 401");
    }

    /** The dates picked are sent with the tile's code. */
    @Test
    public void aDateRangeNarrowsATilesList() {
        ListView list = open(new Intent(RuntimeEnvironment.getApplication(), total_order_outside.class).putExtra("dash", "4"));
        Activity screen = (Activity) list.getContext();
        // Both dates are set through the screen's own date pickers; search then sends them with
        // code 4 and two of the four COD orders remain.
        SellerTest.pick(screen, R.id.etxt_fromdate, "2024-04-10");
        SellerTest.pick(screen, R.id.etxt_todate, "2024-04-30");
        screen.findViewById(R.id.search).performClick();
        // getCount reads the adapter, so the wait ends as soon as the narrowed data is set.
        Shop.waitUntil("the narrowed list", () -> list.getCount() == 2);
        assertEquals("1008:1199 1007:1598", rows(list));
    }

    /** A tile's list, a COD order's cancel and its tracking link: a failed request (HTTP error, dropped connection)
     *  closes the spinner and says so. */
    @Test
    public void aFailedListCancelOrTrackingSaysSo() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), total_order_outside.class).putExtra("dash", "1");
        for (String how : new String[]{"500", "drop"}) {
            // The failure is set before each fresh screen so its first list request is the one
            // that fails.
            Shop.fail("Outside_dashboard_order_list", how);
            Robolectric.buildActivity(total_order_outside.class, tile).setup();
            Shop.saysItFailed("the list's failure: " + how);
        }

        // Reset before loading the COD list, which this part needs to load normally.
        Shop.reset();
        // putExtra changes the same intent in place, replacing "dash" 1 with 3.
        Activity cod = Robolectric.buildActivity(total_order_outside.class, tile.putExtra("dash", "3")).setup().get();
        ListView list = cod.findViewById(R.id.grid);
        Shop.waitFor("the orders", () -> list.getChildCount() > 0);
        int[] controls = {R.id.Cancel, R.id.cl};
        String[] hows = {"500", "drop"};
        for (int k = 0; k < 2; k++) {
            Shop.fail("Cancel_order", hows[k]);
            row(list, "1010").findViewById(controls[k]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Shop.saysItFailed("the cancel's failure: " + hows[k]);
        }
        // The tracking link goes through the Order_detail request, so breaking it breaks the link.
        Shop.fail("Order_detail", "500");
        row(list, "1010").findViewById(R.id.tracking).performClick();
        Shop.saysItFailed("the tracking link's failure");
    }

    /**
     * Builds a fresh dashboard and polls until each tile's text minus its own label, blanks left
     * out, joins with spaces in TILES order into the expected figures.
     */
    private outsidedashboard dashboard(String figures) {
        outsidedashboard board = Robolectric.buildActivity(outsidedashboard.class).setup().get();
        Shop.waitUntil("the figures", () -> {
            List<String> shown = new ArrayList<>();
            for (String label : TILES) {
                String t = text(tile(board, label)).replace(label, "").trim();
                if (!t.isEmpty()) {
                    shown.add(t);
                }
            }
            return String.join(" ", shown).equals(figures);
        });
        return board;
    }

    /** The tile showing the label (the label's parent). */
    private static View tile(Activity board, String label) {
        ArrayList<View> found = new ArrayList<>();
        board.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(label)) {
                return (View) v.getParent();
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /**
     * Same as OrdersTest.open, but for total_order_outside.
     */
    private static ListView open(Intent i) {
        total_order_outside screen = Robolectric.buildActivity(total_order_outside.class, i).setup().get();
        ListView list = screen.findViewById(R.id.grid);
        Shop.waitUntil("the orders", () -> list.getChildCount() > 0);
        return list;
    }

    /** Each row's order id and amount. */
    private static String rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getCount(); k++) {
            View r = list.getAdapter().getView(k, null, list);
            out.add(((TextView) r.findViewById(R.id.orderid)).getText() + ":" + ((TextView) r.findViewById(R.id.totalprice)).getText());
        }
        return String.join(" ", out);
    }
}
