/*
 * Lists the questions of one FAQ category in a vertical RecyclerView. The category is read from
 * DataHolder.getFaqData(), which both the title and the list depend on, so it must be set before
 * this fragment is shown.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.FaqsDetailAdapter;
import com.cylemex.utils.DataHolder;

public class FaqDetailsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // The title is the selected category's name and is set again on every resume.
        HomeActivity.setTitle(DataHolder.getFaqData().getFaqCategoryName());
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_details, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's size does not depend on its items, so changes to the items need no
        // new layout pass for the list itself.
        recyclerView.setHasFixedSize(true);
        FaqsDetailAdapter adapter=new FaqsDetailAdapter(getActivity(),DataHolder.getFaqData().getFaq());
        recyclerView.setAdapter(adapter);
        return view;
    }
}
