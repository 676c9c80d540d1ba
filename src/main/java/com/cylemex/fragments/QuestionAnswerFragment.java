/*
 * Shows the questions and answers of a finished quiz, read from DataHolder, as a vertical list for
 * review.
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
import com.cylemex.adapters.QuestionAdapter;
import com.cylemex.utils.DataHolder;

/**
 * Reviews the answers of one finished quiz. The result screen stores the questions in DataHolder
 * before opening this one.
 */
public class QuestionAnswerFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Hides the quiz timer in HomeActivity on each resume, since no quiz is running on this
        // screen.
        HomeActivity.hideTimer();
        HomeActivity.setTitle("Review Answers");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_answer, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to items don't trigger a relayout of the list.
        recyclerView.setHasFixedSize(true);
        // The question results are read from DataHolder once, when the view is created.
        recyclerView.setAdapter(new QuestionAdapter(getActivity(), DataHolder.getQuestionResults()));

        return view;
    }
}
