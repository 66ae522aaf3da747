package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.evtevio.shopinglikes.OrdersTest.row;
import static com.evtevio.shopinglikes.OrdersTest.text;
import static com.evtevio.shopinglikes.Shop.saysItFailed;
import static com.evtevio.shopinglikes.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reseller's ("local") dashboard, its order / sale / return lists, and the reseller's products. */
@RunWith(RobolectricTestRunner.class)
public class SellerTest {

    @Before
    public void setUp() {
        Shop.reset();
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail("2", "Ravi Patel", "ravi@example.com", "9876500002", "", "", "", "local", "");
    }

    /** The dashboard counts the reseller's sales, orders and returns; each tile opens its list. */
    @Test
    public void dashboardCountsTheOrdersAndOpensTheirLists() {
        sellerdashboard board = dashboard("2", "5", "1");

        int[] tiles = {R.id.totalorder, R.id.totalsales, R.id.totalreturns};
        String[][] lists = {{"order", "TOTAL ORDERS", "1005 1004 1003 1002 1001"}, {"sale", "TOTAL SALES", "1002 1001"},
                {"return", "TOTAL RETURNS", "1003"}};
        for (int k = 0; k < tiles.length; k++) {
            String[] tile = lists[k];
            board.findViewById(tiles[k]).performClick();
            Intent next = shadowOf(board).getNextStartedActivity();
            assertEquals(tile[0], next.getStringExtra("id"));
            ListView list = OrdersTest.open(next);
            assertEquals(tile[1], ((TextView) ((Activity) list.getContext()).findViewById(R.id.prodtitle)).getText().toString());
            assertEquals(tile[2], ids(list));
        }
    }

