/*
 * Runs one quiz session: it fills a header with cost, points and helpline and lifeline counters,
 * fetches the first question, and shows each question by swapping a child fragment chosen by
 * question type into R.id.container. Nearly all state sits in static fields (current question,
 * question number, answer, timer, bonus flag, views), so static network callbacks and other
 * classes share it without an instance. After onCreateView and getFirstQuestion, each question
 * runs a CountDownTimer from startTimer, and answerCall posts the answer; a successful reply
 * carries the next question or routes to a result screen. addFragment and clearFragmentStack need
 * onCreateView to have stored the child fragment manager first.
 */
package com.cylemex.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.InstructionArrAdapter;
import com.cylemex.dto.Question;
import com.cylemex.dto.QuestionResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.cylemex.utils.App.pref;
import static com.cylemex.utils.AppConfig.isStringExist;
import static com.cylemex.utils.AppConfig.setRequestBody;
import static com.cylemex.utils.AppConfig.setStringNullBlank;

/**
 * Every field except level, name, start, question_cont and mAlreadyLoaded is static, so a second
 * instance of this fragment shares the question, counters and even view references with the first;
 * the static callbacks below write into whichever views onCreateView stored last.
 */
public class QuizFragment extends Fragment {

    /**
     * Set true whenever a question is installed from a server response and false when the question
     * timer expires; answerCall itself never reads it.
     */
    public static boolean isAnswer;
    /**
     * Instance views: question_cont shows the total question count, level the entry cost, name the
     * quiz name, and start is the button on the instruction screen.
     */
    TextView level, name, start, question_cont;
    /**
     * Static so answerCall's callback, which runs without a fragment instance, can refresh the
     * points and counter labels.
     */
    private static TextView minusPointsTv, plusPointsTv, helpLineTv, lifelineTv;
    /**
     * Child fragment manager of the last created view; it stays null until onCreateView runs, so
     * calling addFragment or clearFragmentStack before then throws NullPointerException.
     */
    private static FragmentManager fragmentManager;
    /**
     * help_line_LL and life_line_LL are the tappable counter rows; instruction_ll and quiz_LL are
     * two alternative screens of which only one is shown at a time; question_ll holds the ten-step
     * progress bar.
     */
    static LinearLayout help_line_LL, life_line_LL, instruction_ll, quiz_LL, question_ll;
    /**
     * Seconds remaining on the current question as a fraction, e.g. 12300 ms left gives 12.3; it
     * is sent with every answer and is 0 after a timeout.
     */
    public static double timer;

    /**
     * Score labels in the head-to-head row, filled from the server's score strings.
     */
    static TextView opponent_score, user_score;
    static ImageView opponent_image, user_image;

    /**
     * Timer of the current question; timerPause cancels whatever this refers to, and answerCall
     * cancels it after each HTTP response.
     */
    public static CountDownTimer countDownTimer;

    static HorizontalStepView step_view;
    /**
     * Ten circle views and the nine connecting lines of the progress bar; niveLine is the view
     * found by R.id.nine_line, between circles nine and ten.
     */
    static View one, oneLine, two, twoLine, three, threeLine, four, fourLine, five, fiveLine, six, sixLine, seven, sevenLine, eight, eightLine, nine, niveLine, ten;


    /**
     * Replaced by the server's next question on every successful first-question or answer
     * response; the question type it carries picks the child fragment.
     */
    public static Question question = new Question();


    /**
     * Milliseconds remaining at or below which the helpline closes, computed in startTimer as
     * duration minus 5000; e.g. a 30000 ms question sets 25000, so the helpline is open only
     * during its first five seconds.
     */
    static int helpLineCountdownTime = 0;
    /**
     * Opened again at each round-2 question setup and closed by the timer tick once the threshold
     * above is crossed; help_line_LL taps do nothing while it is false.
     */
    public static boolean isHelpLineActive = true;

    /**
     * "no" marks a wrong or timed-out answer; answerCall counts any other value, including an
     * empty string, as correct.
     */
    public static String ans = "no";
    /**
     * Holds the user rank from the latest answer response.
     */
    public static String rankOn = "0";
    /**
     * Sent with each answer and reset to empty after every successful answer response.
     */
    public static String userAns = "";
    /**
     * While true, startTimer recomputes the helpline threshold and timerResume may restart the
     * timer; timerResume sets it false, and nothing in this class sets it back to true.
     */
    public static boolean isHelplineCountdownStart = true;

    /**
     * Number of the current question as reported by the server, starting at 1; it drives the
     * progress bar, the round title (above 4 means round 2) and the bonus offer at 7.
     */
    static int qNo = 1;

    /**
     * Returned by onBackPressed; getFirstQuestion sets it true on success and false when the
     * server refuses the quiz.
     */
    public static boolean isback = true;
    /**
     * Row with both players' scores and pictures, shown only when opponentName is not empty.
     */
    static RelativeLayout opponent_ll;

    /**
     * When true, answerCall doubles both plus and minus points; it is cleared on every successful
     * answer response before the question-7 logic may set it again.
     */
    public static boolean isBounus;

    /**
     * Kept static so the bonus countdown's onTick can rewrite the dialog title and its onFinish
     * can dismiss it.
     */
    static AlertDialog dialog;
    /**
     * Elimination dialog, static for the same reason as dialog; its button handlers dismiss it
     * through this field.
     */
    static AlertDialog dialogElemination;
    /**
     * Value from the latest server response, sent back unchanged with the next answer.
     */
    static String life_line_taken;
    /**
     * Once true, onCreateView shows the quiz screen instead of the instructions whenever the view
     * is rebuilt.
     */
    static boolean isquizLayout;
    /**
     * Holds whichever bonus or elimination countdown was started last, so the dialog buttons can
     * cancel it before moving on.
     */
    static CountDownTimer downtimer;

    /**
     * Not a Fragment override; a caller reads the result, which mirrors isback.
     */
    public boolean onBackPressed() {

        return isback;
    }

