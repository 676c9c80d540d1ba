/*
 * Shows one yes/no question of a prediction quiz and, once it is answered, the share of each
 * answer. The question number and text come from static fields of PredictionQuizFragment, which
 * must be set before this view is created, and the two shares arrive as strings in the arguments.
 * A tap on either answer while that class's isAnswer flag is true clears the flag, records "yes"
 * or "no", reveals the percentages and starts answerCall, so only the first tap counts.
 */
package com.cylemex.fragments.prediction_game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.utils.AppConfig;

/**
 * Both answer views share this one click handler, which tells them apart by view id.
 */
public class YesNoFragment extends Fragment implements View.OnClickListener {

    View                view;

    // PredictQuiz views.
    TextView            ques;
    TextView            ans1;
    TextView            ans2;
    TextView            rank;
    ProgressBar         progress_ans1;
    ProgressBar         progress_ans2;
    TextView            progress_per1;
    TextView            progress_per2;

    // return instance of YesNoFragment.
    public static Fragment newInstance(String yes, String no) {
        Fragment                fragment;
        Bundle                  bundle;

        fragment = new YesNoFragment();
        bundle = new Bundle();
        bundle.putString("yes", yes);
        bundle.putString("no", no);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prediction_yes_no, container, false);

        ques = view.findViewById(R.id.question);
        ans1 = view.findViewById(R.id.answer_1);
        ans2 = view.findViewById(R.id.answer_2);
        progress_ans1 = view.findViewById(R.id.progress_ans1);
        progress_ans2 = view.findViewById(R.id.progress_ans2);
        progress_per1 = view.findViewById(R.id.progress_per1);
        progress_per2 = view.findViewById(R.id.progress_per2);
        rank = view.findViewById(R.id.rank);

        // click listeners.
        ans1.setOnClickListener(this);
        ans2.setOnClickListener(this);

        // set question.
        ques.setText(String.format(" Q %d.) %s", PredictionQuizFragment.qNo, PredictionQuizFragment.question.getQuestion()));

        return view;
    }

    /* Title      : showPercent();
     * Description: For checking count of Yes and No and set progress accroding to the count.*/
    private void showPercent() {

        // Both shares start at 0, and a value that fails to parse as an integer keeps that 0,
        // because the exception is ignored.
        int yesPercent = 0;
        int noPercent = 0;

        // yesPercent holds the share of yes and noPercent the share of no.
        try {
            yesPercent = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("yes")));
        }catch (NumberFormatException e){}
        try {
            noPercent = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("no")));
        }catch (NumberFormatException e){}

        // Checking if yesPercent has a greater value than noPercent or equal or less. Selecting Progress for specified condition.
        if (yesPercent > noPercent) {
            progress_ans1.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
            progress_ans2.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        } else if (yesPercent == noPercent) {
            progress_ans1.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
            progress_ans2.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        } else {
            progress_ans1.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
            progress_ans2.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
        }

        // For showing progress.
        progress_ans1.setProgress(yesPercent);
        progress_ans2.setProgress(noPercent);

        progress_per1.setText(yesPercent + "%");
        progress_per2.setText(noPercent + "%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Yes
            case R.id.answer_1:

                // The shared flag is cleared first, so a second tap on either answer does nothing;
                // ans is set before answerCall starts, so the choice is recorded before the call
                // begins.
                if (PredictionQuizFragment.isAnswer) {
                    PredictionQuizFragment.isAnswer = false;
                    PredictionQuizFragment.ans = "yes";
                    showPercent();

                    // Start API Call if Answered.
                    PredictionQuizFragment.answerCall();
                }
                break;

            // No.
            case R.id.answer_2:
                // Same sequence as the yes branch, with "no" recorded; both bars are revealed
                // whichever answer was chosen.
                if (PredictionQuizFragment.isAnswer) {
                    PredictionQuizFragment.isAnswer = false;
                    PredictionQuizFragment.ans = "no";
                    showPercent();

                    // Start API Call if Answered.
                    PredictionQuizFragment.answerCall();

                }
                break;
        }
    }
}
