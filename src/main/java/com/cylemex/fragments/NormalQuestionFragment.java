/*
 * Renders one quiz question with four answer options and handles the player's pick, all driven by
 * shared static state in QuizFragment and DataHolder. On first creation, layoutSelecter decides
 * whether the helpline is active and inflates the normal or bonus layout. It binds the widgets
 * into static fields and, depending on the question type, either opens a media dialog or starts
 * the countdown timer. onClick grades a pick and applies the double-choice or fifty-fifty power-up
 * state before revealing the right option. hideOptions reads the same static widgets, so it only
 * works after layoutSelecter has run for the current question.
 */
package com.cylemex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.dialogs.AudioDialog;
import com.cylemex.dialogs.ImageDialog;
import com.cylemex.dialogs.VideoDialog;
import com.cylemex.utils.DataHolder;

/**
 * Acts as the click listener for its own four answer views, so every pick is routed through
 * onClick below.
 */
public class NormalQuestionFragment extends Fragment implements View.OnClickListener {

    AlertDialog dialog;
    /**
     * Set on the first onCreateView so that the layout is built and the timer or media dialog is
     * started only once per instance, not again when the view is recreated.
     */
    boolean mAlreadyLoaded;
    /**
     * Root view cached from the first inflation and handed back by every later onCreateView call.
     */
    View view;
    /**
     * Static so that the static hideOptions can reach the widgets; each new question overwrites
     * them, so they always point at the most recently built layout.
     */
    static TextView ques, rank;
    static TextView  ans1, ans2, ans3, ans4;
    /**
     * Each option has a correct marker and a wrong marker; onClick and hideOptions switch these
     * between VISIBLE and GONE to show the result.
     */
    static RelativeLayout first_correct_RL, first_wrong_RL, second_correct_RL, second_wrong_RL,
            thiird_correct_RL, third_wrong_RL, fourth_correct_RL, fourth_wrong_RL;

    /**
     * Fifty-fifty helper that makes two options INVISIBLE based on the correct option, keeping the
     * correct one plus one other. For example, if the answer is "option3", options 1 and 2 are
     * hidden and options 3 and 4 stay visible.
     */
    public static void hideOptions() {
        // Each case keeps a fixed partner: option1 keeps 3, option2 keeps 3, option3 keeps 4,
        // option4 keeps 2. Any other value hides no option but still clears the markers below.
        switch (QuizFragment.question.getCorrectOption()) {

            case "option1":
                // INVISIBLE rather than GONE keeps the hidden options' space in the layout, so the
                // remaining options do not shift position.
                ans2.setVisibility(View.INVISIBLE);
                ans4.setVisibility(View.INVISIBLE);
                break;
            case "option2":
                ans1.setVisibility(View.INVISIBLE);
                ans4.setVisibility(View.INVISIBLE);
                break;
            case "option3":
                ans1.setVisibility(View.INVISIBLE);
                ans2.setVisibility(View.INVISIBLE);
                break;
            case "option4":
                ans1.setVisibility(View.INVISIBLE);
                ans3.setVisibility(View.INVISIBLE);
                break;
        }

        // All eight result markers are cleared so no earlier correct or wrong state stays visible
        // after the options are reduced.
        first_correct_RL.setVisibility(View.GONE);
        second_correct_RL.setVisibility(View.GONE);
        thiird_correct_RL.setVisibility(View.GONE);
        fourth_correct_RL.setVisibility(View.GONE);

        first_wrong_RL.setVisibility(View.GONE);
        second_wrong_RL.setVisibility(View.GONE);
        third_wrong_RL.setVisibility(View.GONE);
        fourth_wrong_RL.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only on a fresh start with no saved state and only once per instance; in
        // every other case the previously cached view is returned unchanged.
        if ((savedInstanceState == null) && !mAlreadyLoaded) {
            mAlreadyLoaded = true;
            System.out.println("MCQ  FIRST Load");
            // The bonus flag is read from QuizFragment at this moment, so it must already be set
            // for the current question before the fragment is shown.
            layoutSelecter(container, inflater, QuizFragment.isBounus);

        }
        // On later calls this is the same view built the first time, so its listeners and texts
        // stay as they were.
        return view;
    }

