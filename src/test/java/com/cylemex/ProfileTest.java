/*
 * Robolectric tests that open the profile, notifications and referral screens through
 * HomeActivity's drawer for users created in the stub server's state. Each test changes something
 * on a screen and then checks the toast, the stored user and the app's preferences, and some
 * reopen the screen to see the change again. The referral test first signs up a second user
 * through the launcher's login screens with the first user's referral code, then lists that code's
 * sign-ups.
 */
package com.cylemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.cylemex.activities.BaseActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.stub.State;
import com.cylemex.utils.App;
import com.cylemex.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The profile, the notifications and the referral list, each from the drawer. */
public class ProfileTest extends AppTestBase {

    /** Picks a drawer item as a tap on it does. */
    private static void drawer(HomeActivity activity, int item) {
        // Calls the activity's drawer listener directly with the menu item instead of tapping the
        // drawer, then settles so the chosen screen has loaded.
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(item));
        settle();
    }

    @Test
    public void savedNameAndPhoneComeBackOnProfileAndInTheHeader() {
        State.User user = newUser("ravi");
        // Set on the stored user before the app opens, so the profile screen loads it into the
        // name field.
        user.fullName = "Ravi Kumar";
        HomeActivity activity = home(user);

        drawer(activity, R.id.nav_profile);
        EditText name = activity.findViewById(R.id.full_name_et);
        EditText phone = activity.findViewById(R.id.phone_et);
        assertEquals("Ravi Kumar", name.getText().toString());
        // The phone field starts with the phone number the stub user was created with.
        assertEquals(user.phoneNo, phone.getText().toString());

        name.setText("Ravi Shankar");
        phone.setText("9876543210");
        activity.findViewById(R.id.save_BT).performClick();
        settle();

        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        // the header shows the user name and, for a phone login, the phone number
        assertEquals("ravi", HomeActivity.nameTV.getText().toString());
        // The new number shows in the header as soon as the save succeeds.
        assertEquals("9876543210", HomeActivity.idTV.getText().toString());

        activity.onBackPressed();
        settle();
        // Reopening the profile shows the saved values, not just the ones typed before.
        drawer(activity, R.id.nav_profile);
        assertEquals("Ravi Shankar", ((EditText) activity.findViewById(R.id.full_name_et)).getText().toString());
        assertEquals("9876543210", ((EditText) activity.findViewById(R.id.phone_et)).getText().toString());
        // The saved full name is also kept in the app's preferences under "full_name".
        assertEquals("Ravi Shankar", App.pref.getString("full_name", ""));
    }

    @Test
    public void aPickedPhotoIsSentWithTheProfileAndThenRemoved() {
        State.User user = newUser("meena");
        HomeActivity activity = home(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        byte[] photo = "a tiny photo".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picked uri reads back these bytes through the shadow content resolver, so the upload
        // can be compared with them byte for byte.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));

        drawer(activity, R.id.nav_profile);
        ((EditText) activity.findViewById(R.id.full_name_et)).setText("Meena Iyer");
        activity.findViewById(R.id.edit_photo_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns the picker's result as the system would: RESULT_OK with the photo's uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        activity.findViewById(R.id.save_BT).performClick();
        settle();

        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        // The server gives the picture its file name, which is the key under the profile uploads
        // path.
        String picture = user.picture;
        assertFalse(picture.isEmpty());
        assertArrayEquals(photo, server.state.uploads.get("/public/uploads/user_profile/" + picture));
        assertEquals(picture, App.pref.getString(Constant.USER_IMAGE, ""));

        activity.findViewById(R.id.remove_photo_tv).performClick();
        settle();

        assertEquals("Profile image removed.", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.picture);
        // Removing the photo also deletes its upload from the server state.
        assertFalse(server.state.uploads.containsKey("/public/uploads/user_profile/" + picture));
        // The default "x" tells an empty stored value apart from a missing key.
        assertEquals("", App.pref.getString(Constant.USER_IMAGE, "x"));
    }

    @Test
    public void notificationsAreListedAndTheSwitchIsKept() {
        State.User user = newUser("arjun");
        HomeActivity activity = home(user);

        drawer(activity, R.id.nav_notification);
        assertTrue(texts(activity).contains("Weekend Mega Quiz"));
        assertTrue(texts(activity).contains("A new prediction game is live. Make your picks now."));
        SwitchCompat notificationSwitch = activity.findViewById(R.id.notification_switch);
        assertTrue(notificationSwitch.isChecked());

        // Clicking the switch turns it off, which is sent to the server at once.
        notificationSwitch.performClick();
        settle();
        assertEquals("Notifications disabled.", ShadowToast.getTextOfLatestToast());
        // The user's notification setting is stored as the string "0" when off.
        assertEquals("0", user.enableNotification);

        activity.onBackPressed();
        settle();
        drawer(activity, R.id.nav_notification);
        // Reopening the screen shows the switch still off, as loaded from the stored setting.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.notification_switch)).isChecked());
    }

    @Test
    public void aUserWhoSignedUpWithTheCodeIsInTheReferralList() {
        State.User referrer = newUser("kiran");
        // sunil signs up on the launcher's login screens, giving kiran's referral code
        BaseActivity launcher = Robolectric.buildActivity(BaseActivity.class).setup().get();
        settle();
        // Moves the main looper clock on by 2.6 seconds, so tasks the launcher posted with a delay
        // up to that time run before the login screen is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        settle();
        ((EditText) launcher.findViewById(R.id.phone_et)).setText("9823456789");
        launcher.findViewById(R.id.login_btn).performClick();
        settle();
        ((EditText) launcher.findViewById(R.id.username_et)).setText("sunil");
        ((EditText) launcher.findViewById(R.id.refer_et)).setText(referrer.referCode);
        launcher.findViewById(R.id.sign_in).performClick();
        settle();
        // A completed sign-up ends by starting HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        HomeActivity activity = home(referrer);
        drawer(activity, R.id.nav_refer);
        // The list names users who signed up with kiran's code and not kiran.
        assertTrue(texts(activity).contains("sunil"));
        assertFalse(texts(activity).contains("kiran"));
    }

    @Test
    public void aUserWhoseCodeNobodyUsedIsToldSo() {
        HomeActivity activity = home(newUser("latha"));
        drawer(activity, R.id.nav_refer);
        // When no one has used the code, a toast says so.
        assertEquals("No one has joined with your referral code yet.", ShadowToast.getTextOfLatestToast());
    }
}
