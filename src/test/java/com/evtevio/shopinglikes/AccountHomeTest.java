package com.evtevio.shopinglikes;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.evtevio.shopinglikes.AccountLoginTest.alert;
import static com.evtevio.shopinglikes.AccountLoginTest.app;
import static com.evtevio.shopinglikes.AccountLoginTest.click;
import static com.evtevio.shopinglikes.AccountLoginTest.session;
import static com.evtevio.shopinglikes.AccountLoginTest.started;
import static com.evtevio.shopinglikes.AccountLoginTest.sweetAlert;
import static com.evtevio.shopinglikes.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, and the home screen's drawer, badge, call, popup, block check, log out, exit and pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void profileShowsAndSavesTheAccount() {
        signIn("1", "user");
        Profile profile = Robolectric.buildActivity(Profile.class).setup().get();
        Shop.waitUntil("the profile", () -> text(profile, R.id.fname).equals("Asha"));
        assertEquals("9876500001", text(profile, R.id.mobile));
        assertEquals("asha@example.com", text(profile, R.id.email));

        type(profile, R.id.lname, "Rao");
        click(profile, R.id.login);
        Shop.waitUntil("the answer", () -> "Profile updated successfully".equals(alert()));

        Profile again = Robolectric.buildActivity(Profile.class).setup().get();
        Shop.waitUntil("the saved profile", () -> text(again, R.id.lname).equals("Rao"));
    }

    @Test
    public void drawerRowsDependOnTheRole() {
        assertEquals("home profile wishlist orderlist call about returns shipping logout", rows(home("1", "user")));
        assertEquals("home profile wishlist dashboard charges call logout", rows(home("2", "local")));
        assertEquals("home profile wishlist orderlist dashboard call logout", rows(home("3", "outside")));
    }

    @Test
    public void homeShowsTheCartCountAndRefreshesTheUser() {
        Advance3DDrawer1Activity home = home("1", "user");
        Shop.waitUntil("the cart badge", () -> home.findViewById(R.id.relcount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(home, R.id.totalcart));
        assertEquals("Asha Verma", text(home, R.id.username));
        assertEquals("asha@example.com", text(home, R.id.email));
        assertEquals("Asha Verma", session().get("fname"));
    }

    @Test
    public void callTheShop() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Advance3DDrawer1Activity home = home("1", "user");
        Shop.waitUntil("the shop's number", () -> text(home, R.id.call).equals("Call Now : 9876543210"));
        click(home, R.id.llcall);
        Intent call = started("the call", i -> Intent.ACTION_CALL.equals(i.getAction()));
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void closingThePromoPopupStartsMyService() {
        home("1", "user");
        Shop.waitUntil("the promo popup", () -> popup() != null);
        popup().findViewById(R.id.close).performClick();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        assertEquals("1", new SessionManager(app()).getPopupflag().get("popupflag"));

        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1).get().onTaskRemoved(null);
        assertEquals("0", new SessionManager(app()).getPopupflag().get("popupflag"));
    }

    @Test
    public void aBlockedAccountIsLoggedOut() {
        new SessionManager(app()).storeUserDetail("4", "Karan Mehta", "karan@example.com", "9876500004", "", "", "", "user", "");
        Robolectric.buildActivity(Advance3DDrawer1Activity.class).setup();
        Shop.waitUntil("the log out", () -> session().get("uid") == null);
        started(Advance3DDrawer1Activity.class);
    }

    @Test
    public void logOutKeepsTheDeviceId() {
        new SessionManager(app()).storeDeviceId("device-1");
        Advance3DDrawer1Activity home = home("1", "user");
        click(home, R.id.sslogout);
        assertEquals("Are you sure? Logout from app ?", alert());
        sweetAlert().findViewById(R.id.confirm_button).performClick();

        assertNull(session().get("uid"));
        assertEquals("device-1", new SessionManager(app()).getDeviceId().get("deviceid"));
        started(Advance3DDrawer1Activity.class);
    }

    @Test
    public void backThenExitEndsTheApp() {
        new SessionManager(app()).Storepopupflag("1");
        Advance3DDrawer1Activity home = home("1", "user");
        home.onBackPressed();
        assertEquals("Are you sure to want to exit ?", alert());
        sweetAlert().findViewById(R.id.confirm_button).performClick();

        started(ExitActivity.class);
        assertEquals("0", new SessionManager(app()).getPopupflag().get("popupflag"));
    }

    @Test
    public void chargesRowOpensTheShippingPage() {
        Advance3DDrawer1Activity home = home("2", "local");
        click(home, R.id.llcharges);
        Intent page = started(aboutus.class);
        assertEquals("3", page.getStringExtra("id"));
        aboutus about = Robolectric.buildActivity(aboutus.class, page).setup().get();
        assertEquals("SHIPPING AND DELIVERY", text(about, R.id.prodtitle));
    }

    /** Home's badge, user refresh, shop number, block check and popup answering an error each say so; so does the cart icon. */
    @Test
    public void homeSaysWhenItsRequestsFail() {
        ShadowChoreographer.setPaused(true);
        for (String endpoint : new String[]{"Cart_list_view", "User_detail", "Site_setting", "Block_check", "App_popup"}) {
            Shop.fail(endpoint, "500");
        }
        signIn("1", "user");
        Advance3DDrawer1Activity home = Robolectric.buildActivity(Advance3DDrawer1Activity.class).setup().get();
        Shop.waitFor("five failure messages", () -> ShadowToast.shownToastCount() == 5);
        click(home, R.id.carticon);
        CatalogueBrowseTest.saysTheRequestFailed(5);
    }

    /** Back closes the about page; another key, such as volume, is left to Android. */
    @Test
    public void onlyBackClosesTheAboutPage() {
        aboutus about = Robolectric.buildActivity(aboutus.class, new Intent().putExtra("id", "1")).setup().get();
        assertFalse(about.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(about.isFinishing());
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
    }

    /** A stored session of a seeded account, as a log in leaves it. */
    static void signIn(String uid, String status) {
        new SessionManager(app()).storeUserDetail(uid, "", "", "", "", "", "", status, "");
    }

    /** Opens home for a seeded account and waits until its drawer shows the refreshed user. */
    static Advance3DDrawer1Activity home(String uid, String status) {
        signIn(uid, status);
        Advance3DDrawer1Activity home = Robolectric.buildActivity(Advance3DDrawer1Activity.class).setup().get();
        Shop.waitUntil("the user in the drawer", () -> text(home, R.id.email).length() > 0);
        return home;
    }

    private static final int[] ROWS = {R.id.llhome, R.id.llprofile, R.id.llwishlist, R.id.llorderlist, R.id.llsellerdashboard,
            R.id.llcharges, R.id.llcall, R.id.llabout, R.id.llreturns, R.id.llshipping, R.id.sslogin, R.id.sslogout};
    private static final String[] NAMES = {"home", "profile", "wishlist", "orderlist", "dashboard",
            "charges", "call", "about", "returns", "shipping", "login", "logout"};

    /** The names of the drawer rows that home shows. */
    static String rows(Advance3DDrawer1Activity home) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ROWS.length; i++) {
            if (home.findViewById(ROWS[i]).getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(NAMES[i]);
            }
        }
        return out.toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.close) != null) {
                return d;
            }
        }
        return null;
    }
}
