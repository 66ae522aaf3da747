/*
 * Checks that a device token arriving after the login screen is open is stored as its device id,
 * that a pushed data message shows both a toast and one notification, and that login still works
 * afterwards. The login screen is built before Shop.startProcess, so the token comes late; reading
 * it from the "ah_firebase" preferences and comparing it with SessionManager's device id shows the
 * path it took.
 */
package com.evtevio.shopinglikes;

import android.app.NotificationManager;
import android.content.Context;

import com.evtevio.shopinglikes.Home.Advance3DDrawer1Activity;
import com.evtevio.shopinglikes.Model.SessionManager;
import com.evtevio.shopinglikes.service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.evtevio.shopinglikes.AccountLoginTest.app;
import static com.evtevio.shopinglikes.AccountLoginTest.click;
import static com.evtevio.shopinglikes.AccountLoginTest.started;
import static com.evtevio.shopinglikes.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device token reaches an open login screen through its token receiver, and a pushed message shows on it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTokenTest {

    @Before
    public void setUp() {
        Shop.reset();
    }

    @Test
    public void aLateTokenIsSentAsDeviceIdAndAPushShowsOnTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Started only after the login screen exists, so the token reaches a screen that is
        // already open.
        Shop.startProcess();
        String token = app().getSharedPreferences("ah_firebase", 0).getString("regId", null);
        assertNotNull(token);
        Shop.waitUntil("the token on the login screen",
                () -> token.equals(new SessionManager(app()).getDeviceId().get("deviceid")));
        assertFalse("a stored token is no login", new SessionManager(app()).isLoggedIn());

        Map<String, String> data = new HashMap<>();
        data.put("title", "Sale");
        data.put("message", "Half price today");
        // The message service is created directly and handed a data-only message with a title and
        // a body.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage("shop", data));
        // The toast prefixes the message body with "Push notification: ".
        Shop.waitUntil("the pushed message", () -> "Push notification: Half price today".equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(notifications).size());

        type(login, R.id.emailid, "asha@example.com");
        type(login, R.id.pwd, "asha123");
        click(login, R.id.loginclick);
        started(Advance3DDrawer1Activity.class);
        // The login, not the stored token, is what marks the session as logged in.
        assertTrue(new SessionManager(app()).isLoggedIn());
    }
}
