/*
 * Drives the login screens under Robolectric by typing into their fields and clicking their
 * buttons, then checks which activity the app starts next and what SessionManager has stored. Each
 * test checks either a working sign-in path (password, Google, Facebook followed by adding a
 * mobile, mobile OTP, guest skip) or that a failing request is reported with its spinner closed.
 * The helpers read shared Robolectric state: the application's queue of started intents, the list
 * of shown dialogs and the view tree. They also read Shop's outbox. The helpers are static so that
 * the other Account*Test classes can call them.
 */
package com.evtevio.shopinglikes;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in with a password, Google, Facebook (add a mobile, OTP), a mobile OTP, and skip. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Runs before every test, so each test starts from what Shop.reset and Shop.startProcess leave
     * rather than from the previous test's session or outbox.
     */
    @Before
    public void setUp() throws Exception {
        Shop.reset();
        Shop.startProcess();
    }

    @Test
    public void logInWithMobileAndPassword() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // any typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.emailid, "9876500001");
        type(login, R.id.pwd, "asha123");
        click(login, R.id.loginclick);

        // Fails inside Shop.waitUntil if the home screen is never started; intents for other
        // activities started before it are dropped.
        started(Advance3DDrawer1Activity.class);
        assertEquals("1", session().get("uid"));
        assertEquals("Asha Verma", session().get("fname"));
        assertEquals("user", session().get("status"));
    }

    @Test
    public void loginRefusesAnEmptyPasswordAndAWrongOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.emailid, "asha@example.com");
        click(login, R.id.loginclick);
        // With the password field empty, the refusal shows at once without any wait.
        assertEquals("Enter Password", alert());

        type(login, R.id.pwd, "wrong");
        click(login, R.id.loginclick);
        // The "Enter Password" alert can still be on top, so the test waits for the top alert's
        // text to change before checking the server's answer.
        Shop.waitUntil("the server's answer", () -> !"Enter Password".equals(alert()));
        assertEquals("Invalid Login Details", alert());
        assertNull(session().get("uid"));
    }

    @Test
    public void logInWithGoogle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.gmail1);
        Intent signIn = started(SignInHubActivity.class);
        // Hands the extras back as the result of the sign-in activity, the way onActivityResult
        // would receive them.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("name", "Asha Verma").putExtra("email", "asha@example.com"));

        started(Advance3DDrawer1Activity.class);
        assertEquals("1", session().get("uid"));
        // The shown tests expect logincheck "3" after Google, "2" after Facebook plus a mobile,
        // and "1" after a mobile OTP.
        assertEquals("3", new SessionManager(app()).getlogincheck().get("logincheck"));
    }

    @Test
    public void googleAccountWithoutMobileIsAskedForOne() {
        ShadowChoreographer.setPaused(true);   // frames wait for the clock: a spinner left up fails the wait, not hangs it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.gmail1);
        shadowOf(login).receiveResult(started(SignInHubActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("name", "Neha Kapoor").putExtra("email", "neha@example.com"));
        // peekNextStartedActivity leaves the intent queued, so started() on the next line can
        // still take it.
        Shop.waitFor("the server's answer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("5", started(MobileAddActivity.class).getStringExtra("user_id"));
        // Until a mobile is added, the session holds no uid.
        assertNull(session().get("uid"));
    }

    @Test
    public void facebookAccountWithoutMobileAddsOneWithAnOtp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btnLogin);
        Intent facebook = started(FacebookActivity.class);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("name", "Neha Kapoor").putExtra("email", "neha@example.com"));

        Intent addMobile = started(MobileAddActivity.class);
        assertEquals("5", addMobile.getStringExtra("user_id"));
        // Builds the screen from the intent the login screen sent, so it receives user_id "5".
        MobileAddActivity add = Robolectric.buildActivity(MobileAddActivity.class, addMobile).setup().get();
        type(add, R.id.userid, "9876500055");
        click(add, R.id.submit);

        // lastCode takes the newest outbox entry, which here is the code sent for the mobile just
        // submitted.
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, started(OtpActivity.class)).setup().get();
        type(otp, R.id.userid, lastCode());
        click(otp, R.id.submit);

        started(Advance3DDrawer1Activity.class);
        assertEquals("5", session().get("uid"));
        assertEquals("9876500055", session().get("phone"));
        assertEquals("2", new SessionManager(app()).getlogincheck().get("logincheck"));
    }

    @Test
    public void logInWithAMobileOtpAfterAResend() throws Exception {
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class).setup().get();
        type(mobile, R.id.userid, "9876500002");
        click(mobile, R.id.submit);
        Intent next = started(OtpActivity.class);
        assertEquals("9876500002", next.getStringExtra("mobile_number"));

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, next).setup().get();
        click(otp, R.id.resend);
        Shop.waitUntil("the resend note", () -> shows(otp.getWindow().getDecorView(), "OTP Resend Successfully!!"));
        // The submit and the resend each add one entry, giving two. lastCode then returns the
        // resend's code.
        assertEquals(2, new JSONArray(Shop.outbox()).length());
        type(otp, R.id.userid, lastCode());
        click(otp, R.id.submit);

        started(Advance3DDrawer1Activity.class);
        assertEquals("2", session().get("uid"));
        assertEquals("local", session().get("status"));
        assertEquals("1", new SessionManager(app()).getlogincheck().get("logincheck"));
    }

    @Test
    public void otpMustHaveFourDigitsAndMatch() {
        // Builds the OTP screen directly with the extras that MobileActivity puts on its intent.
        Intent intent = new Intent(app(), OtpActivity.class).putExtra("mobile_number", "9876500001").putExtra("status", "1");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        type(otp, R.id.userid, "123");
        click(otp, R.id.submit);
        // The trailing space belongs to the expected message. A code shorter than four digits is
        // refused without waiting for any answer.
        assertEquals("Please Enter 4 digit OTP Number!! ", alert());

        type(otp, R.id.userid, "1234");
        click(otp, R.id.submit);
        Shop.waitUntil("the server's answer", () -> "Invalid OTP".equals(alert()));
        assertNull(session().get("uid"));
    }

    @Test
    public void skipBrowsesAsAGuest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.skip);
        Advance3DDrawer1Activity home = Robolectric.buildActivity(Advance3DDrawer1Activity.class,
                started(Advance3DDrawer1Activity.class)).setup().get();
        // A guest sees a "login" row in the drawer list.
        assertEquals("home wishlist call about returns shipping login", AccountHomeTest.rows(home));
    }

    @Test
    public void passwordLoginReportsAFailedRequest() {
        ShadowChoreographer.setPaused(true);
        // Makes the version check fail, so that only the login request's failure is left to
        // report.
        Shop.fail("Version_update", "500");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Shop.settle(500);   // the version check gets no body: the screen stays as it is
        type(login, R.id.emailid, "asha@example.com");
        type(login, R.id.pwd, "asha123");
        // Both failure modes are checked one after the other on the same screen and with the same
        // typed details.
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("Login", how, () -> click(login, R.id.loginclick));
        }
    }

    @Test
    public void googleAndFacebookLoginReportAFailedRequest() {
        ShadowChoreographer.setPaused(true);
        // A Google result can reach the screen before onResume (as after a process death).
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).create().start();
        LoginActivity login = screen.get();
        Intent account = new Intent().putExtra("name", "Asha Verma").putExtra("email", "asha@example.com");
        // These Google results reach a screen that is started but not yet resumed. The Facebook
        // rounds below run after resume().
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("Login_with_fb_google", how, () -> {
                click(login, R.id.gmail1);
                shadowOf(login).receiveResult(started(SignInHubActivity.class), Activity.RESULT_OK, account);
            });
        }
        screen.resume();
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("Login_with_fb_google", how, () -> {
                click(login, R.id.btnLogin);
                shadowOf(login).receiveResult(started(FacebookActivity.class), Activity.RESULT_OK, account);
            });
        }
    }

    @Test
    public void mobileOtpReportsAFailedRequest() {
        ShadowChoreographer.setPaused(true);
        MobileActivity mobile = Robolectric.buildActivity(MobileActivity.class).setup().get();
        type(mobile, R.id.userid, "9876500002");
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("Login_with_otp", how, () -> click(mobile, R.id.submit));
        }
        // Only the "500" failure is checked on the OTP screen, first for the resend and then for
        // the submit.
        Intent intent = new Intent(app(), OtpActivity.class).putExtra("mobile_number", "9876500002").putExtra("status", "1");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        failedRequest("Login_with_otp", "500", () -> click(otp, R.id.resend));
        type(otp, R.id.userid, "1234");
        failedRequest("Login_with_otp", "500", () -> click(otp, R.id.submit));
    }

    @Test
    public void addingAMobileReportsAFailedRequest() {
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(app(), MobileAddActivity.class).putExtra("user_id", "5");
        MobileAddActivity add = Robolectric.buildActivity(MobileAddActivity.class, intent).setup().get();
        type(add, R.id.userid, "9876500055");
        for (String how : new String[] {"500", "drop"}) {
            failedRequest("Update_mobile_number_fb_user", how, () -> click(add, R.id.submit));
        }
    }

    // ---- helpers shared by the Account*Test classes ----

    /**
     * Makes the endpoint fail ("500" or "drop", see Shop.fail), taps, and checks that the screen says the
     * request failed and leaves no spinner up. Tests that use it pause the Choreographer first.
     */
    static void failedRequest(String endpoint, String how, Runnable tap) {
        // The failure is set before the tap, so the request the tap sends meets it.
        Shop.fail(endpoint, how);
        // Clears the toasts left by an earlier round, leaving only those that this tap causes.
        ShadowToast.reset();
        tap.run();
        Shop.saysItFailed(endpoint + " failing (" + how + ")");
        // The latest dialog is taken to be the request's spinner, and it must be closed once the
        // failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static HashMap<String, String> session() {
        // A new SessionManager is made on each call, so the map reflects what is stored at that
        // moment. Its "uid" is null when no one is logged in.
        return new SessionManager(app()).getUserDetails();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits until the app starts an activity of the given class, and returns its intent. */
    static Intent started(Class<?> activity) {
        // Matches on the full class name, so a class with the same simple name in another package
        // does not match. The simple name only labels the wait.
        return started(activity.getSimpleName(),
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName()));
    }

    static Intent started(String what, Predicate<Intent> match) {
        // A one-element array lets the lambda pass the found intent out to this method.
        Intent[] found = new Intent[1];
        Shop.waitUntil("the start of " + what, () -> {
            // getNextStartedActivity removes each intent it returns. Intents that do not match are
            // therefore dropped and are not seen by later calls.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The text of the alert (SweetAlert) on top, or null. */
    static String alert() {
        Dialog top = sweetAlert();
        // Reads content_text, the field that sweetAlert() uses to tell an alert apart from other
        // dialogs.
        return top == null ? null : ((TextView) top.findViewById(R.id.content_text)).getText().toString();
    }

    static Dialog sweetAlert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog to the oldest. It skips dismissed dialogs and those without
        // content_text, such as a spinner, so the topmost showing alert is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.content_text) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The code of the last OTP or mail the stub server sent. */
    static String lastCode() throws Exception {
        JSONArray outbox = new JSONArray(Shop.outbox());
        // The last array element is the newest. On an empty outbox, getJSONObject(-1) throws a
        // JSONException.
        return outbox.getJSONObject(outbox.length() - 1).getString("code");
    }

    static boolean shows(View view, String text) {
        // Only a visible TextView whose whole text matches counts. A partial match does not count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first and stops at the first child subtree that shows the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
