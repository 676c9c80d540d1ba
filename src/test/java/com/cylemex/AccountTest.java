/*
 * Robolectric tests that drive the real activities and fragments through the account flows and
 * read the outcome from three places: the shown views and dialogs, the App preferences, and the
 * server.state records of the test server inherited from AppTestBase. Helpers start the launcher
 * past its splash, fill the phone and name forms, pick drawer items, and find shown dialogs or
 * users by phone. Each action is followed by settle() before anything is asserted. Tests that
 * start logged in either write user_id and isLogin through App.editor and commit, or call home()
 * with a user from newUser().
 */
package com.cylemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.activities.BaseActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dialogs.IntroSliderDialog;
import com.cylemex.dialogs.LuckyWheelDialog;
import com.cylemex.fcm.MyFirebaseMessagingService;
import com.cylemex.fragments.ContactUsFragment;
import com.cylemex.fragments.FAQsFragment;
import com.cylemex.fragments.HowToPlayFragment;
import com.cylemex.fragments.LoginFragment;
import com.cylemex.fragments.PrivacyPoliciesFragment;
import com.cylemex.fragments.PrivacyPoliciesHomeFragment;
import com.cylemex.fragments.ReferBaseFragment;
import com.cylemex.fragments.ResultFragment;
import com.cylemex.fragments.TermsConditionFragment;
import com.cylemex.fragments.TermsConditionHomeFragment;
import com.cylemex.stub.State;
import com.cylemex.utils.App;
import com.cylemex.utils.Constant;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Launch, sign-up and login by phone, home, logout, the info screens, push notifications. */
public class AccountTest extends AppTestBase {

    /** The launcher as the system starts it, past the splash's 2.5 s. */
    private static BaseActivity launch() {
        // setup() takes the activity through create, start and resume, and the first settle runs
        // before any simulated time passes.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        // 2600 ms is 100 ms past the splash delay, so its posted step has run when the second
        // settle starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        settle();
        return activity;
    }

