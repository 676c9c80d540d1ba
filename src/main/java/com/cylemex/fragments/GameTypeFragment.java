/*
 * Game type menu whose buttons each open the next screen through HomeActivity.addFragment.
 * "single" first passes through the interstitial ad fragment, which then opens the single-player
 * quiz. "rapid" goes straight to opponent search with "single_match", and the how-to-play link
 * opens a video dialog.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dialogs.HowToPlayVideoDialog;

public class GameTypeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_type, container, false);
        view.findViewById(R.id.single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("single"), false);
            }
        });
        view.findViewById(R.id.rapid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(SearchOpponentFragment.newInstance("single_match"), false);
            }
        });
        view.findViewById(R.id.how_to_play_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HowToPlayVideoDialog(getActivity()).show();

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first creation, so the title and views are restored
        // when the user comes back from a later screen.
        HomeActivity.setTitle("Game Type");
        HomeActivity.enableViews(true);
    }
}
