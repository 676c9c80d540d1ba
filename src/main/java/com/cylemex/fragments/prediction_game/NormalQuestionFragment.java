/*
 * Shows a four-option prediction question and, once the player picks, reveals how the options were
 * split. The question and option labels come from PredictionQuizFragment's static question. The
 * four strings passed to newInstance are read back later as whole-number percentages for the bars.
 * onCreateView builds the view and opens an audio, video or image dialog for media questions. A
 * tap, gated by PredictionQuizFragment.isAnswer, stores option1 to option4 in
 * PredictionQuizFragment.ans, fills the bars and calls answerCall.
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
import com.cylemex.dialogs.prediction_game.AudioDialog;
import com.cylemex.dialogs.prediction_game.ImageDialog;
import com.cylemex.dialogs.prediction_game.VideoDialog;
import com.cylemex.utils.AppConfig;

public class NormalQuestionFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView ans1, ans2, ques, rank, ans3, ans4;

    TextView progress_per1, progress_per2, progress_per3, progress_per4;

    /**
     * One bar and one label per option, filled by showPercent only after an answer.
     */
    ProgressBar progress_ans1, progress_ans2, progress_ans3, progress_ans4;

    /**
     * Set on the first build, so later onCreateView calls on this instance return the existing
     * view instead of inflating again and reopening a media dialog.
     */
    boolean mAlreadyLoaded;

    /**
     * The four values travel in the arguments bundle under keys option1 to option4; showPercent
     * reads them back with the same keys, so the names must stay in step.
     */
    public static Fragment newInstance(String option1, String option2, String option3, String option4) {
        Fragment myFragment = new NormalQuestionFragment();
        Bundle args = new Bundle();
        args.putString("option1", option1);
        args.putString("option2", option2);
        args.putString("option3", option3);
        args.putString("option4", option4);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building happens only without saved state and on the first call; otherwise the view
        // field is returned as it stands.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true;
            System.out.println("MCQ  FIRST Load");
            view = inflater.inflate(R.layout.fragment_prediction_normal_quiz, container, false);

            ques = (TextView) view.findViewById(R.id.question);

            ans1 = (TextView) view.findViewById(R.id.answer_1);
            ans2 = (TextView) view.findViewById(R.id.answer_2);
            ans3 = (TextView) view.findViewById(R.id.answer_3);
            ans4 = (TextView) view.findViewById(R.id.answer_4);

            progress_ans1 = (ProgressBar) view.findViewById(R.id.progress_ans1);
            progress_ans2 = (ProgressBar) view.findViewById(R.id.progress_ans2);
            progress_ans3 = (ProgressBar) view.findViewById(R.id.progress_ans3);
            progress_ans4 = (ProgressBar) view.findViewById(R.id.progress_ans4);

            progress_per1 = (TextView) view.findViewById(R.id.progress_per1);
            progress_per2 = (TextView) view.findViewById(R.id.progress_per2);
            progress_per3 = (TextView) view.findViewById(R.id.progress_per3);
            progress_per4 = (TextView) view.findViewById(R.id.progress_per4);

            rank = (TextView) view.findViewById(R.id.rank);

            ans1.setOnClickListener(this);
            ans2.setOnClickListener(this);
            ans3.setOnClickListener(this);
            ans4.setOnClickListener(this);

            // Question number and text come from shared static state, not from this fragment's
            // arguments.
            ques.setText(String.format(" Q %d.) %s", PredictionQuizFragment.qNo, PredictionQuizFragment.question.getQuestion()));

            ans1.setText(PredictionQuizFragment.question.getOption1());
            ans2.setText(PredictionQuizFragment.question.getOption2());
            ans3.setText(PredictionQuizFragment.question.getOption3());
            ans4.setText(PredictionQuizFragment.question.getOption4());

            // The switch compares exact lowercase strings; a type matching no case opens no
            // dialog, the same as "mcq".
            String quizType = PredictionQuizFragment.question.getQuizTypeQuestion();

            // media questions open their media dialog; plain MCQ needs nothing extra
            switch (quizType) {
                case "audio":
                    final AudioDialog audioDialog = new AudioDialog(getActivity());
                    audioDialog.show();
                    break;
                case "video":
                    final VideoDialog videoDialog = new VideoDialog(getActivity());
                    videoDialog.show();
                    break;
                case "image":
                    final ImageDialog imageDialog = new ImageDialog(getActivity());
                    imageDialog.show();
                    break;
                case "mcq":
                    break;
            }
        }

        return view;
    }

    /**
     * Turns the four argument strings into bar lengths and percent labels, colouring every option
     * that ties for the highest value green and the rest orange.
     */
    private void showPercent() {

        int ans1_value = 0, ans2_value = 0, ans3_value = 0, ans4_value = 0;
        // A value that does not parse as an int leaves that option at 0 rather than stopping the
        // display.
        try {
            ans1_value = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("option1")));
        } catch (NumberFormatException e) {
        }
        try {
            ans2_value = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("option2")));
        } catch (NumberFormatException e) {
        }
        try {
            ans3_value = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("option3")));
        } catch (NumberFormatException e) {
        }
        try {
            ans4_value = Integer.parseInt(AppConfig.setStringNullBlank(getArguments().getString("option4")));
        } catch (NumberFormatException e) {
        }

        int[] numbers = {ans1_value, ans2_value, ans3_value, ans4_value};
        // Linear scan for the maximum. Ties are kept: with 40, 25, 40 and 0, options one and three
        // both equal largest and both turn green.
        int largest = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > largest) {
                largest = numbers[i];
            }
        }

        if (largest == ans1_value) {
            progress_ans1.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
        } else {
            progress_ans1.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        }

        if (largest == ans2_value) {
            progress_ans2.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
        } else {
            progress_ans2.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        }

        if (largest == ans3_value) {
            progress_ans3.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
        } else {
            progress_ans3.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        }

        if (largest == ans4_value) {
            progress_ans4.setProgressDrawable(getResources().getDrawable(R.drawable.green_predic_progress));
        } else {
            progress_ans4.setProgressDrawable(getResources().getDrawable(R.drawable.orange_predic_progress));
        }

        // The parsed number goes straight to the bar and, with a % suffix, to the label, so "35"
        // gives a bar at 35 and the text 35%.
        progress_ans1.setProgress(ans1_value);
        progress_ans2.setProgress(ans2_value);
        progress_ans3.setProgress(ans3_value);
        progress_ans4.setProgress(ans4_value);

        progress_per1.setText(ans1_value + "%");
        progress_per2.setText(ans2_value + "%");
        progress_per3.setText(ans3_value + "%");
        progress_per4.setText(ans4_value + "%");

    }


    @Override
    public void onClick(View v) {
        // Each branch writes its option key to ans and clears isAnswer, so only the first tap
        // counts; it then shows the percentages before answerCall runs.
        int i = v.getId();
        if (i == R.id.answer_1) {
            if (PredictionQuizFragment.isAnswer) {
                PredictionQuizFragment.ans = "option1";
                PredictionQuizFragment.isAnswer = false;
                showPercent();
                PredictionQuizFragment.answerCall();
            }
        } else if (i == R.id.answer_2) {
            if (PredictionQuizFragment.isAnswer) {
                PredictionQuizFragment.ans = "option2";
                PredictionQuizFragment.isAnswer = false;
                showPercent();
                PredictionQuizFragment.answerCall();
            }
        } else if (i == R.id.answer_3) {
            if (PredictionQuizFragment.isAnswer) {
                PredictionQuizFragment.ans = "option3";
                PredictionQuizFragment.isAnswer = false;
                showPercent();
                PredictionQuizFragment.answerCall();
            }
        } else if (i == R.id.answer_4) {
            if (PredictionQuizFragment.isAnswer) {
                PredictionQuizFragment.ans = "option4";
                showPercent();
                PredictionQuizFragment.isAnswer = false;
                PredictionQuizFragment.answerCall();
            }
        }
    }
}