    /**
     * Sets the helpline flag, inflates the normal or bonus layout, fills it from
     * QuizFragment.question and then starts the question's media dialog or timer.
     */
    private void layoutSelecter(ViewGroup container, LayoutInflater inflater, boolean isBounus) {
        // For question numbers other than 7, the helpline is active only from question 5 onward
        // and never on the last question. The last question is found by comparing the total count
        // as a string with "" + qNo. For example, with a total of "10", question 5 gives true,
        // question 10 gives false and question 3 gives false.
        if (DataHolder.getQuiz().getTypeOfGame().equals("free") && QuizFragment.qNo != 7) {
            // Free games turn the helpline off on question 7 outright; the branches below handle
            // games that are not free.
            if (QuizFragment.qNo > 4)
                QuizFragment.isHelpLineActive = !DataHolder.getQuiz().getTotalQuizQuestion().equals("" + QuizFragment.qNo);
            else
                QuizFragment.isHelpLineActive = false;
        } else if (DataHolder.getQuiz().getTypeOfGame().equals("free"))
            QuizFragment.isHelpLineActive = false;
        else if (!DataHolder.getQuiz().getTypeOfGame().equals("free") && QuizFragment.qNo != 7) {
            // Same rule for games that are not free; on question 7 in those games, a bonus
            // question disables the helpline, otherwise it is active unless 7 is the last
            // question.
            if (QuizFragment.qNo > 4)
                QuizFragment.isHelpLineActive = !DataHolder.getQuiz().getTotalQuizQuestion().equals("" + QuizFragment.qNo);
            else
                QuizFragment.isHelpLineActive = false;
        } else if (isBounus)
            QuizFragment.isHelpLineActive = false;
        else if (QuizFragment.qNo > 4)
            QuizFragment.isHelpLineActive = !DataHolder.getQuiz().getTotalQuizQuestion().equals("" + QuizFragment.qNo);
        else
            QuizFragment.isHelpLineActive = false;

        // The normal and bonus branches bind the same widget ids and differ only in the layout
        // resource and in the option background drawable.
        if (!isBounus) {
            view = inflater.inflate(R.layout.fragment_quiz, container, false);
            // These assignments replace the static references, so any earlier fragment's widgets
            // are no longer reachable through hideOptions.
            ques = (TextView) view.findViewById(R.id.question);
            ans1 = (TextView) view.findViewById(R.id.answer_1);
            ans2 = (TextView) view.findViewById(R.id.answer_2);
            ans3 = (TextView) view.findViewById(R.id.answer_3);
            ans4 = (TextView) view.findViewById(R.id.answer_4);
            first_correct_RL = (RelativeLayout) view.findViewById(R.id.first_correct_RL);
            first_wrong_RL = (RelativeLayout) view.findViewById(R.id.first_wrong_RL);
            second_correct_RL = (RelativeLayout) view.findViewById(R.id.second_correct_RL);
            second_wrong_RL = (RelativeLayout) view.findViewById(R.id.second_wrong_RL);
            thiird_correct_RL = (RelativeLayout) view.findViewById(R.id.thiird_correct_RL);
            third_wrong_RL = (RelativeLayout) view.findViewById(R.id.third_wrong_RL);
            fourth_correct_RL = (RelativeLayout) view.findViewById(R.id.fourth_correct_RL);
            fourth_wrong_RL = (RelativeLayout) view.findViewById(R.id.fourth_wrong_RL);
            rank = (TextView) view.findViewById(R.id.rank);
            // rankOn is taken as is from QuizFragment and is shown on the question screen.
            rank.setText(QuizFragment.rankOn);
            // Listeners are attached before any answer is allowed; onClick still ignores taps
            // until QuizFragment.isAnswer is true.
            ans1.setOnClickListener(this);
            ans2.setOnClickListener(this);
            ans3.setOnClickListener(this);
            ans4.setOnClickListener(this);
            // Builds the heading from the question number, e.g. qNo 5 and "Capital of France?"
            // gives "Q 5. Capital of France?".
            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            ans1.setText(QuizFragment.question.getOption1());
            ans2.setText(QuizFragment.question.getOption2());
            ans3.setText(QuizFragment.question.getOption3());
            ans4.setText(QuizFragment.question.getOption4());
            // The white background is reset on all four options so every option starts in the same
            // neutral state.
            ans1.setBackgroundResource(R.drawable.back_round_corner_white);
            ans2.setBackgroundResource(R.drawable.back_round_corner_white);
            ans3.setBackgroundResource(R.drawable.back_round_corner_white);
            ans4.setBackgroundResource(R.drawable.back_round_corner_white);
            // Media questions open the matching dialog and do not start the timer here. Only "mcq"
            // starts the countdown directly. A type that matches no case starts neither a dialog
            // nor the timer.
            switch (QuizFragment.question.getQuizTypeQuestion()) {
                case "audio":
                    new AudioDialog(getActivity()).show();
                    break;
                case "video":
                    new VideoDialog(getActivity()).show();
                    break;
                case "image":
                    new ImageDialog(getActivity()).show();
                    break;
                case "mcq":
                    // The helpline countdown flag is raised together with the timer, so both begin
                    // at the same moment.
                    QuizFragment.isHelplineCountdownStart = true;
                    // The question time is treated as seconds and converted to milliseconds, e.g.
                    // 30 becomes 30000.
                    QuizFragment.startTimer(1000 * QuizFragment.question.getQuestionTime());
                    break;
            }
        } else {
            // Bonus questions use their own layout; all widget binding and text filling mirrors
            // the normal branch above.
            view = inflater.inflate(R.layout.fragment_bonus_quiz, container, false);
            ques = (TextView) view.findViewById(R.id.question);
            ans1 = (TextView) view.findViewById(R.id.answer_1);
            ans2 = (TextView) view.findViewById(R.id.answer_2);
            ans3 = (TextView) view.findViewById(R.id.answer_3);
            ans4 = (TextView) view.findViewById(R.id.answer_4);
            first_correct_RL = (RelativeLayout) view.findViewById(R.id.first_correct_RL);
            first_wrong_RL = (RelativeLayout) view.findViewById(R.id.first_wrong_RL);
            second_correct_RL = (RelativeLayout) view.findViewById(R.id.second_correct_RL);
            second_wrong_RL = (RelativeLayout) view.findViewById(R.id.second_wrong_RL);
            thiird_correct_RL = (RelativeLayout) view.findViewById(R.id.thiird_correct_RL);
            third_wrong_RL = (RelativeLayout) view.findViewById(R.id.third_wrong_RL);
            fourth_correct_RL = (RelativeLayout) view.findViewById(R.id.fourth_correct_RL);
            fourth_wrong_RL = (RelativeLayout) view.findViewById(R.id.fourth_wrong_RL);
            rank = (TextView) view.findViewById(R.id.rank);
            rank.setText(QuizFragment.rankOn);
            ans1.setOnClickListener(this);
            ans2.setOnClickListener(this);
            ans3.setOnClickListener(this);
            ans4.setOnClickListener(this);
            ques.setText(String.format("Q %d. %s", QuizFragment.qNo, QuizFragment.question.getQuestion()));
            ans1.setText(QuizFragment.question.getOption1());
            ans2.setText(QuizFragment.question.getOption2());
            ans3.setText(QuizFragment.question.getOption3());
            ans4.setText(QuizFragment.question.getOption4());
            // The dark background is what visually sets bonus options apart from normal ones.
            ans1.setBackgroundResource(R.drawable.back_round_corner_dark);
            ans2.setBackgroundResource(R.drawable.back_round_corner_dark);
            ans3.setBackgroundResource(R.drawable.back_round_corner_dark);
            ans4.setBackgroundResource(R.drawable.back_round_corner_dark);
            // Same type dispatch as in the normal branch, so a bonus media question also defers
            // its timer.
            switch (QuizFragment.question.getQuizTypeQuestion()) {
                case "audio":
                    new AudioDialog(getActivity()).show();
                    break;
                case "video":
                    new VideoDialog(getActivity()).show();
                    break;
                case "image":
                    new ImageDialog(getActivity()).show();
                    break;
                case "mcq":
                    QuizFragment.isHelplineCountdownStart = true;
                    QuizFragment.startTimer(1000 * QuizFragment.question.getQuestionTime());
                    break;
            }
        }
    }

