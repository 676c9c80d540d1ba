/*
 * Displays the current yes/no quiz question held in QuizFragment's static state and scores the
 * player's single tap. onCreateView inflates either the normal or the bonus layout, fills in the
 * question and rank, and starts QuizFragment's shared countdown. A click counts only while
 * QuizFragment.isAnswer is true. It stops that countdown, writes into ans whether the pick was
 * right and writes the pick itself into userAns. It then calls answerCall and shows correct and
 * wrong markers on the two answer rows.
 */
package com.cylemex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylemex.R;

public class YesNoFragment extends Fragment implements View.OnClickListener {
    AlertDialog dialog;
    CountDownTimer downTimer;
    View view;
    TextView ans1, ans2, ques, rank, ans3, ans4;
    RelativeLayout first_correct_RL, first_wrong_RL, second_correct_RL, second_wrong_RL;
    ViewGroup viewGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on the static QuizFragment.isBounus flag read at creation time;
        // layoutSelecter also assigns the view field returned here.
        layoutSelecter(container, inflater, QuizFragment.isBounus);
        return view;
    }

    /**
     * Both branches bind the same views and listeners and differ only in the inflated layout and
     * the answer buttons' background drawable, so a change to one branch usually needs the same
     * change in the other.
     */
    private void layoutSelecter(ViewGroup container, LayoutInflater inflater, boolean isBounus) {
        QuizFragment.isHelpLineActive = false;
        if (!isBounus) {
            view = inflater.inflate(R.layout.fragment_yes_no, container, false);

            ques = (TextView) view.findViewById(R.id.question);
            ans1 = (TextView) view.findViewById(R.id.answer_1);
            ans2 = (TextView) view.findViewById(R.id.answer_2);

            first_correct_RL = (RelativeLayout) view.findViewById(R.id.first_correct_RL);
            first_wrong_RL = (RelativeLayout) view.findViewById(R.id.first_wrong_RL);
            second_correct_RL = (RelativeLayout) view.findViewById(R.id.second_correct_RL);
            second_wrong_RL = (RelativeLayout) view.findViewById(R.id.second_wrong_RL);
            rank = (TextView) view.findViewById(R.id.rank);
            rank.setText(QuizFragment.rankOn);

            ans1.setOnClickListener(this);
            ans2.setOnClickListener(this);

            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            ans1.setBackgroundResource(R.drawable.back_round_corner_white);
            ans2.setBackgroundResource(R.drawable.back_round_corner_white);

            QuizFragment.isHelplineCountdownStart = true;
            // The question time is multiplied by 1000 before it reaches the shared timer, so a
            // time of 20 starts a 20000 countdown.
            QuizFragment.startTimer(QuizFragment.question.getQuestionTime() * 1000);

        } else {
            view = inflater.inflate(R.layout.fragment_bonus_yes_no, container, false);

            ques = (TextView) view.findViewById(R.id.question);
            ans1 = (TextView) view.findViewById(R.id.answer_1);
            ans2 = (TextView) view.findViewById(R.id.answer_2);
            first_correct_RL = (RelativeLayout) view.findViewById(R.id.first_correct_RL);
            first_wrong_RL = (RelativeLayout) view.findViewById(R.id.first_wrong_RL);
            second_correct_RL = (RelativeLayout) view.findViewById(R.id.second_correct_RL);
            second_wrong_RL = (RelativeLayout) view.findViewById(R.id.second_wrong_RL);
            rank = (TextView) view.findViewById(R.id.rank);
            rank.setText(QuizFragment.rankOn);

            ans1.setOnClickListener(this);
            ans2.setOnClickListener(this);

            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            ans1.setBackgroundResource(R.drawable.button_primary_dark_round);
            ans2.setBackgroundResource(R.drawable.button_primary_dark_round);


            QuizFragment.isHelplineCountdownStart = true;
            QuizFragment.startTimer(QuizFragment.question.getQuestionTime() * 1000);
        }
    }


    @Override
    public void onClick(View v) {
        // QuizFragment.isAnswer works as a one-shot gate: the first tap on either answer clears
        // it, so later taps do nothing until it is set again.
        int i = v.getId();
        if (i == R.id.answer_1) {
            if (QuizFragment.isAnswer) {
                // Marks the tapped row wrong up front; the branch below switches it to correct
                // when the pick matches.
                first_correct_RL.setVisibility(View.GONE);
                first_wrong_RL.setVisibility(View.VISIBLE);
                // Stops the countdown so it cannot run out after the question has been answered.
                QuizFragment.countDownTimer.cancel();

                QuizFragment.isAnswer = false;
                // ans records whether the player was right, not the option text: with correct
                // option "no", tapping yes gives "no". Any value other than exactly "yes", null
                // included, counts as not matching.
                QuizFragment.ans = "yes".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                QuizFragment.userAns = "yes";
                QuizFragment.answerCall();
                if (QuizFragment.ans.equals("yes")) {
                    first_correct_RL.setVisibility(View.VISIBLE);
                    first_wrong_RL.setVisibility(View.GONE);

                } else {
                    // On a wrong pick the first row keeps its wrong marker, and the other row's
                    // correct marker reveals the right answer.
                    second_correct_RL.setVisibility(View.VISIBLE);
                }
            }
        } else if (i == R.id.answer_2) {
            if (QuizFragment.isAnswer) {
                second_correct_RL.setVisibility(View.GONE);
                second_wrong_RL.setVisibility(View.VISIBLE);

                QuizFragment.countDownTimer.cancel();

                QuizFragment.isAnswer = false;
                // This is the no button, so the comparison is with "no" and ans is again "yes"
                // only when the pick was right; with correct option "yes" it becomes "no".
                QuizFragment.ans = "no".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                QuizFragment.userAns = "no";
                QuizFragment.answerCall();
                if (QuizFragment.ans.equals("yes")) {
                    second_correct_RL.setVisibility(View.VISIBLE);
                    second_wrong_RL.setVisibility(View.GONE);
                } else {
                    first_correct_RL.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
