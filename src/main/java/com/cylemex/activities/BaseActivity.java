package com.cylemex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.cylemex.R;
import com.cylemex.fragments.SplashFragment;

/**
 * The launcher. It shows the splash first; the splash then moves on to the login form, or to
 * HomeActivity for a user who is logged in already.
 */
public class BaseActivity extends AppCompatActivity {

    private static FragmentManager fm;

    public static void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, "");
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        fm = getSupportFragmentManager();

        addFragment(new SplashFragment(), false);
    }
}
