/*
 * Wraps one private SharedPreferences file, "Login_Status", to keep the login flag, user profile
 * fields and assorted app values across launches. Each store method puts one or a few strings
 * through a shared editor and commits at once, so the write is on disk when the method returns;
 * each get method reads values back into a new HashMap keyed by the same KEY_ constants. Values
 * never stored come back as null, and logoutUser wipes the whole file, not only the login data.
 */
package com.evtevio.shopinglikes.Model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    /**
     * Public key names used both for storage and as the keys of the returned maps, so callers look
     * values up with these constants.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_FNAME = "fname";
    /**
     * KEY_LNAME is not written or read by any method in this class.
     */
    public static final String KEY_LNAME = "Lname";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_ZIPCODE = "zipcode";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DIRECT = "direct";
    public static final String KEY_CETID = "cetid";
    public static final String KEY_CETNAME = "cetname";
    public static final String KEY_CETSUBNAME = "subcetname";
    public static final String KEY_CURRENTCITY = "city";
    /**
     * KEY_CITY has the same value as KEY_CURRENTCITY, so both name one stored entry and one map
     * key.
     */
    public static final String KEY_CITY = "city";
    public static final String KEY_CITYNAME = "cityname";
    public static final String KEY_FBID = "fbid";
    public static final String KEY_DEVICEID = "deviceid";
    public static final String KEY_SUBCETID = "subcetid";
    public static final String KEY_SELLERID = "sellerid";
    public static final String KEY_LASTID = "lastid";
    public static final String KEY_POPUPFLAGE = "popupflag";
    public static final String KEY_SBACK = "searchback";
    public static final String KEY_LOGINCHECK = "logincheck";
    // Sharedpref file name
    private static final String PREF_NAME = "Login_Status";
    // Login state key
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Static, so every SessionManager shares one editor and each constructor call replaces it with
     * an editor for its own preferences; all instances use the same file name, so writes still
     * land in the same file.
     */
    public static SharedPreferences.Editor editor;
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Read side of the file; every get method and isLoggedIn read from here rather than through
     * the editor.
     */
    SharedPreferences pref;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    //Create login session
    public void createLoginSession(String uId) {
        // Sets only the login flag and user id; profile fields saved earlier by storeUserDetail
        // stay as they were.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_UID, uId);
        // commit changes
        editor.commit();
    }

    /**
     * Overwrites the login flag and all profile keys in one commit; the fullname argument is saved
     * under KEY_FNAME and the mPassword argument is not stored.
     */
    public void storeUserDetail(String uid, String fullname, String email, String phone, String mPassword, String zipcode, String address, String status, String sellerid) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_UID, uid);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_FNAME, fullname);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_PASSWORD, ""); // the password is not kept on the device
        editor.putString(KEY_ZIPCODE, zipcode);
        editor.putString(KEY_ADDRESS, address);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_SELLERID, sellerid);

        // commit changes
        editor.commit();
    }

    /**
     * This and the single-value store methods below each write one key and commit at once, so a
     * read right after the call sees the new value; the boolean result of commit() is ignored.
     */
    public void storesback(String sback) {
        editor.putString(KEY_SBACK, sback);

        // commit changes
        editor.commit();
    }

    public void storelogincheck(String logincheck) {
        editor.putString(KEY_LOGINCHECK, logincheck);

        // commit changes
        editor.commit();
    }

    public void storeLastId(String lastid) {
        editor.putString(KEY_LASTID, lastid);

        // commit changes
        editor.commit();
    }

    public void storeSubcetId(String subcetid) {
        editor.putString(KEY_SUBCETID, subcetid);

        // commit changes
        editor.commit();
    }

    public void storeDeviceId(String deviceid) {
        editor.putString(KEY_DEVICEID, deviceid);

        // commit changes
        editor.commit();
    }

    public void storeFbId(String fbid) {
        editor.putString(KEY_FBID, fbid);

        // commit changes
        editor.commit();
    }

    public void Storepopupflag(String popupflag) {
        editor.putString(KEY_POPUPFLAGE, popupflag);

        // commit changes
        editor.commit();
    }


    public void storeCityname(String cityname) {
        editor.putString(KEY_CITYNAME, cityname);

        // commit changes
        editor.commit();
    }


    /**
     * Writes under "city", the same entry getcurrentcity reads.
     */
    public void storecurrentcity(String city) {
        editor.putString(KEY_CURRENTCITY, city);

        // commit changes
        editor.commit();
    }

    /**
     * Writes all three category values together; a null argument removes that key, so a later
     * getCetId returns null for it.
     */
    public void storeCetId(String cetid, String cetname, String subcetname) {
        editor.putString(KEY_CETID, cetid);
        editor.putString(KEY_CETNAME, cetname);
        editor.putString(KEY_CETSUBNAME, subcetname);

        // commit changes
        editor.commit();
    }

    public void storeDirect(String direct) {
        editor.putString(KEY_DIRECT, direct);

        // commit changes
        editor.commit();
    }

    //Get Stored session data
    public HashMap<String, String> getUserDetails() {
        //Use hashmap to store user credentials
        HashMap<String, String> user = new HashMap<String, String>();
        // The map always holds these nine keys, and each value is null when its key has never been
        // written, so callers must handle null entries.
        user.put(KEY_UID, pref.getString(KEY_UID, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_FNAME, pref.getString(KEY_FNAME, null));
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        // After storeUserDetail this is an empty string, while before any such call it is null.
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        user.put(KEY_ZIPCODE, pref.getString(KEY_ZIPCODE, null));
        user.put(KEY_ADDRESS, pref.getString(KEY_ADDRESS, null));
        user.put(KEY_STATUS, pref.getString(KEY_STATUS, null));
        user.put(KEY_SELLERID, pref.getString(KEY_SELLERID, null));
        return user;
    }

    //Get Stored popup flag
    public HashMap<String, String> getPopupflag() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Single-key getters like this one wrap one value in a new map, so the caller reads it
        // with the matching KEY_ constant.
        user.put(KEY_POPUPFLAGE, pref.getString(KEY_POPUPFLAGE, null));
        return user;
    }

    //Get search back session data
    public HashMap<String, String> getsback() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_SBACK, pref.getString(KEY_SBACK, null));
        return user;
    }

    //Get login check session data
    public HashMap<String, String> getlogincheck() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_LOGINCHECK, pref.getString(KEY_LOGINCHECK, null));
        return user;
    }

    //Get stored last ID session data
    public HashMap<String, String> getLastId() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_LASTID, pref.getString(KEY_LASTID, null));

        return user;
    }

    //Get store subcetID session data
    public HashMap<String, String> getsubcetId() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_SUBCETID, pref.getString(KEY_SUBCETID, null));

        return user;
    }

    //Get store Device ID session data
    public HashMap<String, String> getDeviceId() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_DEVICEID, pref.getString(KEY_DEVICEID, null));

        return user;
    }


    //Get stored Facebook ID session data
    public HashMap<String, String> getFbId() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_FBID, pref.getString(KEY_FBID, null));

        return user;
    }

    //Get Stored current city session data
    public HashMap<String, String> getcurrentcity() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Reads and returns under "city", as KEY_CITY and KEY_CURRENTCITY are the same string.
        user.put(KEY_CITY, pref.getString(KEY_CURRENTCITY, null));

        return user;
    }

    //Get Stored city name session data
    public HashMap<String, String> getCityName() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_CITYNAME, pref.getString(KEY_CITYNAME, null));

        return user;
    }

    //Get Stored direct session data
    public HashMap<String, String> getDirect() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_DIRECT, pref.getString(KEY_DIRECT, null));
        return user;
    }


    //Get Stored category session data
    public HashMap<String, String> getCetId() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_CETID, pref.getString(KEY_CETID, null));
        user.put(KEY_CETNAME, pref.getString(KEY_CETNAME, null));
        user.put(KEY_CETSUBNAME, pref.getString(KEY_CETSUBNAME, null));

        return user;
    }


    //Clear session details
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() removes every key in the file, so device id, city, category and popup values are
        // lost along with the login data.
        editor.commit();
    }

    //Quick check for login
    public boolean isLoggedIn() {
        // Returns false when the flag was never set or after logoutUser cleared the file.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
