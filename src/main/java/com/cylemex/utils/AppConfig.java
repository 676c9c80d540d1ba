/*
 * Static helpers shared by the screens: they build the Retrofit API and plain-text request bodies,
 * show toasts and a blocking progress dialog, check the network and the automatic-time setting,
 * handle null and blank strings, parse and format server dates, and open a share chooser. Several
 * read App.context, so they work only after App.onCreate has run.
 */
package com.cylemex.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class AppConfig {

    // The server sends every date and time in this form.
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    /**
     * One OkHttpClient is reused by every Retrofit that getLoadInterface builds, so they share its
     * connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static LoadInterface getLoadInterface() {
        // Each call builds a new Retrofit and a new LoadInterface proxy. No converter factory is
        // added, so the interface can only exchange raw RequestBody and ResponseBody values, as
        // ReferListFragment does.
        return new Retrofit.Builder().baseUrl(Constant.BASE_URL).client(client).build().create(LoadInterface.class);
    }

    public static RequestBody setRequestBody(String value) {
        // A null value becomes an empty body, so the call is still sent.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public static void showToast(String msg) {
        Toast.makeText(App.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(ProgressDialog pd, String msg) {
        pd.setMessage(msg);
        // Back cannot dismiss the dialog, so only hideLoading closes it.
        pd.setCancelable(false);
        pd.show();
    }

    public static void hideLoading(ProgressDialog pd) {
        // Null and already-hidden dialogs are no-ops, so more than one callback may call this
        // safely.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public static boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network at all this returns false.
        return info != null && info.isConnected();
    }

    public static boolean isTimeAutomatic() {
        // A missing setting reads as 0 and counts as manual time.
        return Settings.Global.getInt(App.context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static String setStringNullBlank(String value) {
        return value == null ? "" : value;
    }

    public static String setStringNullOrBlank(String value) {
        // Blank or absent input becomes a dash: "  ", null and "null" all give "-".
        return isStringExist(value) ? value : "-";
    }

    public static boolean isStringExist(String value) {
        // The literal text "null" counts as absent, just like null or whitespace. "null" gives
        // false, while " a " gives true.
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    public static String capitalize(String value) {
        if (!isStringExist(value)) {
            return value;
        }
        // Only the first character changes: "sam" gives "Sam" and "mARY" gives "MARY". Blank input
        // is returned unchanged, so null stays null.
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /** "2026-12-17 18:30:00" becomes "17 Dec 2026, 06:30 PM"; what doesn't parse is shown as it is. */
    public static String changeDateInMonth(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            // A null date throws NullPointerException in parse, lands here and gives "".
            return setStringNullBlank(date);
        }
    }

    /** The server's date and time in milliseconds, or 0 when it doesn't parse. */
    public static long getTimeMillis(String date) {
        try {
            return new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            // Null input also lands here and gives 0.
            return 0;
        }
    }

    /** A duration as hours, minutes and seconds: 3,723,000 ms gives "01:02:03". */
    public static String splitToComponentTimes(long millis) {
        // Integer division drops the part below one second, and hours are not capped at 24:
        // 90,000,000 ms gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    public static String getEmojiByUnicode(int unicode) {
        // A code point above 0xFFFF becomes two chars, and an invalid code point makes
        // Character.toChars throw IllegalArgumentException.
        return new String(Character.toChars(unicode));
    }

    public static void copyShare(String subject, String text, String title, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