    /**
     * Grades the tapped option: records whether it matches the correct option, applies any pending
     * power-up, stops the question and then marks the correct option.
     */
    @Override
    public void onClick(View view) {
        // All four cases are identical apart from the option index and the markers they touch; a
        // change to one must be copied to the other three.
        switch (view.getId()) {

            case R.id.answer_1:
                // Taps are ignored unless QuizFragment.isAnswer is true; it is cleared once an
                // answer is final, which blocks double scoring.
                if (QuizFragment.isAnswer) {
                    // ans holds "yes" or "no", and userAns the picked option's key, for
                    // QuizFragment to read later.
                    QuizFragment.ans = "option1".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                    QuizFragment.userAns = "option1";
                    // Double choice is checked before fifty-fifty, so if both are "yes", only
                    // double choice is consumed on this tap.
                    if (DataHolder.getQuiz().getDoubleChoice().equals("yes")) {
                        // Marked "used" on the first pick whether that pick is right or wrong, so
                        // the second chance applies to only one question.
                        DataHolder.getQuiz().setDoubleChoice("used");
                        if (QuizFragment.ans.equals("no")) {
                            // Double choice: a wrong first pick only disables that option
                            QuizFragment.isAnswer = true;
                            ans1.setEnabled(false);
                            first_correct_RL.setVisibility(View.GONE);
                            first_wrong_RL.setVisibility(View.VISIBLE);
                            // This break leaves the outer switch, skipping the reveal below so
                            // that the correct option stays hidden while the player picks again.
                            break;
                        } else {
                            // On a correct pick the wrong marker is shown first; the reveal switch
                            // below then hides it and shows the correct marker.
                            first_correct_RL.setVisibility(View.GONE);
                            first_wrong_RL.setVisibility(View.VISIBLE);
                            // The timer is paused and isAnswer cleared before answerCall, so a
                            // late tap or timer tick cannot act on this question again.
                            QuizFragment.timerPause();
                            QuizFragment.isAnswer = false;
                            QuizFragment.answerCall();
                        }
                    } else if (DataHolder.getQuiz().getFiftyFifty().equals("yes")) {
                        // Fifty-fifty is only marked "used" here; the pick itself is graded
                        // exactly like a normal answer.
                        DataHolder.getQuiz().setFiftyFifty("used");
                        first_correct_RL.setVisibility(View.GONE);
                        first_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    } else {
                        first_correct_RL.setVisibility(View.GONE);
                        first_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    }
                    // Shows the correct marker on the right option. If the pick was right, its
                    // wrong marker is also removed. For example, picking option 1 when the answer
                    // is option 3 leaves option 1 marked wrong and option 3 marked correct.
                    switch (QuizFragment.question.getCorrectOption()) {

                        case "option1":
                            first_correct_RL.setVisibility(View.VISIBLE);
                            first_wrong_RL.setVisibility(View.GONE);
                            break;
                        case "option2":
                            second_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option3":
                            thiird_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option4":
                            fourth_correct_RL.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            // Mirrors the option 1 case for option 2.
            case R.id.answer_2:
                if (QuizFragment.isAnswer) {
                    QuizFragment.ans = "option2".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                    QuizFragment.userAns = "option2";
                    if (DataHolder.getQuiz().getDoubleChoice().equals("yes")) {
                        DataHolder.getQuiz().setDoubleChoice("used");
                        if (QuizFragment.ans.equals("no")) {
                            QuizFragment.isAnswer = true;
                            ans2.setEnabled(false);
                            second_correct_RL.setVisibility(View.GONE);
                            second_wrong_RL.setVisibility(View.VISIBLE);
                            // Leaves the outer switch so the correct option is not revealed during
                            // the second chance.
                            break;
                        } else {
                            second_correct_RL.setVisibility(View.GONE);
                            second_wrong_RL.setVisibility(View.VISIBLE);
                            QuizFragment.timerPause();
                            QuizFragment.isAnswer = false;
                            QuizFragment.answerCall();
                        }
                    } else if (DataHolder.getQuiz().getFiftyFifty().equals("yes")) {
                        DataHolder.getQuiz().setFiftyFifty("used");
                        second_correct_RL.setVisibility(View.GONE);
                        second_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    } else {
                        second_correct_RL.setVisibility(View.GONE);
                        second_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    }
                    // Reveal step for an option 2 pick; only the option2 case clears the chosen
                    // option's wrong marker.
                    switch (QuizFragment.question.getCorrectOption()) {

                        case "option1":
                            first_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option2":
                            second_correct_RL.setVisibility(View.VISIBLE);
                            second_wrong_RL.setVisibility(View.GONE);
                            break;
                        case "option3":
                            thiird_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option4":
                            fourth_correct_RL.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            // Mirrors the option 1 case for option 3, using the thiird_correct_RL and
            // third_wrong_RL markers.
            case R.id.answer_3:
                if (QuizFragment.isAnswer) {
                    QuizFragment.ans = "option3".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                    QuizFragment.userAns = "option3";
                    if (DataHolder.getQuiz().getDoubleChoice().equals("yes")) {
                        DataHolder.getQuiz().setDoubleChoice("used");
                        if (QuizFragment.ans.equals("no")) {
                            QuizFragment.isAnswer = true;
                            ans3.setEnabled(false);
                            thiird_correct_RL.setVisibility(View.GONE);
                            third_wrong_RL.setVisibility(View.VISIBLE);
                            // Leaves the outer switch so the player can still pick among the
                            // remaining options.
                            break;
                        } else {
                            thiird_correct_RL.setVisibility(View.GONE);
                            third_wrong_RL.setVisibility(View.VISIBLE);
                            QuizFragment.timerPause();
                            QuizFragment.isAnswer = false;
                            QuizFragment.answerCall();
                        }
                    } else if (DataHolder.getQuiz().getFiftyFifty().equals("yes")) {
                        DataHolder.getQuiz().setFiftyFifty("used");
                        thiird_correct_RL.setVisibility(View.GONE);
                        third_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    } else {
                        thiird_correct_RL.setVisibility(View.GONE);
                        third_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    }
                    // Reveal step for an option 3 pick; only the option3 case removes the wrong
                    // marker set just above.
                    switch (QuizFragment.question.getCorrectOption()) {

                        case "option1":
                            first_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option2":
                            second_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option3":
                            thiird_correct_RL.setVisibility(View.VISIBLE);
                            third_wrong_RL.setVisibility(View.GONE);
                            break;
                        case "option4":
                            fourth_correct_RL.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            // Mirrors the option 1 case for option 4.
            case R.id.answer_4:
                if (QuizFragment.isAnswer) {
                    QuizFragment.ans = "option4".equals(QuizFragment.question.getCorrectOption()) ? "yes" : "no";
                    QuizFragment.userAns = "option4";
                    if (DataHolder.getQuiz().getDoubleChoice().equals("yes")) {
                        DataHolder.getQuiz().setDoubleChoice("used");
                        if (QuizFragment.ans.equals("no")) {
                            QuizFragment.isAnswer = true;
                            ans4.setEnabled(false);
                            fourth_correct_RL.setVisibility(View.GONE);
                            fourth_wrong_RL.setVisibility(View.VISIBLE);
                            // Leaves the outer switch, keeping isAnswer true for the second pick.
                            break;
                        } else {
                            fourth_correct_RL.setVisibility(View.GONE);
                            fourth_wrong_RL.setVisibility(View.VISIBLE);
                            QuizFragment.timerPause();
                            QuizFragment.isAnswer = false;
                            QuizFragment.answerCall();
                        }
                    } else if (DataHolder.getQuiz().getFiftyFifty().equals("yes")) {
                        DataHolder.getQuiz().setFiftyFifty("used");
                        fourth_correct_RL.setVisibility(View.GONE);
                        fourth_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    } else {
                        fourth_correct_RL.setVisibility(View.GONE);
                        fourth_wrong_RL.setVisibility(View.VISIBLE);
                        QuizFragment.timerPause();
                        QuizFragment.isAnswer = false;
                        QuizFragment.answerCall();
                    }
                    // Reveal step for an option 4 pick; only the option4 case hides the fourth
                    // wrong marker again.
                    switch (QuizFragment.question.getCorrectOption()) {

                        case "option1":
                            first_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option2":
                            second_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option3":
                            thiird_correct_RL.setVisibility(View.VISIBLE);
                            break;
                        case "option4":
                            fourth_correct_RL.setVisibility(View.VISIBLE);
                            fourth_wrong_RL.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
        }
    }
}
