/*
 * Shows an AdColony interstitial before a quiz. onCreateView configures the SDK with the app and
 * zone ids, builds ad options carrying user metadata, and requests an interstitial for the zone.
 * The listener shows the ad as soon as the request is filled. When the request is not filled, or
 * the ad expires, is closed or is clicked, it adds QuizFragment with the "type" argument if
 * arguments exist, or PredictionQuizFragment otherwise. The layout itself only hosts the screen;
 * moving on happens only through these callbacks.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;

public class NewFullScreenAdMobFragment extends Fragment {

    private View view;
    private AdColonyInterstitialListener listener;
    private AdColonyAdOptions adOptions;
    /**
     * Holds the filled interstitial so it can be shown; it is set only in onRequestFilled.
     */
    private AdColonyInterstitial adm;
    /**
     * APP_ID and ZONE_ID are both passed to configure, and ZONE_ID is reused for the request, so
     * the requested zone is one the SDK was configured with.
     */
    private final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private final String TAG = "AdColonyDemo";

    /**
     * Keeps the type in the fragment arguments, which the framework retains across recreation. An
     * instance built with the no-argument constructor has null arguments and routes to
     * PredictionQuizFragment.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new NewFullScreenAdMobFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_full_screen_ad_mob, container, false);

        AdColonyAppOptions appOptions = new AdColonyAppOptions().
                setUserID("unique_user_id")
                .setKeepScreenOn(true);
        // Configures the SDK before requestInterstitial at the end of this method, which relies on
        // it.
        AdColony.configure(getActivity(), appOptions, APP_ID, ZONE_ID);


        AdColonyUserMetadata metadata = new AdColonyUserMetadata()
                .setUserAge(26)
                .setUserEducation("bachelors_degree")
                .setUserGender("male");

        // The metadata travels with the request through these options.
        adOptions = new AdColonyAdOptions()
                .setUserMetadata(metadata);

        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(final AdColonyInterstitial ad) {
                // The ad is shown as soon as it is filled, and moving on to the quiz waits for
                // onClosed, onClicked or onExpiring.
                adm = ad;
                adm.show();
                Log.d(TAG, "onRequestFilled");
            }

            @Override
            public void onRequestNotFilled(final AdColonyZone zone) {
                // With no ad available, the user goes straight to the quiz chosen by the
                // arguments.
                if (getArguments() != null) {
                    HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                } else {
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
                Log.d(TAG, "onRequestNotFilled");
            }

            @Override
            public void onOpened(final AdColonyInterstitial ad) {

                Log.d(TAG, "onOpened");
            }

            @Override
            public void onExpiring(final AdColonyInterstitial ad) {
                // An ad that expires also moves on to the quiz, so the screen does not stay on the
                // empty layout.
                if (getArguments() != null) {
                    HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                } else {
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
                Log.d(TAG, "onExpiring");
            }

            @Override
            public void onClosed(final AdColonyInterstitial ad) {
                super.onClosed(ad);
                if (getArguments() != null) {
                    HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                } else {
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
                Log.d(TAG, "onClosed");


            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                if (getArguments() != null) {
                    HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                } else {
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
            }
        };

        // The request is issued last, after the listener and options exist, and its result arrives
        // only through the listener.
        AdColony.requestInterstitial(ZONE_ID, listener, adOptions);

        return view;
    }
}
