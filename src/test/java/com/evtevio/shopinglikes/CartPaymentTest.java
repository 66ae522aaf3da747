package com.evtevio.shopinglikes;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.ccavanue.WebViewActivity;
import com.evtevio.shopinglikes.ccavanue.WebViewActivityappycoupon;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.evtevio.shopinglikes.CartAddressTest.addresses;
import static com.evtevio.shopinglikes.CartAddressTest.buyNow;
import static com.evtevio.shopinglikes.CartCheckoutTest.apply;
import static com.evtevio.shopinglikes.CartCheckoutTest.order;
import static com.evtevio.shopinglikes.CartTest.confirm;
import static com.evtevio.shopinglikes.CartTest.open;
import static com.evtevio.shopinglikes.CartTest.signIn;
import static com.evtevio.shopinglikes.CartTest.started;
import static com.evtevio.shopinglikes.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online payment. The stand-in payment page of the stub server is loaded as the WebView would load it
 * (Robolectric's WebView loads nothing), the payer's button is pressed on it, and its answer page is handed to the
 * activity's JavaScript interface as the WebView's script would hand it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CartPaymentTest.PostingWebView.class)
public class CartPaymentTest {

    /** Robolectric's WebView with the page post kept (its own shadow drops postUrl). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Before
    public void setUp() {
        Shop.reset();
        signIn("1", "Asha", "user");
    }

    /** Asha pays her cart (product 2, 1199) online. */
    @Test
    public void payTheCartOnline() throws Exception {
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        cart.findViewById(R.id.online).performClick();
        Activity gateway = pay(cart, WebViewActivity.class, "1199", "Pay");
        started(gateway, OrderPlaced.class);
        JSONObject placed = order("1", "1013");
        assertEquals("1", placed.getString("pay_status"));
        assertEquals("1199", placed.getString("total_price"));
    }

    /** Buy now of 2 jeans (2998) with SAVE10: the gateway is asked for 2699, and the paid order keeps the coupon. */
    @Test
    public void payABuyNowWithACouponOnline() throws Exception {
        orderbuynow jeans = buyNow();
        addresses(jeans, 2).getChildAt(1).findViewById(R.id.rdcheck).performClick();
        apply(jeans, "SAVE10");
        Shop.waitUntil("discount", () -> text(jeans, R.id.totalpricefinal).equals("2699"));
        jeans.findViewById(R.id.online).performClick();
        Activity gateway = pay(jeans, WebViewActivityappycoupon.class, "2699", "Pay");
        started(gateway, OrderPlaced.class);
        JSONObject placed = order("1", "1013");
        assertEquals("1", placed.getString("pay_status"));
        assertEquals("2699", placed.getString("total_price"));
    }

