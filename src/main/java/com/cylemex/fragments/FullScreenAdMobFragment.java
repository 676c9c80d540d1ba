/*
 * Shows a full-screen interstitial ad and then sends the user to the next screen according to a
 * "type" argument. The view is inflated, the ads SDK is initialized, and a load is started; a
 * listener then shows the ad as soon as it arrives. Whether the ad fails to load or is closed, the
 * same routing runs: "single" or "h2h" opens the quiz for that type, any other type goes back, and
 * a fragment with no arguments opens the prediction quiz.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;

public class FullScreenAdMobFragment extends Fragment {
    private View view;
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final long GAME_LENGTH_MILLISECONDS = 3000;
    private InterstitialAd interstitialAd;

    /**
     * Stores the type under the "type" key that the listener's routing reads, e.g.
     * newInstance("single") later leads to QuizFragment.newInstance("single") after the ad.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new FullScreenAdMobFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_full_screen_ad_mob, container, false);
        MobileAds.initialize(getContext(), APP_ID);

        interstitialAd = new InterstitialAd(getContext());
        // set the ad unit ID
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

// Loading status of interstitialAd

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Toast.makeText(getContext(), "onAdLoaded()", Toast.LENGTH_SHORT).show();
                // Check the loading status here and show the ad once it is loaded
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Toast.makeText(getContext(), "Ad did not load", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Mirrors the routing in onAdClosed so the user moves on even when no ad could be
                // shown.
                if (getArguments() != null) {
                    if (getArguments().getString("type").equals("single") || getArguments().getString("type").equals("h2h")) {
                        HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                    } else {
                        HomeActivity.activity.onBackPressed();
                    }
                } else {
                    // Reached when the fragment was created without going through newInstance, so
                    // no type was set.
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
            }

            @Override
            public void onAdClosed() {

                if (getArguments() != null) {
                    if (getArguments().getString("type").equals("single") || getArguments().getString("type").equals("h2h")) {
                        HomeActivity.addFragment(QuizFragment.newInstance(getArguments().getString("type")), false);
                    } else {
                        HomeActivity.activity.onBackPressed();
                    }
                } else {
                    HomeActivity.addFragment(new PredictionQuizFragment(), false);
                }
            }
        });


        return view;
    }
}
