/*
 * Shows the current prediction question with a numeric answer field and submits the typed value
 * once. The question text comes from PredictionQuizFragment's static state. On submit, while
 * PredictionQuizFragment.isAnswer is set, the field text passes through
 * AppConfig.setStringNullBlank into PredictionQuizFragment.ans before answerCall runs.
 */
package com.cylemex.fragments.prediction_game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.utils.AppConfig;

public class FillUpTheBlankQuestionFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView submit, ques, rank;
    EditText answerEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fill_up_the_blank, container, false);

        ques = (TextView) view.findViewById(R.id.question);
        rank = (TextView) view.findViewById(R.id.rank);

        answerEt = (EditText) view.findViewById(R.id.answer);
        // Brings up the numeric keyboard for the answer field.
        answerEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        submit = (TextView) view.findViewById(R.id.submit_BT);

        submit.setOnClickListener(this);

        ques.setText(String.format(" Q %d.) %s", PredictionQuizFragment.qNo, PredictionQuizFragment.question.getQuestion()));

        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.submit_BT) {
            // isAnswer clears on the first submit, so further taps on submit do nothing; ans is
            // written before answerCall runs.
            if (PredictionQuizFragment.isAnswer) {
                submit.setBackgroundResource(R.drawable.back_round_corner_shadow);
                PredictionQuizFragment.isAnswer = false;
                PredictionQuizFragment.ans = AppConfig.setStringNullBlank(answerEt.getText().toString());
                PredictionQuizFragment.answerCall();
            }
        }
    }
}
