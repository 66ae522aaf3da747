/*
 * Drives the buyer's order screens under Robolectric by opening total_order_seller with the
 * "orderlist" extra, finding rows by their order id, and comparing the text a person would see in
 * them. After each cancel, row or tracking click, a test waits on Shop.waitUntil for the started
 * activity, dialog or child count, because results only show up once the screen's requests answer.
 * text and collect flatten a view into its visible texts, and row and open are static so the
 * seller tests reuse them. Each test starts from Shop.reset and a session holding user id "1" of
 * type "user".
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevio.shopinglikes.Model.SessionManager;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static com.evtevio.shopinglikes.CartTest.failing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A buyer's orders, cancelling a pending one, the order detail and its courier link, the tracking timeline. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Runs before every test: Shop.reset comes first, then the session gets user id "1" with type
     * "user", so every test opens the same signed-in buyer's orders.
     */
    @Before
    public void setUp() {
        Shop.reset();
        new SessionManager(RuntimeEnvironment.getApplication())
                .storeUserDetail("1", "Asha Verma", "asha@example.com", "9876500001", "", "", "", "user", "");
    }

    /** My orders (as Home's drawer row opens it): the pending order alone offers cancel; cancelling it reloads the list. */
    @Test
    public void myOrdersCancelAPendingOrder() {
        // Rows are matched by the order id they show, not by position, so these checks hold
        // whatever order the list is sorted in.
        ListView list = myOrders();
        // text skips hidden views, so the dispatched row lacking CANCEL ORDER proves its cancel
        // control is hidden, not just absent from the check.
        assertEquals("Order ID : 1012 Asha Verma ₹ 799 2024-05-15 pending CANCEL ORDER TRACK ORDER", text(row(list, "1012")));
        assertEquals("Order ID : 1011 Asha Verma ₹ 1299 2024-05-08 Dispatched TRACK ORDER", text(row(list, "1011")));

        row(list, "1012").findViewById(R.id.Cancel).performClick();
        // The confirmation is the newest dialog the shadow recorded; its decor view holds the
        // question text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("cancel this Order ?"));
        confirm.findViewById(R.id.confirm_button).performClick();
        Activity screen = (Activity) list.getContext();
        // Cancelling restarts the list rather than refreshing in place; peek waits without
        // removing the intent, so getNextStartedActivity below still finds it.
        Shop.waitUntil("the list to reopen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent again = shadowOf(screen).getNextStartedActivity();
        // The restart carries the same "id" extra, so opening that intent reloads the same list,
        // now with the order Cancelled.
        assertEquals("orderlist", again.getStringExtra("id"));

        ListView reloaded = open(again);
        assertEquals("Order ID : 1012 Asha Verma ₹ 799 2024-05-15 Cancelled TRACK ORDER", text(row(reloaded, "1012")));
    }

    /** A row opens the order detail: its items and tracking id; the tracking row opens the courier's page. */
    @Test
    public void orderDetailShowsTheTrackingIdAndOpensTheCourier() {
        ListView list = myOrders();
        row(list, "1011").performClick();
        // A click on the row itself, not on a control inside it, starts orderdetail with the row's
        // id as "orderid".
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(orderdetail.class.getName(), next.getComponent().getClassName());
        assertEquals("1011", next.getStringExtra("orderid"));

        // setup() takes the activity through create, start and resume, which starts its request;
        // the grid only fills once that answers, with one item for this order.
        orderdetail detail = Robolectric.buildActivity(orderdetail.class, next).setup().get();
        GridView items = detail.findViewById(R.id.grid);
        Shop.waitUntil("the order's items", () -> items.getChildCount() == 1);
        assertEquals("TRK1011", ((TextView) detail.findViewById(R.id.trackingid)).getText().toString());
        assertEquals("Black Stretch Jeans Order_id : 1011 Code : JN-202 Size : 30 Qty : 1 ₹ 1299",
                text(items.getChildAt(0)));

        // gh is the tracking row; its click starts an ACTION_VIEW intent whose data URL ends in
        // the tracking id shown above.
        detail.findViewById(R.id.gh).performClick();
        Intent courier = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, courier.getAction());
        assertEquals("https://courier.example/track?awb=TRK1011", courier.getDataString());
    }

    /** The list's own tracking link: the courier's page when the order has one, otherwise "Tracking Updatesoon!!". */
    @Test
    public void theListsTrackingLinkOpensTheCourierOrSaysItComesSoon() {
        ListView list = myOrders();
        Activity screen = (Activity) list.getContext();
        // The list's tracking control goes through the Order_detail request first (the failure
        // test breaks that endpoint to stop it), so the started intent is awaited rather than read
        // at once.
        row(list, "1011").findViewById(R.id.tracking).performClick();
        Shop.waitUntil("the courier's page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("https://courier.example/track?awb=TRK1011", shadowOf(screen).getNextStartedActivity().getDataString());

        // For order 1012 the same control shows a SweetAlertDialog instead of starting an
        // activity; the last assertion checks nothing was queued.
        row(list, "1012").findViewById(R.id.tracking).performClick();
        Shop.waitUntil("the alert", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Tracking Updatesoon!!"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The tracking screen, started with the "orderid" extra, lists the order's steps. */
    @Test
    public void trackingShowsTheTimeline() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), tracking.class).putExtra("orderid", "1011");
        tracking screen = Robolectric.buildActivity(tracking.class, i).setup().get();
        ExpandableHeightGridView steps = screen.findViewById(R.id.grid);
        // Four timeline steps arrive for order 1011; the first and last rows are checked and the
        // error view must stay hidden.
        Shop.waitUntil("the steps", () -> steps.getChildCount() == 4);
        assertEquals("Order placed, paid online Shop warehouse, Surat 2024-05-08 09:40", text(steps.getChildAt(0)));
        assertEquals("In transit Vadodara hub 2024-05-10 07:50", text(steps.getChildAt(3)));
        assertFalse(screen.findViewById(R.id.error).isShown());
    }

    /** A list shown before the order left "pending" still offers cancel, but the shop refuses it and nothing reloads. */
    @Test
    public void onlyAPendingOrderCanBeCancelled() {
        // Two separate list screens load the same orders; cancelling 1012 through other moves it
        // out of pending while stale still shows its cancel controls.
        ListView stale = myOrders();
        ListView other = myOrders();
        row(other, "1012").findViewById(R.id.Cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Activity otherScreen = (Activity) other.getContext();
        // Waiting for the restart makes sure the first cancel has reached the shop before the
        // stale screen tries.
        Shop.waitUntil("the cancel", () -> shadowOf(otherScreen).getNextStartedActivity() != null);

        // cl is the second cancel control; the refused cancel still raises a SpotsDialog spinner,
        // and the test waits for it to close before checking that nothing restarted.
        row(stale, "1012").findViewById(R.id.cl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof SpotsDialog);
        Shop.waitUntil("the shop's answer", () -> !progress.isShowing());
        assertNull("a refused cancel reloads nothing", shadowOf((Activity) stale.getContext()).getNextStartedActivity());
    }

    /** A failed order detail or tracking request closes its spinner and says so; the detail's tracking row then does nothing. */
    @Test
    public void orderDetailAndTrackingThatFailAreReported() {
        // Each request is broken two ways, "500" and "drop", by passing the endpoint name, the
        // mode and the action that fires it to CartTest.failing.
        for (String how : new String[] {"500", "drop"}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), orderdetail.class).putExtra("orderid", "1011");
            // A one-element array lets the lambda hand back the built activity, since a lambda can
            // only capture effectively final locals.
            orderdetail[] detail = new orderdetail[1];
            failing("Order_detail", how, () -> detail[0] = Robolectric.buildActivity(orderdetail.class, i).setup().get());
            // After a failed detail request, the tracking row starts no activity.
            detail[0].findViewById(R.id.gh).performClick();
            assertNull(shadowOf(detail[0]).getNextStartedActivity());

            Intent t = new Intent(RuntimeEnvironment.getApplication(), tracking.class).putExtra("orderid", "1011");
            failing("Order_by_tracking_details", how, () -> Robolectric.buildActivity(tracking.class, t).setup());
        }
    }

    private ListView myOrders() {
        return open(new Intent(RuntimeEnvironment.getApplication(), total_order_seller.class).putExtra("id", "orderlist"));
    }

    /**
     * Builds and resumes a total_order_seller for any intent and returns its grid only after at
     * least one row is laid out.
     */
    static ListView open(Intent i) {
        total_order_seller screen = Robolectric.buildActivity(total_order_seller.class, i).setup().get();
        ListView list = screen.findViewById(R.id.grid);
        Shop.waitUntil("the orders", () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Searches only laid-out children, so a row scrolled out of the visible area is not found; a
     * miss throws with the list's visible text to show what was there.
     */
    static View row(ViewGroup list, String orderId) {
        for (int k = 0; k < list.getChildCount(); k++) {
            View r = list.getChildAt(k);
            if (((TextView) r.findViewById(R.id.orderid)).getText().toString().equals(orderId)) {
                return r;
            }
        }
        throw new AssertionError("no row for order " + orderId + " in " + text(list));
    }

    /** The texts a person sees in a view, joined by spaces. */
    static String text(View v) {
        // collect appends each visible TextView's text plus a space; the regex folds every
        // whitespace run, newlines included, to one space, and trim drops the trailing one, so
        // texts "Order ID :" and "1012" become "Order ID : 1012".
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString().replaceAll("\\s+", " ").trim();
    }

    private static void collect(View v, StringBuilder out) {
        // An INVISIBLE or GONE view is skipped together with all its children, so a hidden CANCEL
        // ORDER never reaches the string.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are collected too.
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** My orders: a cancel (from the text, then the icon) or a tracking link whose request fails (HTTP error, dropped
     *  connection) closes the spinner and says so. */
    @Test
    public void aFailedCancelOrTrackingSaysSo() {
        ListView list = myOrders();
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        // The two passes pair a control with a failure mode: Cancel with "500", then cl with
        // "drop".
        int[] controls = {R.id.Cancel, R.id.cl};
        String[] hows = {"500", "drop"};
        for (int k = 0; k < 2; k++) {
            // The failure is set just before each click so it hits that pass's Cancel_order
            // request; saysItFailed then waits for the failure to be reported.
            Shop.fail("Cancel_order", hows[k]);
            row(list, "1012").findViewById(controls[k]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
            Shop.saysItFailed("the cancel's failure: " + hows[k]);
        }
        // The list's tracking link goes through the Order_detail request, so breaking that
        // endpoint breaks the link.
        Shop.fail("Order_detail", "500");
        row(list, "1011").findViewById(R.id.tracking).performClick();
        Shop.saysItFailed("the tracking link's failure");
    }
}