    @Test
    public void aPaymentThatFailsPlacesNoOrder() throws Exception {
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        cart.findViewById(R.id.online).performClick();
        Activity gateway = pay(cart, WebViewActivity.class, "1199", "Decline");
        confirm("Transaction Declined!");
        started(gateway, Advance3DDrawer1Activity.class);

        orderbuynow jeans = buyNow();
        addresses(jeans, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        apply(jeans, "SAVE10");
        Shop.waitUntil("discount", () -> text(jeans, R.id.totalpricefinal).equals("2699"));
        jeans.findViewById(R.id.online).performClick();
        gateway = pay(jeans, WebViewActivityappycoupon.class, "2699", "Cancel");
        confirm("Transaction Cancelled!");
        started(gateway, Advance3DDrawer1Activity.class);

        assertFalse(CartTest.orders("1").contains("\"1013\""));
    }

    /** A page other than the payment's answer page that hands a success to the bridge places no order. */
    @Test
    public void onlyThePaymentsAnswerPageIsRead() throws Exception {
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        cart.findViewById(R.id.online).performClick();
        Activity gateway = open(cart, WebViewActivity.class);
        WebView web = (WebView) gateway.findViewById(R.id.webview);
        PostingWebView shadow = Shadow.extract(web);
        Shop.waitUntil("the post to the payment page", () -> shadow.postedUrl != null);
        processHTML(web, "<head><body>Success</body></head>");
        Shop.settle(1000);
        assertNull(shadowOf(gateway).getNextStartedActivity());
        assertFalse(CartTest.orders("1").contains("\"1013\""));
        shadow.getWebViewClient().onPageFinished(web, shadow.postedUrl
                + "?redirect_url=" + BuildConfig.Site_URL + "ccavenue/ccavResponseHandler.php");
        assertNull(shadow.getLastLoadedUrl());
    }

    /** The payment went through but the order insert fails (HTTP 500, then no connection): the payer is told. */
    @Test
    public void aPaidOrderThatCannotBePlacedIsTold() throws Exception {
        for (String how : new String[]{"500", "drop"}) {
            Shop.fail("Order_insert", how);
            orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
            addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
            cart.findViewById(R.id.online).performClick();
            pay(cart, WebViewActivity.class, "1199", "Pay");
            told();

            Shop.fail("Buynow_order_insert", how);
            orderbuynow jeans = buyNow();
            addresses(jeans, 2).getChildAt(1).findViewById(R.id.rdcheck).performClick();
            apply(jeans, "SAVE10");
            Shop.waitUntil("discount", () -> text(jeans, R.id.totalpricefinal).equals("2699"));
            jeans.findViewById(R.id.online).performClick();
            pay(jeans, WebViewActivityappycoupon.class, "2699", "Pay");
            told();
        }
        assertFalse(CartTest.orders("1").contains("\"1013\""));
    }

    /** The payment key can't be fetched (HTTP 500, then no connection): the payer is told and goes back. */
    @Test
    public void aPaymentKeyThatCannotBeFetchedIsTold() throws Exception {
        Shop.fail("GetRSA.php", "500");
        orderpage cart = Robolectric.buildActivity(orderpage.class).setup().get();
        addresses(cart, 2).getChildAt(0).findViewById(R.id.rdcheck).performClick();
        cart.findViewById(R.id.online).performClick();
        Activity gateway = open(cart, WebViewActivity.class);
        told();
        assertTrue(gateway.isFinishing());

        Shop.fail("GetRSA.php", "drop");
        orderbuynow jeans = buyNow();
        addresses(jeans, 2).getChildAt(1).findViewById(R.id.rdcheck).performClick();
        apply(jeans, "SAVE10");
        Shop.waitUntil("discount", () -> text(jeans, R.id.totalpricefinal).equals("2699"));
        jeans.findViewById(R.id.online).performClick();
        gateway = open(jeans, WebViewActivityappycoupon.class);
        told();
        assertTrue(gateway.isFinishing());
    }

    /**
     * Opens the payment screen the checkout started, checks its post to the payment page (the amount goes encrypted
     * with the key from GetRSA.php: the page shows it only if it could decrypt it), presses the payer's button there,
     * and hands the answer page to the screen as its WebView would: onPageFinished, then the script's processHTML.
     */
    static Activity pay(Activity checkout, Class<? extends Activity> type, String amount, String button) throws Exception {
        Activity gateway = open(checkout, type);
        WebView web = (WebView) gateway.findViewById(R.id.webview);
        PostingWebView shadow = Shadow.extract(web);
        Shop.waitUntil("the post to the payment page", () -> shadow.postedUrl != null);
        assertEquals(BuildConfig.Payment_URL, shadow.postedUrl);
        String form = new String(shadow.postedData, "UTF-8");
        assertTrue(form, form.contains("&order_id=" + text(gateway, R.id.orderId) + "&") && !form.contains("amount="));
        String page = Shop.post(shadow.postedUrl, form);
        assertTrue(page, page.contains(": " + amount + " INR"));

        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find());
        StringBuilder choice = new StringBuilder();
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            choice.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
        }
        Matcher pressed = Pattern.compile("name=\"(\\w+)\" value=\"(\\w+)\">" + button + "<").matcher(page);
        assertTrue(page, pressed.find());
        String answer = Shop.post(action.group(1), choice + pressed.group(1) + "=" + pressed.group(2));

        shadow.getWebViewClient().onPageFinished(web, action.group(1));
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        processHTML(web, "<head>" + answer.replaceAll("</?html>", "") + "</head>");
        return gateway;
    }

    /** Calls the screen's JavaScript interface as the WebView does: on a thread of its own, not the main thread. */
    static void processHTML(WebView web, String page) throws Exception {
        Object script = ((PostingWebView) Shadow.extract(web)).getJavascriptInterface("HTMLOUT");
        Method processHTML = script.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                processHTML.invoke(script, page);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (thrown[0] != null) {
            throw new AssertionError("processHTML", thrown[0]);
        }
    }

    /** Waits, with the spinner's frames held, until the screen tells that the request failed and its spinner is gone. */
    static void told() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        Shop.saysItFailed("the request_failed message");
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // the frame that waited for the clock
    }
}