    private static Fragment shown(AppCompatActivity activity) {
        // Null when nothing is in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Phone number, then user name and refer code, as typed on the two forms; the started activity. */
    private static Intent signIn(BaseActivity activity, String phone, String username, String referCode) {
        // Each screen is asserted before typing, so a failure names the form that did not appear.
        assertTrue(shown(activity) instanceof LoginFragment);
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        activity.findViewById(R.id.login_btn).performClick();
        settle();
        assertTrue(shown(activity) instanceof ReferBaseFragment);
        ((EditText) activity.findViewById(R.id.username_et)).setText(username);
        ((EditText) activity.findViewById(R.id.refer_et)).setText(referCode);
        activity.findViewById(R.id.sign_in).performClick();
        settle();
        // Null when no activity was started. The call also removes the intent it returns from
        // Robolectric's record.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a drawer item as a tap on it does. */
    private static void drawer(HomeActivity activity, int item) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction calls the menu's callback with the item's id, reaching the same
        // listener a tap in the drawer does.
        navigationView.getMenu().performIdentifierAction(item, 0);
        settle();
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Returns the first dialog of the type among those Robolectric recorded as shown, or null
        // if there is none; ShadowDialog.reset() clears that record.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static State.User byPhone(String phone) {
        // A linear scan of the test server's users, returning null when no user has that phone
        // number.
        for (State.User user : server.state.users.values()) {
            if (user.phoneNo.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void launchShowsTheLoginScreen() {
        BaseActivity activity = launch();

        assertTrue(shown(activity) instanceof LoginFragment);
        assertEquals("Mobile number", ((EditText) activity.findViewById(R.id.phone_et)).getHint().toString());
        // Pressing login with the phone field still empty is rejected on the device with a toast.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals("Please enter mobile number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchWithManualTimeAsksForAutomaticTime() {
        // Automatic time is turned off in system settings before launch, and the alert then
        // replaces the login form.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        BaseActivity activity = launch();

        assertEquals("Time Alert!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void leavingOrTurningDuringTheSplashOpensHomeOnlyOnce() {
        State.User user = newUser("rosa");
        // commit writes synchronously, so the launcher built next already reads the logged-in
        // state.
        App.editor.putString("user_id", user.id);
        App.editor.putBoolean("isLogin", true);
        App.editor.commit();

        // back during the splash closes the launcher, and nothing opens after it
        ActivityController<BaseActivity> left = Robolectric.buildActivity(BaseActivity.class).setup();
        // Back is pressed and the launcher destroyed before the splash delay has passed.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // the device turned during the splash: home opens once
        ActivityController<BaseActivity> turned = Robolectric.buildActivity(BaseActivity.class).setup();
        // recreate destroys and rebuilds the activity, as a rotation does, while the splash delay
        // is still running.
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        settle();

        assertEquals(HomeActivity.class.getName(), shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call removes the intent it returns, so null here means no
        // second start was recorded.
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }

    @Test
    public void signUpByPhoneAndNameOpensHomeWithTheStoredBalances() {
        // Firebase hands the service its token before the first login
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("ignored");
        String token = FirebaseInstanceId.getInstance().getToken();
        State.User referrer = newUser("anita");

        BaseActivity activity = launch();
        ((EditText) activity.findViewById(R.id.phone_et)).setText("9812345678");
        activity.findViewById(R.id.login_btn).performClick();
        settle();
        // The user record exists as soon as the phone step is done.
        State.User user = byPhone("9812345678");
        assertEquals(token, user.deviceToken);
        // The three credits are made while holding server.state's monitor, after the phone step
        // and before sign-in, so home must show them as the stored balances.
        synchronized (server.state) {
            server.state.move(user, "money", 75, "test credit");
            server.state.move(user, "coin", 40, "test credit");
            server.state.move(user, "point", 12.5, "test credit");
        }
        ((EditText) activity.findViewById(R.id.username_et)).setText("sam");
        ((EditText) activity.findViewById(R.id.refer_et)).setText(referrer.referCode);
        activity.findViewById(R.id.sign_in).performClick();
        settle();

        assertEquals("sam", user.username);
        assertEquals(referrer.id, user.referredBy);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself after starting home.
        assertTrue(activity.isFinishing());
        // The started intent is replayed to build home as the system would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
        List<String> texts = texts(home);
        assertEquals("sam", HomeActivity.nameTV.getText().toString());
        assertEquals("9812345678", HomeActivity.idTV.getText().toString());
        assertEquals("75", HomeActivity.walletTv.getText().toString());
        assertTrue(texts.toString(), texts.contains("75"));
        assertTrue(texts.toString(), texts.contains("40"));
        // Money and coins show as whole numbers here, while points show two decimals: 12.5 becomes
        // "12.50".
        assertTrue(texts.toString(), texts.contains("12.50"));
        // The rank text must match what the server state computes for this user.
        assertEquals(server.state.rank(user), ((TextView) home.findViewById(R.id.rank)).getText().toString());
    }

    @Test
    public void aNameWithSpacesOrAWrongReferCodeKeepsTheFormOpen() {
        BaseActivity activity = launch();
        ((EditText) activity.findViewById(R.id.phone_et)).setText("9811111111");
        activity.findViewById(R.id.login_btn).performClick();
        settle();

        ((EditText) activity.findViewById(R.id.username_et)).setText("sam k");
        activity.findViewById(R.id.sign_in).performClick();
        settle();
        // The name with a space is rejected by a toast while the refer field is still empty.
        assertEquals("Space are not allowed in user name.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.username_et)).setText("samk");
        ((EditText) activity.findViewById(R.id.refer_et)).setText("NOPE");
        activity.findViewById(R.id.sign_in).performClick();
        settle();
        assertEquals("Invalid refer code.", ShadowToast.getTextOfLatestToast());
        // After both rejections the form stays open, the server still holds the empty user name
        // created at the phone step, and the login flag was never set.
        assertTrue(shown(activity) instanceof ReferBaseFragment);
        assertEquals("", byPhone("9811111111").username);
        assertFalse(App.pref.getBoolean("isLogin", false));
    }

    @Test
    public void loginScreenOpensTheTermsAndThePrivacyPolicy() {
        BaseActivity activity = launch();
        activity.findViewById(R.id.terms_tv).performClick();
        settle();
        assertTrue(shown(activity) instanceof TermsConditionFragment);
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().length() > 0);

        // Back returns to the login form so that its privacy link can be clicked.
        activity.onBackPressed();
        settle();
        activity.findViewById(R.id.privacy_tv).performClick();
        settle();
        assertTrue(shown(activity) instanceof PrivacyPoliciesFragment);
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().length() > 0);
    }

    @Test
    public void logoutThenLogBackIn() {
        State.User user = newUser("lena");
        HomeActivity home = home(user);

        drawer(home, R.id.nav_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logout", shadowOf(confirm).getTitle().toString());
        // Confirming logs out on both sides: the server flag and the local isLogin preference are
        // cleared, and the launcher starts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(user.loggedIn);
        assertFalse(App.pref.getBoolean("isLogin", false));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // A returning user goes through the same phone and name forms, and an empty refer code is
        // accepted.
        Intent started = signIn(launch(), user.phoneNo, "lena", "");
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(user.loggedIn);
        assertEquals(user.id, App.pref.getString("user_id", ""));
        assertTrue(App.pref.getBoolean("isLogin", false));

        // logged in, the launcher goes straight to home
        BaseActivity again = launch();
        // With the preferences from that login, a fresh launch starts home directly.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introShowsOnceThroughItsPages() {
        HomeActivity home = home(newUser("ivy"));
        // The intro dialog appears on a new user's first home screen.
        IntroSliderDialog intro = dialog(IntroSliderDialog.class);
        assertNotNull(intro);
        TextView next = intro.findViewById(R.id.next_tv);
        next.performClick();
        // Two taps reach the last page, whose label becomes "Done", and the dialog stays open
        // until the third tap.
        next.performClick();
        assertEquals("Done", next.getText().toString());
        assertTrue(intro.isShowing());
        next.performClick();
        settle();
        assertFalse(intro.isShowing());
        assertTrue(App.pref.getBoolean("isIntro", false));

        // Clearing Robolectric's dialog record makes the null check below see only dialogs from
        // the new HomeActivity.
        ShadowDialog.reset();
        home.finish();
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertNull(dialog(IntroSliderDialog.class));
    }

    @Test
    public void aLuckyWheelSpinCreditsTheWalletOncePerDay() {
        State.User user = newUser("kiran");
        HomeActivity home = home(user);
        LuckyWheelDialog wheel = dialog(LuckyWheelDialog.class);
        assertNotNull(wheel);

        wheel.findViewById(R.id.spin_tv).performClick();
        // Four seconds of main-looper time let the spin and its result step finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();

        assertTrue(user.money > 0);
        // The dialog text, the stored WalletBalance and the wallet view must all show the server's
        // new money in State.amount's format.
        assertEquals("Congratulations! \u20B9" + State.amount(user.money) + " has been added to your wallet.",
                ((TextView) wheel.findViewById(R.id.result_tv)).getText().toString());
        assertEquals(State.amount(user.money), App.pref.getString(Constant.WalletBalance, ""));
        assertEquals(State.amount(user.money), ((TextView) home.findViewById(R.id.wallet)).getText().toString());

        // the next start the same day offers no spin
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        assertNull(dialog(LuckyWheelDialog.class));
    }

    @Test
    public void eachInfoScreenOpensFromTheDrawer() throws Exception {
        HomeActivity home = home(newUser("omar"));
        TextView title = home.findViewById(R.id.title);

        drawer(home, R.id.nav_how_to_play);
        assertTrue(shown(home) instanceof HowToPlayFragment);
        assertEquals("How to play?", title.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.description)).getText().toString().startsWith("1. Paid game"));

        drawer(home, R.id.nav_faqs);
        assertTrue(shown(home) instanceof FAQsFragment);
        assertEquals("FAQs", title.getText().toString());
        String url = shadowOf((WebView) home.findViewById(R.id.webview)).getLastLoadedUrl();
        // The FAQ screen loads a page from the test server, and the page is also fetched over HTTP
        // to show that it exists and mentions FAQs.
        assertEquals(Constant.SERVER + "/faq.html", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("FAQs"));
        }
        // the page runs no scripts, and a link off the server opens outside the app
        WebView webView = home.findViewById(R.id.webview);
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        // Calling the client's override hook directly stands in for a tap on such a link. The
        // started intent carries the URL, and the WebView's last loaded URL stays the FAQ page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/");
        assertEquals("https://example.org/", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        drawer(home, R.id.nav_privacy);
        assertTrue(shown(home) instanceof PrivacyPoliciesHomeFragment);
        assertEquals("Privacy Policy", title.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.description)).getText().length() > 0);

        drawer(home, R.id.nav_terms);
        assertTrue(shown(home) instanceof TermsConditionHomeFragment);
        assertEquals("Terms and conditions", title.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.description)).getText().length() > 0);

        drawer(home, R.id.nav_contact_us);
        assertTrue(shown(home) instanceof ContactUsFragment);
        assertEquals("Contact Us", title.getText().toString());
    }

