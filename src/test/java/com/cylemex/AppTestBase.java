package com.cylemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.activities.HomeActivity;
import com.cylemex.stub.BackendServer;
import com.cylemex.stub.State;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * What every test shares: the stand-in backend started once on this machine, device time set
 * to automatic, and waiting until the app's calls to the stand-ins have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer server;

    @Before
    public void startStandIns() throws IOException {
        if (server == null) {
            try {
                server = BackendServer.startFromSettings();
            } catch (BindException e) {
                throw new IllegalStateException("the stand-in's port is taken", e);
            }
        }
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    }

    /** A signed-up user with that name, made in the stand-in's memory. */
    protected static State.User newUser(String username) {
        synchronized (server.state) {
            State.User user = server.state.addUser("9" + (100000000 + server.state.users.size()));
            user.username = username;
            return user;
        }
    }

    /** HomeActivity started for a user, as after a login: most tests begin here. */
    protected static HomeActivity home(State.User user) {
        App.editor.putString("user_id", user.id);
        App.editor.putBoolean("isLogin", true);
        App.editor.commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's calls have all come back and nothing more is queued. */
    protected static void settle() {
        OkHttpClient client = client();
        long end = System.nanoTime() + 20_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while ((client.dispatcher().runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.nanoTime() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for what comes back on threads other than OkHttp's. */
    protected static void settleUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        settle();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            settle();
        }
    }

    /** Every text that the activity's window shows, in order, with the hints of empty fields. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            // an empty field shows its hint
            texts.add(((TextView) view).getHint().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static OkHttpClient client() {
        try {
            Field field = AppConfig.class.getDeclaredField("client");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
