/*
 * Static Contact Us screen: it inflates a fixed layout and, on every resume, sets the HomeActivity
 * title.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;

public class ContactUsFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.enableViews(true);
        HomeActivity.setTitle("Contact Us");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout carries all content; no views are looked up or bound here.
        return inflater.inflate(R.layout.fragment_contact_us,container,false);
    }
}
