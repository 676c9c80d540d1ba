/*
 * Offers three rapid-fire match tiers. Each button opens the opponent-search screen with a type
 * string naming its tier, e.g. "rapid_fire_500". HomeActivity adds that screen with true as the
 * second argument.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;

public class RapidFireFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rapid_fire, container, false);
        // The three listeners differ only in the type string. SearchOpponentFragment stores that
        // string in its "type" argument.
        view.findViewById(R.id.rapid_500).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.addFragment(SearchOpponentFragment.newInstance("rapid_fire_500"), true);
            }
        });
        view.findViewById(R.id.rapid_700).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.addFragment(SearchOpponentFragment.newInstance("rapid_fire_700"), true);
            }
        });
        view.findViewById(R.id.rapid_1000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.addFragment(SearchOpponentFragment.newInstance("rapid_fire_1000"), true);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title is restored when coming back from the search screen.
        HomeActivity.setTitle("Rapid Fire Match");
        HomeActivity.enableViews(true);
    }
}