    @Test
    public void aDataMessageNotifiesAndItsTapOpensThatQuizsResult() {
        State.User user = newUser("ben");
        // These fields are sent as a data-only message, so the notification asserted below is
        // built and posted by the service itself.
        Map<String, String> data = new HashMap<>();
        data.put("type", "result");
        data.put("title", "Result declared");
        data.put("message", "The result of Friday Quiz is out.");
        data.put("quiz_id", "3");
        data.put("user_id", user.id);
        data.put("quiz_type", "single");
        data.put("game_type", "paid");
        data.put("opponet_username", "");
        data.put("quiz_name", "Friday Quiz");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender").setData(data).build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Result declared", shadowOf(notification).getContentTitle().toString());
        assertEquals("The result of Friday Quiz is out.", shadowOf(notification).getContentText().toString());
        // The notification's PendingIntent is unwrapped to the Intent it would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("quiz_id"));
        // a later message for another quiz opens that quiz
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second message differs only in quiz_id. Collecting the ids into a set checks that
        // both notifications' taps still open their own quiz.
        data.put("quiz_id", "4");
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender").setData(data).build());
        Set<String> opened = new HashSet<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            opened.add(shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("quiz_id"));
        }
        assertEquals(new HashSet<>(Arrays.asList("3", "4")), opened);

        // The user is logged in through the preferences before home is started from the tap
        // intent, as for a logged-in user.
        App.editor.putString("user_id", user.id);
        App.editor.putBoolean("isLogin", true);
        App.editor.commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        settle();
        Fragment result = shown(home);
        // The result screen must receive the quiz, the user and the quiz name from the
        // notification's data as fragment arguments.
        assertTrue(String.valueOf(result), result instanceof ResultFragment);
        assertEquals("3", result.getArguments().getString("quiz_id"));
        assertEquals(user.id, result.getArguments().getString("user_id"));
        assertEquals("Friday Quiz", result.getArguments().getString("quiz_name"));
    }
}