    /**
     * Stores type under "type" for onCreateView, which fetches the first question only for
     * "single", "h2h" or "paid"; any other value loads nothing.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new QuizFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Replaces the content of R.id.container inside this fragment; every call in this class passes
     * false, so question fragments replace each other without leaving back stack entries.
     */
    public static void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment, "");
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Pops the child back stack immediately, down to and including the entry with id 0, through
     * the same static manager that addFragment uses.
     */
    public static void clearFragmentStack() {
        fragmentManager.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Empty means a solo game; otherwise it is sent to the server, shows the opponent row and, in
     * free games, sends the end of the quiz to the head-to-head screen.
     */
    public static String opponentName = "";
    /**
     * Image path appended to Constant.Image_URL when loading the opponent picture.
     */
    public static String opponentImage;

    /**
     * "rapid" when the quiz has a rapid fire point, otherwise "single"; set on first load and used
     * to hide the progress bar and to choose the result call.
     */
    public static String quiz_type = "";
    /**
     * The quiz's rapid fire point for rapid games, "0" for single ones; sent with each answer.
     */
    static String rapid_points = "";

    /**
     * Milliseconds left at the last tick, 0 after the timer finishes; timerResume uses it as the
     * new duration.
     */
    static int timeLeft = 0;

    /**
     * Starts a new question timer of the given length that updates timeLeft, timer and the
     * activity's timer text every 100 ms and posts a timed-out answer when it ends.
     */
    public static void startTimer(final int milliseconds) {
        // Yes/no and fill-in-the-blank questions leave the threshold at its previous value, so the
        // helpline window is set only for other question types.
        if (!question.getQuizTypeQuestion().equals("yes_no") &&
                !question.getQuizTypeQuestion().equals("fill_the_blank")) {
            if (isHelplineCountdownStart) {
                // Recomputed only while the flag is true; e.g. 20000 gives 15000, closing the
                // helpline once 15 seconds or fewer remain.
                helpLineCountdownTime = milliseconds - 5000;
            }
        }
        // Ticks every 100 ms, so the displayed value moves by about 0.10 each tick.
        countDownTimer = new CountDownTimer(milliseconds, 100) {
            public void onTick(long millisUntilFinished) {
                // Kept in milliseconds so timerResume can restart with exactly the remaining time.
                timeLeft = (int) millisUntilFinished;
                // The tick can only close the helpline; reopening happens when a round-2 question
                // is set up.
                if (isHelpLineActive) {
                    if (millisUntilFinished <= helpLineCountdownTime) {
                        isHelpLineActive = false;
                    }
                }
                // e.g. 12300 ms becomes 12.3, shown below as "12.30".
                timer = ((double) millisUntilFinished) / 1000;

                System.out.println("Question Timer:  " + timer);
                HomeActivity.setTimer(String.format("%.2f", timer));

            }

            // Expiry is treated as a wrong answer: ans becomes "no", the time sent is 0 and
            // answerCall posts it like any other answer.
            public void onFinish() {
                isAnswer = false;
                ans = "no";
                timer = 0.00;
                timeLeft = 0;
                HomeActivity.setTimer(String.format("%.2f", timer));
                answerCall();
            }

        };
        countDownTimer.start();
    }

    /**
     * Cancels without clearing timeLeft, so timerResume can continue from where it stopped; used
     * by onPause and by the helpline tap.
     */
    public static void timerPause() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Restarts with the saved remaining time, e.g. paused at 18400 ms a new 18400 ms timer begins;
     * a timeLeft of 0 (finished or never started) or a cleared flag means nothing happens.
     */
    public static void timerResume() {
        if (timeLeft != 0 && isHelplineCountdownStart) {
            Log.e("TimeLeft", String.valueOf(timeLeft));
            // Cleared before startTimer so the helpline threshold computed for the full question
            // is kept rather than recomputed from the shorter remaining time.
            isHelplineCountdownStart = false;
            startTimer(timeLeft);
        }
    }

    /**
     * Step labels for the progress bar; because the list is static and not cleared here, each
     * onCreateView call appends another ten entries.
     */
    static List<StepBean> stepsBeanList = new ArrayList<>();

    /**
     * Builds the screen in a fixed order: store the child manager, look up views, fill the header
     * and cost label, set up helpline, lifeline and progress bar from the shared state, and only
     * on a first load decide quiz_type and fetch the first question. A rebuilt view reuses the
     * static state, so it reflects the current question without a network call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_single, container, false);
        // Must be stored before any addFragment call, including those from the static callbacks,
        // which all go through this manager.
        fragmentManager = getChildFragmentManager();

        instruction_ll = view.findViewById(R.id.instruction_ll);
        quiz_LL = view.findViewById(R.id.quiz_LL);
        plusPointsTv = view.findViewById(R.id.point_earned);
        minusPointsTv = view.findViewById(R.id.negative_point_earned);
        helpLineTv = view.findViewById(R.id.helpline);
        lifelineTv = view.findViewById(R.id.lifeline);
        question_cont = view.findViewById(R.id.question);

        level = view.findViewById(R.id.level);
        name = view.findViewById(R.id.name);
        start = view.findViewById(R.id.start);
        question_ll = view.findViewById(R.id.question_ll);
        opponent_ll = view.findViewById(R.id.opponent_ll);
        user_score = view.findViewById(R.id.user_score);
        opponent_score = view.findViewById(R.id.opponent_score);
        user_image = view.findViewById(R.id.user_image);
        opponent_image = view.findViewById(R.id.opponent_image_civ);

        one = view.findViewById(R.id.one);
        two = view.findViewById(R.id.two);
        three = view.findViewById(R.id.three);
        four = view.findViewById(R.id.four);
        five = view.findViewById(R.id.five);
        six = view.findViewById(R.id.six);
        seven = view.findViewById(R.id.seven);
        eight = view.findViewById(R.id.eight);
        nine = view.findViewById(R.id.nine);
        ten = view.findViewById(R.id.ten);

        oneLine = view.findViewById(R.id.one_line);
        twoLine = view.findViewById(R.id.two_line);
        threeLine = view.findViewById(R.id.three_line);
        fourLine = view.findViewById(R.id.four_line);
        fiveLine = view.findViewById(R.id.five_line);
        sixLine = view.findViewById(R.id.six_line);
        sevenLine = view.findViewById(R.id.seven_line);
        eightLine = view.findViewById(R.id.eight_line);
        niveLine = view.findViewById(R.id.nine_line);


        // level gets the paid amount first; the cost logic below overwrites it in every branch
        // except a rapid fire tier outside the three listed ones.
        question_cont.setText(setStringNullBlank(DataHolder.getQuiz().getTotalQuizQuestion()));
        level.setText(setStringNullBlank(DataHolder.getQuiz().getPaidAmount()));
        name.setText(setStringNullBlank(DataHolder.getQuiz().getQuizName()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // The instruction list later decides whether getFirstQuestion shows the instruction
        // screen; an empty list goes straight to the first question.
        InstructionArrAdapter mAdapter = new InstructionArrAdapter(getActivity(), DataHolder.getQuiz().getInstructionArr());
        recyclerView.setAdapter(mAdapter);

        // For free games the label shows what this match costs in coins, based on how many rapid
        // or single games the user has played: free user types pay after more than one game,
        // others after more than two rapid or three single games; below that the cost shows as "0"
        // with no icon.
        if (DataHolder.getQuiz().getTypeOfGame().equalsIgnoreCase("free")) {
            if (isStringExist(DataHolder.getQuiz().getRapidFirePoint())) {
                // Both counts must hold decimal integers, since parseInt throws on anything else;
                // e.g. a non-free user with rapidCount "3" passes 3 > 2 and sees the tier price,
                // while with "2" the label shows "0".
                if ((Integer.parseInt(LiveFragment.rapidCount) > 1 && pref.getString("user_type", "").equals("free"))
                        || (Integer.parseInt(LiveFragment.rapidCount) > 2 && !pref.getString("user_type", "").equals("free"))) {
                    // Only the tiers "250", "400" and "600" have a price; another tier keeps the
                    // paid amount set above but still gets the coin icon.
                    switch (DataHolder.getQuiz().getRapidFirePoint()) {
                        case "250":
                            level.setText(LiveFragment.matchCost.getRapidFire250());
                            break;
                        case "400":
                            level.setText(LiveFragment.matchCost.getRapidFire400());
                            break;
                        case "600":
                            level.setText(LiveFragment.matchCost.getRapidFire600());
                            break;
                    }
                    level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
                } else {
                    level.setText("0");
                    level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                // Head-to-head cost: e.g. a free user with singleCount "2" passes 2 > 1 and sees
                // getHeadToHead(), while a non-free user needs a count of 4 or more.
                if ((Integer.parseInt(LiveFragment.singleCount) > 1 && pref.getString("user_type", "").equals("free"))
                        || (Integer.parseInt(LiveFragment.singleCount) > 3 && !pref.getString("user_type", "").equals("free"))) {
                    level.setText(LiveFragment.matchCost.getHeadToHead());
                    level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
                } else {
                    level.setText("0");
                    level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
            level.setText(DataHolder.getQuiz().getPaidAmount());
            level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);
        } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
            level.setText(DataHolder.getQuiz().getPaidAmount());
            level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
        } else {
            level.setText("0");
            level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Labels "1" to "10", each with state 1.
        for (int i = 0; i < 10; i++) {
            stepsBeanList.add(new StepBean(i + 1 + "", 1));
        }

        help_line_LL = view.findViewById(R.id.help_line_LL);
        life_line_LL = view.findViewById(R.id.life_line_LL);

        // Free games never show the lifeline row; answerCall applies the same rule after each
        // answer.
        if (DataHolder.getQuiz().getTypeOfGame().equals("free")) {
            life_line_LL.setVisibility(View.GONE);
        } else {
            life_line_LL.setVisibility(View.VISIBLE);
        }

        // Questions 5 and up form round 2, where the helpline count is shown and tapping the row
        // opens HelpLineMainFragment in the activity and pauses the question timer; round 1 shows
        // "0" and attaches no listener here.
        if (qNo > 4) {
            HomeActivity.setTitle("Round 2/2");
            // Reopens the helpline for this question; the timer tick closes it again once the
            // threshold is crossed.
            isHelpLineActive = true;
            // Captured once, so the tap check uses the count at setup time even if the quiz's
            // count changes later.
            final int help = DataHolder.getQuiz().getHelplineCount();
            System.out.println("HelpLineCount:   " + help);
            helpLineTv.setText("" + help);
            help_line_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both checks must pass: a zero count or a closed window makes the tap do
                    // nothing.
                    if (help != 0) {
                        if (isHelpLineActive) {
                            HomeActivity.addFragment(new HelpLineMainFragment(), true);
                            QuizFragment.timerPause();
                        }
                    }
                }
            });
        } else {
            HomeActivity.setTitle("Round 1/2");
            helpLineTv.setText("0");
        }


        // e.g. a plus point of 10 shows "10 ( + )".
        plusPointsTv.setText(String.format("%s ( + )", (DataHolder.getQuiz().getPlusPoint())));
        minusPointsTv.setText(String.format("%s ( - )", (DataHolder.getQuiz().getMinusPoint())));

        // Decide that this layout is loaded or not according to this value
        if (isquizLayout) {
            quiz_LL.setVisibility(View.VISIBLE);
            instruction_ll.setVisibility(View.GONE);
        }
        // Rapid games never show the progress bar; on this path question 1 hides it too, while
        // answerCall shows it from question 1 on.
        if (quiz_type.equals("rapid")) {
            question_ll.setVisibility(View.GONE);
        } else {
            if (qNo == 1) {
                question_ll.setVisibility(View.GONE);
            } else {
                question_ll.setVisibility(View.VISIBLE);
                // Colours circles one to qNo and lines one to qNo minus 1; e.g. qNo 3 colours one,
                // two, three, oneLine and twoLine. It only adds the accent, never clears it, and a
                // qNo outside 1 to 10 changes nothing.
                switch (qNo) {
                    case 1:
                        one.setBackgroundResource(R.drawable.button_accent);

                        break;
                    case 2:

                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);


                        break;
                    case 3:

                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);


                        break;
                    case 4:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);

                        break;
                    case 5:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);

                        break;
                    case 6:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);
                        six.setBackgroundResource(R.drawable.button_accent);
                        fiveLine.setBackgroundResource(R.color.colorAccent);

                        break;
                    case 7:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);
                        six.setBackgroundResource(R.drawable.button_accent);
                        fiveLine.setBackgroundResource(R.color.colorAccent);
                        seven.setBackgroundResource(R.drawable.button_accent);
                        sixLine.setBackgroundResource(R.color.colorAccent);


                        break;
                    case 8:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);
                        six.setBackgroundResource(R.drawable.button_accent);
                        fiveLine.setBackgroundResource(R.color.colorAccent);
                        seven.setBackgroundResource(R.drawable.button_accent);
                        sixLine.setBackgroundResource(R.color.colorAccent);
                        eight.setBackgroundResource(R.drawable.button_accent);
                        sevenLine.setBackgroundResource(R.color.colorAccent);


                        break;
                    case 9:


                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);
                        six.setBackgroundResource(R.drawable.button_accent);
                        fiveLine.setBackgroundResource(R.color.colorAccent);
                        seven.setBackgroundResource(R.drawable.button_accent);
                        sixLine.setBackgroundResource(R.color.colorAccent);
                        eight.setBackgroundResource(R.drawable.button_accent);
                        sevenLine.setBackgroundResource(R.color.colorAccent);
                        nine.setBackgroundResource(R.drawable.button_accent);
                        eightLine.setBackgroundResource(R.color.colorAccent);

                        break;
                    case 10:
                        one.setBackgroundResource(R.drawable.button_accent);
                        two.setBackgroundResource(R.drawable.button_accent);
                        oneLine.setBackgroundResource(R.color.colorAccent);
                        three.setBackgroundResource(R.drawable.button_accent);
                        twoLine.setBackgroundResource(R.color.colorAccent);
                        four.setBackgroundResource(R.drawable.button_accent);
                        threeLine.setBackgroundResource(R.color.colorAccent);
                        five.setBackgroundResource(R.drawable.button_accent);
                        fourLine.setBackgroundResource(R.color.colorAccent);
                        six.setBackgroundResource(R.drawable.button_accent);
                        fiveLine.setBackgroundResource(R.color.colorAccent);
                        seven.setBackgroundResource(R.drawable.button_accent);
                        sixLine.setBackgroundResource(R.color.colorAccent);
                        eight.setBackgroundResource(R.drawable.button_accent);
                        sevenLine.setBackgroundResource(R.color.colorAccent);
                        nine.setBackgroundResource(R.drawable.button_accent);
                        eightLine.setBackgroundResource(R.color.colorAccent);
                        ten.setBackgroundResource(R.drawable.button_accent);
                        niveLine.setBackgroundResource(R.color.colorAccent);
                        break;
                }
            }
        }

        // Runs only when there is no saved state and this instance has not loaded before;
        // mAlreadyLoaded is an instance field, so a view rebuilt for the same instance skips the
        // fetch while a new instance fetches again.
        if (savedInstanceState == null) {
            if (!mAlreadyLoaded) {
                mAlreadyLoaded = true;
                System.out.println("QUIZ FRAGMENT FIRST Load");
                HomeActivity.showTimer();
                // The presence of a rapid fire point decides the game mode for all later requests
                // and for the result call.
                if (isStringExist(DataHolder.getQuiz().getRapidFirePoint())) {
                    quiz_type = "rapid";
                    rapid_points = DataHolder.getQuiz().getRapidFirePoint();
                } else {
                    quiz_type = "single";
                    rapid_points = "0";
                }
                if (getArguments() != null) {
                    // A missing "type" argument makes getString return null and this switch throw
                    // NullPointerException; newInstance always stores one.
                    switch (getArguments().getString("type")) {
                        case "single":
                            opponentName = "";
                            getFirstQuestion();
                            break;
                        // Head-to-head copies the opponent chosen in SearchOpponentFragment; the
                        // other cases clear opponentName so the game runs solo.
                        case "h2h":
                            opponentName = SearchOpponentFragment.opponentName;
                            opponentImage = SearchOpponentFragment.opponentImage;
                            getFirstQuestion();
                            break;
                        case "paid":
                            opponentName = "";
                            getFirstQuestion();
                            break;
                    }
                }

            }
        }
        return view;
    }

    /**
     * Posts the current answer and handles the reply, forming the hub of the question loop: on
     * status "1" it installs the next question, refreshes opponent row, progress, round, points
     * and lifeline, then either shows the next question (with a bonus offer at question 7) or
     * handles an elimination; any other status ends the game. Being static, it can run from the
     * timer's onFinish without an instance.
     */
    public static void answerCall() {
        if (AppConfig.isInternetOn()) {
            String plus = question.getPlusPoint();
            String minus = question.getMinusPoint();
            // Bonus doubles both values by adding each to itself, e.g. "10" and "5" become "20"
            // and "10"; both must parse as integers.
            if (isBounus) {
                int plusPoint = Integer.parseInt(question.getPlusPoint());
                int minusPoint = Integer.parseInt(question.getMinusPoint());
                plus = String.valueOf(plusPoint + plusPoint);
                minus = String.valueOf(minusPoint + minusPoint);
            }

            // Counted before the request is sent, so a call that later fails has still changed the
            // counts.
            if (ans.equals("no")) {
                DataHolder.getQuiz().setWrongAnswerCount(DataHolder.getQuiz().getWrongAnswerCount() + 1);
            } else {
                DataHolder.getQuiz().setCorrectAnswerCount(DataHolder.getQuiz().getCorrectAnswerCount() + 1);
            }
            Log.e("plus_points", plus);
            Log.e("minus_point", minus);
            // The sixteen form fields include timer (0 on timeout), the question's id and time,
            // the bonus-adjusted points and the qNo of the question being answered, since the
            // response replaces qNo only afterwards.
            AppConfig.getLoadInterface().answerCall(setRequestBody(pref.getString("user_id", "")), setRequestBody(String.valueOf(timer)), setRequestBody(DataHolder.getQuiz().getId()), setRequestBody(question.getId()), setRequestBody(ans), setRequestBody(opponentName), setRequestBody(plus), setRequestBody(minus), setRequestBody(String.valueOf(question.getQuestionTime())), setRequestBody(quiz_type), setRequestBody(rapid_points), setRequestBody(String.valueOf(question.isHelpLineTaken())), setRequestBody(String.valueOf(DataHolder.getQuiz().getTypeOfGame())), setRequestBody(life_line_taken), setRequestBody(String.valueOf(qNo)), setRequestBody(userAns)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body is read once as text, then parsed twice: by org.json for
                            // the status check and by Gson for the typed response.
                            String res = response.body().string();
                            Log.e("Answer_Response", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getString("status").equals("1")) {

                                QuestionResponse successRes = new Gson().fromJson(res, QuestionResponse.class);
                                // Installs the next question before any UI work, so the progress
                                // bar, round title and question-7 check below all use the new
                                // number.
                                question = successRes.getAllrecord();
                                qNo = successRes.getQuestionNo();
                                life_line_taken = successRes.getLife_line_taken();
                                userAns = "";

                                // The opponent row and both pictures refresh after every answer; a
                                // failed image load shows default_profile instead.
                                if (!opponentName.equals("")) {
                                    opponent_ll.setVisibility(View.VISIBLE);
                                    opponent_score.setText(successRes.getOpponent_score());
                                    user_score.setText(successRes.getUser_score());

                                    Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(opponentImage)).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            opponent_image.setImageBitmap(resource);
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            opponent_image.setImageResource(R.drawable.default_profile);

                                        }
                                    });

                                    Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(App.pref.getString(Constant.USER_IMAGE, ""))).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            user_image.setImageBitmap(resource);

                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            user_image.setImageResource(R.drawable.default_profile);
                                        }
                                    });
                                } else {
                                    opponent_ll.setVisibility(View.GONE);
                                }


                                // Same progress colouring as in onCreateView, except that here
                                // question 1 keeps the bar visible.
                                if (quiz_type.equals("rapid")) {
                                    question_ll.setVisibility(View.GONE);
                                } else {
                                    question_ll.setVisibility(View.VISIBLE);
                                    switch (qNo) {
                                        case 1:
                                            one.setBackgroundResource(R.drawable.button_accent);

                                            break;
                                        case 2:

                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);


                                            break;
                                        case 3:

                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);


                                            break;
                                        case 4:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);

                                            break;
                                        case 5:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);

                                            break;
                                        case 6:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);
                                            six.setBackgroundResource(R.drawable.button_accent);
                                            fiveLine.setBackgroundResource(R.color.colorAccent);

                                            break;
                                        case 7:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);
                                            six.setBackgroundResource(R.drawable.button_accent);
                                            fiveLine.setBackgroundResource(R.color.colorAccent);
                                            seven.setBackgroundResource(R.drawable.button_accent);
                                            sixLine.setBackgroundResource(R.color.colorAccent);


                                            break;
                                        case 8:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);
                                            six.setBackgroundResource(R.drawable.button_accent);
                                            fiveLine.setBackgroundResource(R.color.colorAccent);
                                            seven.setBackgroundResource(R.drawable.button_accent);
                                            sixLine.setBackgroundResource(R.color.colorAccent);
                                            eight.setBackgroundResource(R.drawable.button_accent);
                                            sevenLine.setBackgroundResource(R.color.colorAccent);


                                            break;
                                        case 9:


                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);
                                            six.setBackgroundResource(R.drawable.button_accent);
                                            fiveLine.setBackgroundResource(R.color.colorAccent);
                                            seven.setBackgroundResource(R.drawable.button_accent);
                                            sixLine.setBackgroundResource(R.color.colorAccent);
                                            eight.setBackgroundResource(R.drawable.button_accent);
                                            sevenLine.setBackgroundResource(R.color.colorAccent);
                                            nine.setBackgroundResource(R.drawable.button_accent);
                                            eightLine.setBackgroundResource(R.color.colorAccent);

                                            break;
                                        case 10:
                                            one.setBackgroundResource(R.drawable.button_accent);
                                            two.setBackgroundResource(R.drawable.button_accent);
                                            oneLine.setBackgroundResource(R.color.colorAccent);
                                            three.setBackgroundResource(R.drawable.button_accent);
                                            twoLine.setBackgroundResource(R.color.colorAccent);
                                            four.setBackgroundResource(R.drawable.button_accent);
                                            threeLine.setBackgroundResource(R.color.colorAccent);
                                            five.setBackgroundResource(R.drawable.button_accent);
                                            fourLine.setBackgroundResource(R.color.colorAccent);
                                            six.setBackgroundResource(R.drawable.button_accent);
                                            fiveLine.setBackgroundResource(R.color.colorAccent);
                                            seven.setBackgroundResource(R.drawable.button_accent);
                                            sixLine.setBackgroundResource(R.color.colorAccent);
                                            eight.setBackgroundResource(R.drawable.button_accent);
                                            sevenLine.setBackgroundResource(R.color.colorAccent);
                                            nine.setBackgroundResource(R.drawable.button_accent);
                                            eightLine.setBackgroundResource(R.color.colorAccent);
                                            ten.setBackgroundResource(R.drawable.button_accent);
                                            niveLine.setBackgroundResource(R.color.colorAccent);
                                            break;
                                    }
                                }
                                // Same round setup as in onCreateView; the listener is replaced
                                // for each round-2 question with the current helpline count.
                                if (qNo > 4) {
                                    HomeActivity.setTitle("Round 2/2");
                                    isHelpLineActive = true;
                                    final int help = DataHolder.getQuiz().getHelplineCount();
                                    System.out.println("HelpLineCount:   " + help);
                                    helpLineTv.setText("" + help);
                                    help_line_LL.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (help != 0) {
                                                if (isHelpLineActive) {
                                                    HomeActivity.addFragment(new HelpLineMainFragment(), true);
                                                    QuizFragment.timerPause();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    HomeActivity.setTitle("Round 1/2");
                                    helpLineTv.setText("0");
                                }


                                // Points for the next question come from the response and replace
                                // the quiz-wide values shown in the labels.
                                rankOn = successRes.getUserRank();
                                // Cleared here so a bonus applies to one question only; the
                                // question-7 branches below may set it again.
                                isBounus = false;
                                DataHolder.getQuiz().setPlusPoint(successRes.getPlus());
                                DataHolder.getQuiz().setMinusPoint(successRes.getMinus());
                                plusPointsTv.setText(String.format("%s ( + )", (DataHolder.getQuiz().getPlusPoint())));
                                minusPointsTv.setText(String.format("%s ( - )", (DataHolder.getQuiz().getMinusPoint())));


                                // "0:00" stands in the activity's timer text until the next
                                // question's timer starts ticking.
                                isAnswer = true;
                                HomeActivity.setTimer("0:00");


                                //free games have no life line
                                if (DataHolder.getQuiz().getTypeOfGame().equals("free")) {
                                    life_line_LL.setVisibility(View.GONE);

                                } else {

                                    //showing life-line according to the wrong answer count
                                    life_line_LL.setVisibility(View.VISIBLE);

                                    // e.g. after two wrong answers the count is 2, above 1, so the
                                    // label shows "0"; with zero or one wrong answer it shows "1".
                                    if (DataHolder.getQuiz().getWrongAnswerCount() > 1) {
                                        lifelineTv.setText("0");
                                    } else {
                                        lifelineTv.setText("1");
                                    }
                                }

                                // "no" means the game goes on; any other value is treated as an
                                // elimination.
                                if (successRes.getIsTerminated().equals("no")) {
                                    // At question 7 a free game turns the bonus on without asking;
                                    // non-free games ask first, and all other questions go
                                    // straight to the child fragment.
                                    if (DataHolder.getQuiz().getTypeOfGame().equals("free") && qNo == 7) {
                                        isBounus = true;
                                        switch (question.getQuizTypeQuestion()) {
                                            case "yes_no":
                                                addFragment(new YesNoFragment(), false);
                                                break;
                                            case "fill_the_blank":
                                                addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                break;
                                            default:
                                                addFragment(new NormalQuestionFragment(), false);
                                                break;
                                        }
                                    } else if (!DataHolder.getQuiz().getTypeOfGame().equals("free") && qNo == 7) {
                                        // Not cancelable, so only a button or the countdown closes
                                        // it.
                                        AlertDialog.Builder bld_bonus = new AlertDialog.Builder(HomeActivity.activity);
                                        bld_bonus.setCancelable(false)
                                                .setTitle("Bonus Question?")
                                                .setMessage("Sure wants to use Next question as a Bonus Question? you will get a 2x point if you answers the bonus question correctly If the bonus question is wrong, a 2x point will be deducted.")
                                                .setPositiveButton("Bonus", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        isBounus = true;
                                                        downtimer.cancel();
                                                        // Both buttons cancel the countdown first so its
                                                        // onFinish cannot add the question fragment a second
                                                        // time.
                                                        dialogInterface.dismiss();
                                                        switch (question.getQuizTypeQuestion()) {
                                                            case "yes_no":
                                                                addFragment(new YesNoFragment(), false);
                                                                break;
                                                            case "fill_the_blank":
                                                                addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                                break;
                                                            default:
                                                                addFragment(new NormalQuestionFragment(), false);
                                                                break;
                                                        }
                                                    }
                                                })
                                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        downtimer.cancel();
                                                        isBounus = false;
                                                        dialogInterface.dismiss();

                                                        switch (question.getQuizTypeQuestion()) {
                                                            case "yes_no":
                                                                addFragment(new YesNoFragment(), false);
                                                                break;
                                                            case "fill_the_blank":
                                                                addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                                break;
                                                            default:
                                                                addFragment(new NormalQuestionFragment(), false);
                                                                break;
                                                        }
                                                    }
                                                });
                                        dialog = bld_bonus.create();

                                        // Countdown of 7 seconds for free user types and 10 for
                                        // others, ticking each second; if it ends before a tap,
                                        // the question is shown without the bonus.
                                        CountDownTimer bonusTimer = new CountDownTimer(pref.getString("user_type", "").equals("free") ? 7000 : 10000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {

                                                Log.e("Bonus_Timer", millisUntilFinished + "");
                                                // Whole seconds left, padded to two digits, e.g.
                                                // 9000 ms gives 9 and then "09".
                                                long seconds = millisUntilFinished / 1000 % 60;
                                                String secondsStr = seconds + "";
                                                if (seconds < 10)
                                                    secondsStr = "0" + secondsStr;

                                                dialog.setTitle("Bonus Question?" + "     " + secondsStr);
                                            }

                                            @Override
                                            public void onFinish() {
                                                // Running out counts as declining: the bonus stays
                                                // off.
                                                isBounus = false;
                                                dialog.dismiss();
                                                switch (question.getQuizTypeQuestion()) {
                                                    case "yes_no":
                                                        addFragment(new YesNoFragment(), false);
                                                        break;
                                                    case "fill_the_blank":
                                                        addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                        break;
                                                    default:
                                                        addFragment(new NormalQuestionFragment(), false);
                                                        break;
                                                }
                                            }

                                        };
                                        // Stored before show so both buttons can cancel it;
                                        // start() returns the same timer.
                                        downtimer = bonusTimer.start();
                                        dialog.show();
                                    } else {
                                        switch (question.getQuizTypeQuestion()) {
                                            case "yes_no":
                                                addFragment(new YesNoFragment(), false);
                                                break;
                                            case "fill_the_blank":
                                                addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                break;
                                            default:
                                                addFragment(new NormalQuestionFragment(), false);
                                                break;
                                        }
                                    }
                                } else {
                                    // The elimination count lives on the shared quiz object, so
                                    // only the first elimination in a quiz offers re-entry for 250
                                    // coins; later ones go straight to PaidResultFragment.
                                    DataHolder.getQuiz().setEliminationCount(DataHolder.getQuiz().getEliminationCount() + 1);
                                    if (DataHolder.getQuiz().getEliminationCount() == 1) {
                                        AlertDialog.Builder bld_elimination = new AlertDialog.Builder(HomeActivity.activity);
                                        // Paying cancels the countdown and calls
                                        // spendCoinExtraMatchCall; cancelling or letting the
                                        // countdown run out shows PaidResultFragment through the
                                        // activity.
                                        bld_elimination.setCancelable(false)
                                                .setTitle("Oops You are eliminated!")
                                                .setMessage("Do you want to re-enter the game by using 250 Coins?")
                                                .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogElemination.dismiss();
                                                        downtimer.cancel();
                                                        spendCoinExtraMatchCall(pref.getString("user_id", ""), DataHolder.getQuiz().getId(), "250");
                                                    }

                                                })
                                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        HomeActivity.addFragment(new PaidResultFragment(), false);
                                                        downtimer.cancel();
                                                        dialogElemination.dismiss();
                                                    }
                                                });
                                        dialogElemination = bld_elimination.create();

                                        // Same 7 or 10 second rule and title padding as the bonus
                                        // countdown.
                                        CountDownTimer eliminationTimer = new CountDownTimer(pref.getString("user_type", "").equals("free") ? 7000 : 10000, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {

                                                Log.e("Elimination_Timer", millisUntilFinished + "");
                                                long seconds = millisUntilFinished / 1000 % 60;
                                                String secondsStr = seconds + "";
                                                if (seconds < 10)
                                                    secondsStr = "0" + secondsStr;

                                                dialogElemination.setTitle("Oops You are eliminated!" + "   " + secondsStr);
                                            }

                                            @Override
                                            public void onFinish() {
                                                dialogElemination.dismiss();
                                                HomeActivity.addFragment(new PaidResultFragment(), false);

                                            }

                                        };
                                        downtimer = eliminationTimer.start();
                                        dialogElemination.show();
                                    } else {
                                        HomeActivity.addFragment(new PaidResultFragment(), false);

                                    }
                                }
                            } else {
                                // A refused answer ends the game: free single or rapid games
                                // without an opponent fetch their own results, those with one open
                                // H2HFragment with the mode, and other game types show
                                // PaidResultFragment. A quiz_type other than single or rapid leads
                                // nowhere.
                                if (DataHolder.getQuiz().getTypeOfGame().equals("free")) {
                                    if (quiz_type.equals("single")) {
                                        if (opponentName.equals("")) {
                                            resultCall();
                                        } else {
                                            HomeActivity.addFragment(H2HFragment.getInstance("single"), false);
                                        }
                                    } else if (quiz_type.equals("rapid")) {
                                        if (opponentName.equals("")) {
                                            getRapidResultCall();
                                        } else {
                                            HomeActivity.addFragment(H2HFragment.getInstance("rapid"), false);

                                        }
                                    }
                                } else {
                                    HomeActivity.addFragment(new PaidResultFragment(), false);
                                }
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Runs after every HTTP response, whatever the status or parse outcome,
                    // cancelling whatever timer countDownTimer holds at that moment; onFailure
                    // does not reach it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only a toast and a log; the answer counters updated above keep their new
                    // values.
                    AppConfig.showToast("Something went wrong");
                    t.printStackTrace();
                }
            });
        } else {

            // Offline, nothing is sent and the answer counters stay as they were, since counting
            // happens only in the connected branch.
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Charges amount coins for re-entry after an elimination, behind a progress dialog; on status
     * "1" it shows the question already installed by answerCall using the same question-7 bonus
     * rules, otherwise it shows the server message and PaidResultFragment.
     */
    private static void spendCoinExtraMatchCall(String user_id, String quiz_id, String amount) {
        if (AppConfig.isInternetOn()) {
            // Built on HomeActivity.activity because this static method has no fragment context.
            final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(progressDialog, "Please wait..");
            // Form fields are user id, quiz id and amount; the only caller here passes "250".
            AppConfig.getLoadInterface().spendCoinExtraMatchCall(setRequestBody(user_id), setRequestBody(quiz_id), setRequestBody(amount)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Elimination_response", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getString("status").equals("1")) {
                                // question and qNo still hold what the eliminating answer response
                                // delivered, so the re-entered game continues with that question.
                                if (DataHolder.getQuiz().getTypeOfGame().equals("free") && qNo == 7) {
                                    isBounus = true;
                                    switch (question.getQuizTypeQuestion()) {
                                        case "yes_no":
                                            addFragment(new YesNoFragment(), false);
                                            break;
                                        case "fill_the_blank":
                                            addFragment(new FillUpTheBlankQuestionFragment(), false);
                                            break;
                                        default:
                                            addFragment(new NormalQuestionFragment(), false);
                                            break;
                                    }
                                } else if (!DataHolder.getQuiz().getTypeOfGame().equals("free") && qNo == 7) {
                                    // Same bonus dialog and countdown as in answerCall, reusing
                                    // the static dialog and downtimer fields.
                                    AlertDialog.Builder bld_bonus = new AlertDialog.Builder(HomeActivity.activity);
                                    bld_bonus.setCancelable(false)
                                            .setTitle("Bonus Question?")
                                            .setMessage("Sure wants to use Next question as a Bonus Question? you will get a 2x point if you answers the bonus question correctly If the bonus question is wrong, a 2x point will be deducted.")
                                            .setPositiveButton("Bonus", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    isBounus = true;
                                                    downtimer.cancel();
                                                    dialogInterface.dismiss();
                                                    switch (question.getQuizTypeQuestion()) {
                                                        case "yes_no":
                                                            addFragment(new YesNoFragment(), false);
                                                            break;
                                                        case "fill_the_blank":
                                                            addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                            break;
                                                        default:
                                                            addFragment(new NormalQuestionFragment(), false);
                                                            break;
                                                    }
                                                }
                                            })
                                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    downtimer.cancel();
                                                    isBounus = false;
                                                    dialogInterface.dismiss();

                                                    switch (question.getQuizTypeQuestion()) {
                                                        case "yes_no":
                                                            addFragment(new YesNoFragment(), false);
                                                            break;
                                                        case "fill_the_blank":
                                                            addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                            break;
                                                        default:
                                                            addFragment(new NormalQuestionFragment(), false);

                                                            break;
                                                    }
                                                }
                                            });
                                    dialog = bld_bonus.create();

                                    CountDownTimer bonusTimer = new CountDownTimer(pref.getString("user_type", "").equals("free") ? 7000 : 10000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            Log.e("Bonus_Timer", millisUntilFinished + "");
                                            long seconds = millisUntilFinished / 1000 % 60;
                                            String secondsStr = seconds + "";
                                            if (seconds < 10)
                                                secondsStr = "0" + secondsStr;

                                            dialog.setTitle("Bonus Question?" + "     " + secondsStr);
                                        }

                                        @Override
                                        public void onFinish() {
                                            isBounus = false;
                                            dialog.dismiss();
                                            switch (question.getQuizTypeQuestion()) {
                                                case "yes_no":
                                                    addFragment(new YesNoFragment(), false);
                                                    break;
                                                case "fill_the_blank":
                                                    addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                    break;
                                                default:
                                                    addFragment(new NormalQuestionFragment(), false);

                                                    break;
                                            }
                                        }

                                    };
                                    downtimer = bonusTimer.start();
                                    dialog.show();
                                } else {
                                    switch (question.getQuizTypeQuestion()) {
                                        case "yes_no":
                                            addFragment(new YesNoFragment(), false);
                                            break;
                                        case "fill_the_blank":
                                            addFragment(new FillUpTheBlankQuestionFragment(), false);
                                            break;
                                        default:
                                            addFragment(new NormalQuestionFragment(), false);

                                            break;
                                    }
                                }
                            } else {
                                // A refused payment ends the game the same way as declining
                                // re-entry.
                                AppConfig.showToast(jsonObject.getString("msg"));
                                HomeActivity.addFragment(new PaidResultFragment(), false);

                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            // Parse errors are only logged here, with no toast, and the progress
                            // dialog is still hidden below.
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Placed after all branches so the progress dialog closes on every response;
                    // onFailure closes it too.
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {

            AppConfig.showToast("No internet.");
        }
    }


    /**
     * Fetches a solo free single game's result and opens SingleResultFragment with score, totals
     * and time left; e.g. total_time "100" and total_time_used "62.5" give "37.50". Both time
     * fields must parse as floats.
     */
    public static void resultCall() {
        if (AppConfig.isInternetOn()) {
            AppConfig.getLoadInterface().getresultCall(setRequestBody(pref.getString("user_id", "")), setRequestBody(DataHolder.getQuiz().getId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Result_Response", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getString("status").equals("1")) {

                                // Time left is the difference of the two server strings, formatted
                                // to two decimals in the call below.
                                float total_time_left = Float.parseFloat(jsonObject.getString("total_time")) - Float.parseFloat(jsonObject.getString("total_time_used"));


                                HomeActivity.addFragment(SingleResultFragment.getInstance(jsonObject.getString("score"), jsonObject.getString("total_point"), jsonObject.getString("total_earn_point"), jsonObject.getString("total_minus_point"), jsonObject.getString("total_time"), String.format("%.02f", total_time_left)), false);
                            } else {
                                // A status other than "1" shows the server message and leaves the
                                // user on the quiz screen.
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only logged; no message is shown.
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }

    }

    /**
     * Same as resultCall but for solo free rapid games, with its own endpoint and the same
     * SingleResultFragment.
     */
    public static void getRapidResultCall() {
        if (AppConfig.isInternetOn()) {
            AppConfig.getLoadInterface().getRapidResultCall(setRequestBody(pref.getString("user_id", "")), setRequestBody(DataHolder.getQuiz().getId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Result_Response", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getString("status").equals("1")) {

                                float total_time_left = Float.parseFloat(jsonObject.getString("total_time")) - Float.parseFloat(jsonObject.getString("total_time_used"));


                                HomeActivity.addFragment(SingleResultFragment.getInstance(jsonObject.getString("score"), jsonObject.getString("total_point"), jsonObject.getString("total_earn_point"), jsonObject.getString("total_minus_point"), jsonObject.getString("total_time"), String.format("%.02f", total_time_left)), false);
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();

                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }

    }

    /**
     * Enables the activity's views each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.enableViews(true);
    }

    /**
     * Per-instance first-load flag checked in onCreateView.
     */
    boolean mAlreadyLoaded;

    /**
     * Requests the first question with quiz id, user id, quiz_type, game type, opponentName and
     * user_type. On status "1" it shows either the instruction screen, whose start button installs
     * the question, or the question at once; on refusal it blocks back and shows the server
     * message, whose OK button goes back through the activity.
     */
    private void getFirstQuestion() {
        if (AppConfig.isInternetOn()) {
            AppConfig.getLoadInterface().firstquestionCall(setRequestBody(DataHolder.getQuiz().getId()), setRequestBody(pref.getString("user_id", "")), setRequestBody(quiz_type), setRequestBody(DataHolder.getQuiz().getTypeOfGame()), setRequestBody(opponentName), setRequestBody(pref.getString("user_type", ""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("First_question", res);
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getString("status").equals("1")) {
                                // Allows back again and starts without a bonus.
                                isback = true;
                                isBounus = false;
                                QuestionResponse successRes = new Gson().fromJson(res, QuestionResponse.class);

                                if (quiz_type.equals("rapid")) {
                                    question_ll.setVisibility(View.GONE);
                                } else {
                                    question_ll.setVisibility(View.VISIBLE);
                                }

                                //If instruction is not empty
                                //instruction layout will show
                                if (DataHolder.getQuiz().getInstructionArr().size() > 0) {
                                    // The timer is hidden while instructions show; the start
                                    // button shows it again.
                                    HomeActivity.setTitle("Time Attack!");
                                    HomeActivity.hideTimer();
                                    instruction_ll.setVisibility(View.VISIBLE);
                                    quiz_LL.setVisibility(View.GONE);


                                    // successRes is held by this listener, and question, qNo and
                                    // life_line_taken are installed only on the tap, so they keep
                                    // earlier values while the instructions are on screen.
                                    start.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            instruction_ll.setVisibility(View.GONE);
                                            quiz_LL.setVisibility(View.VISIBLE);

                                            if (!opponentName.equals("")) {
                                                opponent_ll.setVisibility(View.VISIBLE);
                                                opponent_score.setText(successRes.getOpponent_score());
                                                // An empty user score shows as "0.00" on this path
                                                // only; the other paths show the string as given.
                                                if (AppConfig.setStringNullBlank(successRes.getUser_score()).equals("")) {
                                                    user_score.setText("0.00");
                                                } else {
                                                    user_score.setText(AppConfig.setStringNullBlank(successRes.getUser_score()));
                                                }

                                                Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(opponentImage)).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        opponent_image.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadFailed(Drawable errorDrawable) {
                                                        super.onLoadFailed(errorDrawable);
                                                        opponent_image.setImageResource(R.drawable.default_profile);

                                                    }
                                                });
                                                Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(App.pref.getString(Constant.USER_IMAGE, ""))).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        user_image.setImageBitmap(resource);

                                                    }

                                                    @Override
                                                    public void onLoadFailed(Drawable errorDrawable) {
                                                        super.onLoadFailed(errorDrawable);
                                                        user_image.setImageResource(R.drawable.default_profile);
                                                    }
                                                });
                                            } else {
                                                opponent_ll.setVisibility(View.GONE);
                                            }

                                            //making this value true
                                            //so this layout will only load one time
                                            isquizLayout = true;
                                            // Installed before the child fragment is added, so the
                                            // switch below and the next answerCall see this
                                            // question.
                                            question = successRes.getAllrecord();
                                            qNo = successRes.getQuestionNo();
                                            life_line_taken = successRes.getLife_line_taken();

                                            isAnswer = true;

                                            HomeActivity.showTimer();

                                            HomeActivity.setTitle("Round 1/2");
                                            helpLineTv.setText("0");
                                            // yes_no and fill_the_blank get their own fragments;
                                            // any other type uses NormalQuestionFragment.
                                            switch (question.getQuizTypeQuestion()) {
                                                case "yes_no":
                                                    addFragment(new YesNoFragment(), false);

                                                    break;
                                                case "fill_the_blank":
                                                    addFragment(new FillUpTheBlankQuestionFragment(), false);

                                                    break;
                                                default:
                                                    addFragment(new NormalQuestionFragment(), false);

                                                    break;
                                            }
                                        }
                                    });


                                } else {
                                    // Without instructions the quiz screen and question appear at
                                    // once, with the same setup the start button's handler
                                    // performs.
                                    instruction_ll.setVisibility(View.GONE);
                                    quiz_LL.setVisibility(View.VISIBLE);

                                    if (!opponentName.equals("")) {
                                        opponent_ll.setVisibility(View.VISIBLE);
                                        opponent_score.setText(successRes.getOpponent_score());
                                        user_score.setText(successRes.getUser_score());

                                        Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(opponentImage)).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                opponent_image.setImageBitmap(resource);

                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                opponent_image.setImageResource(R.drawable.default_profile);
                                            }
                                        });

                                        Glide.with(HomeActivity.activity).asBitmap().load(Constant.Image_URL + setStringNullBlank(App.pref.getString(Constant.USER_IMAGE, ""))).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                user_image.setImageBitmap(resource);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                user_image.setImageResource(R.drawable.default_profile);

                                            }
                                        });
                                    } else {
                                        opponent_ll.setVisibility(View.GONE);
                                    }

                                    question = successRes.getAllrecord();
                                    qNo = successRes.getQuestionNo();
                                    life_line_taken = successRes.getLife_line_taken();
                                    isAnswer = true;
                                    // Set here too, so a rebuilt view shows the quiz screen rather
                                    // than instructions.
                                    isquizLayout = true;

                                    HomeActivity.showTimer();

                                    HomeActivity.setTitle("Round 1/2");
                                    helpLineTv.setText("0");

                                    switch (question.getQuizTypeQuestion()) {
                                        case "yes_no":
                                            addFragment(new YesNoFragment(), false);

                                            break;
                                        case "fill_the_blank":
                                            addFragment(new FillUpTheBlankQuestionFragment(), false);

                                            break;
                                        default:
                                            addFragment(new NormalQuestionFragment(), false);

                                            break;
                                    }
                                }
                            } else {
                                // Blocks back through onBackPressed while the refusal dialog is
                                // open; the OK button then triggers the activity's back action
                                // itself.
                                isback = false;
                                new AlertDialog.Builder(HomeActivity.activity)
                                        .setTitle("Oops!")
                                        .setMessage(jsonObject.getString("msg"))
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                HomeActivity.activity.onBackPressed();
                                            }
                                        })
                                        .show();


                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            // Parse errors are only logged; the screen stays as it was with no
                            // message.
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.showToast("Something went wrong");
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }

    }

    /**
     * This and the other logging callbacks below only write a log line and change no state.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("OnAttached", "true");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("onDetach", "true");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("onStart", "true");

    }

    /**
     * Stops the question timer whenever the fragment pauses, keeping timeLeft; nothing in this
     * class calls timerResume, so restarting is left to other callers.
     */
    @Override
    public void onPause() {
        super.onPause();
        timerPause();
        Log.e("onPause", "true");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onStop", "true");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "true");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("onDestroyView", "true");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("onActivityCreated", "true");
    }
}