    /** The counters are the stub's own figures: cancelling the pending order in the order list leaves one order fewer,
     *  in the counter and in the reopened list alike. */
    @Test
    public void theCountersFollowTheOrders() {
        ListView list = OrdersTest.open(new Intent(RuntimeEnvironment.getApplication(), total_order_seller.class).putExtra("id", "order"));
        assertFalse(row(list, "1004").findViewById(R.id.Cancel).isShown());
        row(list, "1005").findViewById(R.id.Cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Activity screen = (Activity) list.getContext();
        Shop.waitUntil("the list to reopen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("1004 1003 1002 1001", ids(OrdersTest.open(shadowOf(screen).getNextStartedActivity())));

        dashboard("2", "4", "1");
    }

    /** The dates picked are sent: a month without returns shows the error view, April shows its return,
     *  and the list's end (a later page answering "0") keeps that row; a reversed range is refused. */
    @Test
    public void aDateRangeFiltersTheListAndItsEndKeepsTheRows() {
        ListView list = OrdersTest.open(new Intent(RuntimeEnvironment.getApplication(), total_order_seller.class).putExtra("id", "return"));
        Activity screen = (Activity) list.getContext();
        TextView error = screen.findViewById(R.id.error);

        search(screen, "2024-05-01", "2024-05-31");
        Shop.waitUntil("the error view", error::isShown);
        assertFalse(list.isShown());

        Dialog firstPage = search(screen, "2024-04-01", "2024-04-30");
        Shop.waitUntil("the end of the list", () -> ShadowDialog.getLatestDialog() != firstPage
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(list.isShown());
        assertFalse(error.isShown());
        assertEquals("1003", ids(list));
        assertEquals("Order ID : 1003 Ravi Patel ₹ 1099 2024-04-10 Returned 2024-04-18", text(list.getChildAt(0)));

        Dialog refused = search(screen, "2024-04-30", "2024-04-01");
        assertEquals("selected  todate is not valid!", ((TextView) refused.findViewById(R.id.mes)).getText().toString());
        Shop.waitUntil("the message to close itself", () -> !refused.isShowing());
        assertEquals("1003", ids(list));
    }

    /** Scrolling to the last row asks for the next page, until the shop has no more. */
    @Test
    public void pagingLoadsThePagesToTheEnd() {
        elevenOrders();   // one more than a page
        ListView list = OrdersTest.open(new Intent(RuntimeEnvironment.getApplication(), total_order_seller.class).putExtra("id", "order"));
        assertEquals(10, list.getCount());
        list.setSelection(9);
        Shop.waitUntil("the second page", () -> list.getCount() == 11);
        list.setSelection(10);
        Shop.waitUntil("the answer for a third page", () -> ShadowDialog.getShownDialogs().size() == 3
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, list.getCount());
        assertTrue(ids(list).endsWith("1003 1002 1001"));
        assertFalse(((Activity) list.getContext()).findViewById(R.id.error).isShown());
    }

    /** The reseller's products; a product opens its detail. */
    @Test
    public void sellerProductsOpenTheirDetail() {
        seller_total_product screen = Robolectric.buildActivity(seller_total_product.class).setup().get();
        GridView grid = screen.findViewById(R.id.grid);
        Shop.waitUntil("the products", () -> grid.getCount() == 5);
        assertEquals("Linen Casual Shirt ₹ 899 Size : S,M,L", text(grid.getChildAt(0)));
        assertEquals("Printed Anarkali Kurti ₹ 749 Size : S,M,L,XL", text(grid.getChildAt(1)));

        shadowOf(grid).performItemClick(1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("product_id"));
    }

    /** The dashboard without a uid in the session sends "0" and closes its spinner; a failed request (HTTP error,
     *  dropped connection) says so. */
    @Test
    public void dashboardWithoutAUidOrAFailedRequestClosesItsSpinner() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        Robolectric.buildActivity(sellerdashboard.class).setup();
        waitFor("the spinner to close", () -> !ShadowDialog.getLatestDialog().isShowing());

        setUp();
        for (String how : new String[]{"500", "drop"}) {
            Shop.fail("Seller_dashboard", how);
            Robolectric.buildActivity(sellerdashboard.class).setup();
            saysItFailed("the dashboard's failure: " + how);
        }
    }

    /** The products' request failing (HTTP error, then a dropped connection) closes the spinner and says so. */
    @Test
    public void sellerProductsSayWhenTheirRequestFails() {
        ShadowChoreographer.setPaused(true);
        for (String how : new String[]{"500", "drop"}) {
            Shop.fail("Total_product_list_seller", how);
            Robolectric.buildActivity(seller_total_product.class).setup();
            saysItFailed("the products' failure: " + how);
        }
    }

    /** A failed first page or later page (HTTP error, dropped connection) closes the spinner and says so; after a
     *  failed later page, scrolling asks for it again. */
    @Test
    public void aFailedPageSaysSoAndPagingGoesOn() {
        ShadowChoreographer.setPaused(true);
        Intent orders = new Intent(RuntimeEnvironment.getApplication(), total_order_seller.class).putExtra("id", "order");
        for (String how : new String[]{"500", "drop"}) {
            Shop.fail("Total_order_list_seller", how);
            Robolectric.buildActivity(total_order_seller.class, orders).setup();
            saysItFailed("the first page's failure: " + how);
        }

        Shop.reset();
        elevenOrders();
        ListView list = Robolectric.buildActivity(total_order_seller.class, orders).setup().get().findViewById(R.id.grid);
        waitFor("the first page", () -> list.getChildCount() > 0);
        for (String how : new String[]{"drop", "500"}) {
            Shop.fail("Total_order_list_seller", how);
            list.setSelection(9);
            saysItFailed("the second page's failure: " + how);
        }
        Shop.reset();
        elevenOrders();
        list.setSelection(9);
        waitFor("the second page", () -> list.getCount() == 11);
    }

    private static void elevenOrders() {
        for (int k = 0; k < 6; k++) {
            Shop.call("POST", "Appapi/Buynow_order_insert?user_id=2&status=local&product_id=8&size_id=1&total_qty=1&payment_status=0");
        }
    }


    /** Picks the range with the two date pickers and presses search; returns the dialog that follows. */
    private static Dialog search(Activity screen, String from, String to) {
        pick(screen, R.id.etxt_fromdate, from);
        pick(screen, R.id.etxt_todate, to);
        assertEquals(from + " " + to, ((EditText) screen.findViewById(R.id.etxt_fromdate)).getText() + " "
                + ((EditText) screen.findViewById(R.id.etxt_todate)).getText());
        screen.findViewById(R.id.search).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void pick(Activity screen, int field, String date) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = date.split("-");
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private sellerdashboard dashboard(String sales, String orders, String returns) {
        sellerdashboard board = Robolectric.buildActivity(sellerdashboard.class).setup().get();
        TextView s = board.findViewById(R.id.totalsales1), o = board.findViewById(R.id.totalorder1),
                r = board.findViewById(R.id.totalreturns1);
        Shop.waitUntil("the counters to count up", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (s.getText() + " " + o.getText() + " " + r.getText()).equals(sales + " " + orders + " " + returns);
        });
        return board;
    }

    static String ids(ListView list) {
        List<String> out = new ArrayList<>();
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            out.add(((TextView) list.getAdapter().getView(k, null, list).findViewById(R.id.orderid)).getText().toString());
        }
        return String.join(" ", out);
    }
}
