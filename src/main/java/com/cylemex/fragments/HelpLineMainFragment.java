/*
 * Shows the helpline choices (double choice, fifty-fifty, change the question) over the current
 * quiz question for at most five seconds. onCreateView starts a countdown, hides the question
 * change when the stored user_type is "free", and paints any helpline the shared quiz marks "used"
 * red and disables it. Picking a helpline flags the current question and the quiz in shared state,
 * closes this screen through the back press and lowers the quiz's helpline count by one; when the
 * timer ends, it closes the screen without a pick. The isClickable flag lets only the first of
 * these exits act, and onDetach resumes the quiz timer and stops the countdown.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.DataHolder;

public class HelpLineMainFragment extends Fragment {
    /**
     * Gate shared by the three buttons and the timer: the first of them to act clears it, so a
     * second tap or a late tick does nothing.
     */
    boolean isClickable=true;
    CountDownTimer countDownTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_help_line_main,container,false);
        // Started before the buttons are wired, so the five-second limit runs from the moment the
        // view is built.
        startTimer();
        if (App.pref.getString("user_type","").equals("free")){

            view.findViewById(R.id.change_the_question).setVisibility(View.GONE);
        }
        if (DataHolder.getQuiz().getDoubleChoice().equals("used")){

            view.findViewById(R.id.double_choice).setBackgroundResource(R.drawable.back_round_corner_red);
            view.findViewById(R.id.double_choice).setEnabled(false);        }
        if (DataHolder.getQuiz().getFiftyFifty().equals("used")){
            view.findViewById(R.id.fifty_fifty).setBackgroundResource(R.drawable.back_round_corner_red);
            view.findViewById(R.id.fifty_fifty).setEnabled(false);

        }
        if (DataHolder.getQuiz().getChangeQuestion().equals("used")){
            view.findViewById(R.id.change_the_question).setBackgroundResource(R.drawable.back_round_corner_red);
            view.findViewById(R.id.change_the_question).setEnabled(false);
        }


        view.findViewById(R.id.double_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the first pick the flag is false, so repeated taps cannot take two
                // helplines or lower the count twice.
                if (isClickable) {
                    isClickable=false;
                    QuizFragment.question.setHelpLineTaken("yes");
                    DataHolder.getQuiz().setDoubleChoice("yes");
                    getActivity().onBackPressed();
                    // Each pick lowers the count by exactly one, e.g. 3 left becomes 2.
                    int helplineCount=DataHolder.getQuiz().getHelplineCount();
                    DataHolder.getQuiz().setHelplineCount(helplineCount-1);
                }
            }
        });
        view.findViewById(R.id.fifty_fifty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    isClickable=false;
                    QuizFragment.question.setHelpLineTaken("yes");
                    DataHolder.getQuiz().setFiftyFifty("yes");
                    // The options are hidden on the question screen before the back press removes
                    // this one.
                    NormalQuestionFragment.hideOptions();
                    getActivity().onBackPressed();
                    int helplineCount=DataHolder.getQuiz().getHelplineCount();
                    DataHolder.getQuiz().setHelplineCount(helplineCount-1);
                }
            }
        });
        view.findViewById(R.id.change_the_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    isClickable=false;
                    QuizFragment.question.setHelpLineTaken("yes");
                    DataHolder.getQuiz().setChangeQuestion("yes");
                    getActivity().onBackPressed();
                    int helplineCount=DataHolder.getQuiz().getHelplineCount();
                    DataHolder.getQuiz().setHelplineCount(helplineCount-1);
                }
            }
        });


        return view;
    }
    private void startTimer(){

        // Five seconds in all, with a tick roughly each second that writes the remaining seconds
        // to the activity's timer.
        countDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (isClickable) {
                    // Only the seconds part reaches setTimer: 4000 ms left gives seconds=4, so the
                    // timer shows "04".
                    long seconds = millisUntilFinished % 60000 / 1000;
                    String timeText = String.valueOf(seconds);
                    if (seconds < 10)
                        timeText = "0" + timeText;
                    System.out.println("HelpLineTimer:   "+timeText);
                    HomeActivity.setTimer(timeText);
                }
            }

            public void onFinish() {
                // Closes the gate so a tap landing after time runs out cannot also take a
                // helpline.
                isClickable=false;
                HomeActivity.activity.onBackPressed();
            }
        }.start();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every detach, whether a helpline was picked, time ran out or the user backed
        // out, so the quiz timer continues in each case.
        QuizFragment.timerResume();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Cleared as well as cancelled, so any tick or tap still queued finds the gate closed.
        isClickable=false;

    }
}
