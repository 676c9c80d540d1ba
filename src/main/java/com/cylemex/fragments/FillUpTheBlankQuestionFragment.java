/*
 * Shows one fill-in-the-blank question of a quiz whose state lives in static fields of
 * QuizFragment. On creation it inflates the normal or bonus layout according to
 * QuizFragment.isBounus, shows the rank, question number and text, and starts the countdown. On
 * submit it stops the timer, compares the typed answer with the correct one, records the result in
 * QuizFragment and calls QuizFragment.answerCall.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.utils.AppConfig;

public class FillUpTheBlankQuestionFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView ques, submit, rank;
    EditText answerEt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutSelecter(container, inflater, QuizFragment.isBounus);
        return view;
    }

    private void layoutSelecter(ViewGroup container, LayoutInflater inflater, boolean isBounus) {
        // The helpline is switched off for this question type.
        QuizFragment.isHelpLineActive = false;
        if (!isBounus) {
            view = inflater.inflate(R.layout.fragment_fill_up_the_blank, container, false);
            ques = (TextView) view.findViewById(R.id.question);
            rank = (TextView) view.findViewById(R.id.rank);
            rank.setText(QuizFragment.rankOn);
            answerEt = (EditText) view.findViewById(R.id.answer);
            submit = (TextView) view.findViewById(R.id.submit_BT);
            submit.setOnClickListener(this);
            // %d needs qNo to be an integer. With qNo 3 and the question "Capital of ___?" the
            // text reads "Q 3. Capital of ___?".
            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            QuizFragment.isHelplineCountdownStart=true;
            // The question time is in seconds and is multiplied by 1000 for the timer: 30 becomes
            // 30000 ms.
            QuizFragment.startTimer(QuizFragment.question.getQuestionTime() * 1000);
        } else {
            // The bonus branch uses a different layout but the same view ids and the same timer
            // setup.
            view = inflater.inflate(R.layout.fragment_bonus_fill_up_the_blank, container, false);
            ques = (TextView) view.findViewById(R.id.question);
            rank = (TextView) view.findViewById(R.id.rank);
            rank.setText(QuizFragment.rankOn);
            answerEt = (EditText) view.findViewById(R.id.answer);
            submit = (TextView) view.findViewById(R.id.submit_BT);
            submit.setOnClickListener(this);
            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            QuizFragment.isHelplineCountdownStart=true;
            QuizFragment.startTimer(QuizFragment.question.getQuestionTime() * 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_BT:
                // isAnswer is true only until the first submit, so a second tap before the next
                // question does nothing.
                if (QuizFragment.isAnswer) {
                    submit.setBackgroundResource(R.drawable.back_round_corner_shadow);
                    // The timer is cancelled first, so it cannot fire for a question that has
                    // already been answered.
                    QuizFragment.countDownTimer.cancel();
                    QuizFragment.isAnswer = false;
                    String answer = AppConfig.setStringNullBlank(answerEt.getText().toString());
                    // The comparison ignores case: a correct answer "Delhi" and a typed "delhi"
                    // count as "yes".
                    if (QuizFragment.question.getCurrectAnswer().equalsIgnoreCase(answer)) {
                        QuizFragment.ans = "yes";
                    } else {
                        QuizFragment.ans = "no";
                    }
                    QuizFragment.userAns = answer;
                    // answerCall reads the ans and userAns values set just above, so they must be
                    // assigned before it is called.
                    QuizFragment.answerCall();
                    return;
                }
                return;
        }
    }
}
