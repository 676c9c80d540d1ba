/*
 * Shows a spinner and then routes the user once the device clock is set to automatic time.
 * checkTimeAuto either waits 2.5 seconds and then sends a logged-in user to HomeActivity and
 * anyone else to LoginFragment, or shows a dialog asking for automatic time to be turned on. The
 * dialog's Settings button opens system settings, and onActivityResult runs checkTimeAuto again on
 * return. The check therefore repeats until it passes or the user cancels, which closes the
 * activity.
 */
package com.cylemex.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.BaseActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.ui.CamomileSpinner;

public class SplashFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        CamomileSpinner spinner = (CamomileSpinner) view.findViewById(R.id.spinner1);
        spinner.start();
        checkTimeAuto();
        return view;
    }

    private void checkTimeAuto() {
        // Proceeds ahead if device time is set "automatic"
        if (AppConfig.isTimeAutomatic()) {
            // The delay keeps the splash on screen for 2.5 seconds before routing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A splash left or turned meanwhile routes nothing; a turned one routes anew.
                    if (!isAdded()) {
                        return;
                    }
                    // The "isLogin" flag in App.pref, false when absent, picks the route; starting
                    // HomeActivity also finishes this activity, so pressing back does not return
                    // here.
                    if (App.pref.getBoolean("isLogin", false)) {
                        getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().finish();

                    } else {
                        BaseActivity.addFragment(new LoginFragment(), false);
                    }
                }
            }, 2500);
        }
        // Asks the user to set device time to "automatic" before continuing
        else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Time Alert!!")
                    .setMessage("Please go to Settings and set Time Date as Automatic ON to proceed ahead.")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Opens Settings activity
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Declining closes the activity, so the app does not go on while the
                            // clock is set manually.
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-check if device time settings updated by user
        checkTimeAuto();
    }
}
