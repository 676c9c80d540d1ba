package com.cylemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start: the stand-ins on this machine, then the manifest's launcher activity in
 * Robolectric, printing the fragments and the texts on screen as it starts and once the splash has
 * moved on. Not part of the test run (its name matches no test pattern); `-Dtest=AppStart` runs it.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        settle();
        print(activity, "started");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        settle();
        print(activity, "3 s later");
    }

    private static void print(Activity activity, String when) {
        System.out.println("== " + activity.getClass().getSimpleName() + ", " + when + " ==");
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("[" + fragment.getClass().getSimpleName() + "]");
            }
        }
        for (String text : texts(activity)) {
            System.out.println(text);
        }
    }
}
