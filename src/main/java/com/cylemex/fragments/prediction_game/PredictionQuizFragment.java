/*
 * Runs a timed prediction quiz inside this fragment's child container. onCreateView binds the
 * views into static fields and asks the server for the first question. It then either shows an
 * instruction list with a start button or shows the question right away, and starts a 120-second
 * countdown. Each answerCall sends the held answer and gets the next question, colours the
 * progress markers up to its number, and swaps in a child fragment chosen by question type. A
 * non-"1" status, or the countdown running out, leads to completePredictionGameCall and its
 * finished dialog. Game state sits in static fields that static methods and code outside an
 * instance can use, and onPause/onResume stop and restart the countdown from the seconds left.
 */
package com.cylemex.fragments.prediction_game;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.InstructionArrAdapter;
import com.cylemex.dto.PredictQuestion;
import com.cylemex.dto.PredictResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.DataHolder;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredictionQuizFragment extends Fragment {

    /**
     * Question number from the server's latest reply. It is sent back with each answer and picks
     * how many progress markers answerCall colours.
     */
    public static int qNo;
    /**
     * The countdown started most recently. startTimer replaces it on every call, so cancel here
     * stops only the latest one.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Value returned by onBackPressed. onCreateView sets it to true for each new game, and the
     * finished dialog's ok button sets it to false.
     */
    static boolean isBack = true;
    /**
     * Seconds left on the quiz timer; 0 before a game's timer starts and once the game is over.
     */
    static double timer = 0;
    /**
     * Current question, replaced by the record in each successful server reply. answerCall sends
     * its id and question type.
     */
    public static PredictQuestion question = new PredictQuestion();
    /**
     * Answer text that answerCall sends. This class only clears it to "" each time a new question
     * is shown.
     */
    public static String ans;
    /**
     * Set to true whenever a new question is shown, and to false when the countdown finishes.
     */
    public static boolean isAnswer;
    /**
     * Static so that the static answerCall can show question_ll without a fragment instance.
     */
    static LinearLayout instruction_ll, question_ll;
    /**
     * Child fragment manager, set in onCreateView. addFragment and clearFragmentStack use it, so
     * they need onCreateView to have run first.
     */
    private static FragmentManager fm;
    FrameLayout containerFL;
    TextView start;
    TextView question_cont;
    TextView level;
    TextView name;
    /**
     * Progress markers one to seven. answerCall colours them in order up to the current question
     * number.
     */
    static View one;
    static View two;
    static View three;
    static View four;
    static View five;
    static View six;
    static View seven;
    /**
     * Connecting lines between the markers; line n is coloured together with marker n+1.
     */
    static View oneLine;
    static View twoLine;
    static View threeLine;
    static View fourLine;
    static View fiveLine;
    static View sixLine;
    /**
     * Per-instance flag, so binding, the first-question request and the header texts run at most
     * once for this instance.
     */
    boolean mAlreadyLoaded;

    public PredictionQuizFragment() {
        // Required empty public constructor
    }

    /**
     * True until the finished dialog's ok button is pressed, after which it is false.
     */
    public boolean onBackPressed() {
        return isBack;
    }

    /*
    Add fragment in container
     */
    public static void addFragment(Fragment fragment, boolean addToBackStack) {
        // replace, so the container holds one question fragment at a time. Every call in this
        // class passes false for addToBackStack, so back does not step through earlier questions.
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, "");
        if (addToBackStack)
            ft.addToBackStack(null);
        // A reply may arrive after the app has gone to the background and its state was saved.
        ft.commitAllowingStateLoss();
    }

    /*
    Clear the back stack of the container
    */
    public static void clearFragmentStack() {
        // Runs the pop at once rather than scheduling it for later.
        fm.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * time is in milliseconds, with a tick about every 100 ms. For example, startTimer(120000)
     * starts near 120.00 seconds. A new timer is created on each call without cancelling the old
     * one; timerResume calls timerPause first for that reason.
     */
    public static void startTimer(int time) {
        countDownTimer = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
                // Milliseconds to seconds, kept as a double; for example, 95430 ms left gives
                // 95.43.
                timer = (double) millisUntilFinished / 1000;
                System.out.println("Question Timer:  " + timer);
                // Shown with two decimals, formatted in the device's default locale.
                HomeActivity.setTimer((String.format("%.2f", timer)));
            }

            public void onFinish() {
                // Time ran out. Setting timer to 0 keeps timerResume from starting it again, then
                // the game is completed.
                isAnswer = false;
                timer = 0;
                HomeActivity.setTimer((String.format("%.2f", timer)));
                completePredictionGameCall();
            }
        };
        countDownTimer.start();
    }

    /*
    Send Answer to server on each question
    */
    public static void answerCall() {
        // With no connection, the answer is not sent, only a toast is shown, and the countdown
        // keeps running.
        if (AppConfig.isInternetOn()) {
            // Sends the user id, quiz id, question id, question type, the held answer, game type
            // and current question number. Each value is wrapped by AppConfig.setRequestBody.
            AppConfig.getLoadInterface().PredictionAnswerCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")), AppConfig.setRequestBody(DataHolder.getQuiz().getId()), AppConfig.setRequestBody(question.getId()), AppConfig.setRequestBody(question.getQuizTypeQuestion()), AppConfig.setRequestBody(ans), AppConfig.setRequestBody(String.valueOf(DataHolder.getQuiz().getTypeOfGame())), AppConfig.setRequestBody(String.valueOf(qNo))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply only shows a toast, so the current question stays on screen.
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once, so it is kept as a string and used
                            // both for the status check and for the Gson parse.
                            String res = response.body().string();
                            Log.e("Answer_Response", res);
                            JSONObject object = new JSONObject(res);
                            // Status "1" carries the next question. Any other status ends the
                            // game: the timer is cancelled, then completion is requested.
                            if (object.getString("status").equals("1")) {
                                PredictResponse successRes = new Gson().fromJson(res, PredictResponse.class);
                                question = successRes.getAllrecord();
                                qNo = successRes.getQuestionNo();
                                // Made visible here in case it was hidden while the instructions
                                // were showing.
                                question_ll.setVisibility(View.VISIBLE);
                                // Colours markers 1 through qNo and the lines between them. For
                                // example, qNo 3 colours one, two and three plus oneLine and
                                // twoLine. Values outside 1 to 7 change nothing, and nothing here
                                // resets earlier colours.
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
                                }
                                // The new question starts with no answer and accepts one.
                                ans = "";
                                isAnswer = true;
                                // "yes_no" gets the yes/no percentages, and "fill_the_blank" gets
                                // a fragment with no arguments. Any other type gets the four
                                // option percentages.
                                switch (question.getQuizTypeQuestion()) {
                                    case "yes_no":
                                        addFragment(YesNoFragment.newInstance(successRes.getYes_percentage(), successRes.getNo_percentage()), false);
                                        break;
                                    case "fill_the_blank":
                                        addFragment(new FillUpTheBlankQuestionFragment(), false);
                                        break;
                                    default:
                                        addFragment(NormalQuestionFragment.newInstance(successRes.getOption1_percentage(), successRes.getOption2_percentage(), successRes.getOption3_percentage(), successRes.getOption4_percentage()), false);
                                        break;
                                }
                            } else {
                                // Cancelled first so the countdown's onFinish does not request
                                // completion a second time.
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                                completePredictionGameCall();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        AppConfig.showToast("Something went wrong");
                }

                // A network failure is only logged, with no retry. The countdown still runs, and
                // its onFinish will complete the game.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else
            AppConfig.showToast("No internet.");

    }

    /*
    Tell the server the prediction game is complete and show the finished dialog
     */
    public static void completePredictionGameCall() {
        // With no connection, only a toast is shown and the countdown is not stopped.
        if (AppConfig.isInternetOn()) {
            // Sends only the user id and the quiz id.
            AppConfig.getLoadInterface().conpletePredictionGameCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")), AppConfig.setRequestBody(DataHolder.getQuiz().getId())
            ).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Complete_p_Response", res);
                            JSONObject object = new JSONObject(res);
                            // Only status "1" shows the dialog. Other statuses show nothing,
                            // though the timer is still cancelled below.
                            if (object.getString("status").equals("1")) {
                                // Uses the activity held by HomeActivity, since this static method
                                // has no fragment of its own. The dialog is not cancelable, so
                                // only ok closes it.
                                new AlertDialog.Builder(HomeActivity.activity)
                                        .setCancelable(false)
                                        .setTitle("Finished")
                                        .setMessage("Your Answer is submitted successfully you will notify when Result will be Declared.")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                // Set before the activity's back handling runs, so
                                                // this fragment's onBackPressed returns false during
                                                // it.
                                                isBack = false;
                                                HomeActivity.activity.onBackPressed();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        AppConfig.showToast("Something went wrong");
                    // Runs after any response, successful or not, and ends the game's time, so a
                    // resume does not start it again. Timeouts, failures and no connection leave
                    // the timer running.
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    timer = 0;
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();

                }
            });
        } else
            AppConfig.showToast("No internet.");
    }

    /**
     * cancel stops the timer; timer keeps the seconds left for timerResume.
     */
    public static void timerPause() {
        // Does nothing if no countdown has been started yet.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Starts the timer again with the seconds left, while a game's time is running.
     */
    public static void timerResume() {
        // Cancels first so two countdowns never tick at once. For example, a pause at 47.3 seconds
        // resumes as startTimer(47300). The int cast drops any fraction of a millisecond.
        timerPause();
        if (timer > 0)
            startTimer((int) (timer * 1000));
    }

    /**
     * Each time the fragment comes to the foreground, HomeActivity.enableViews(true) is called and
     * the countdown is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.enableViews(true);
        timerResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated on every call, but the views are bound only on the first load below.
        final View v = inflater.inflate(R.layout.fragment_prediction_quiz, container, false);
        // Runs only for a fresh instance that has not loaded before.
        if (savedInstanceState == null && !mAlreadyLoaded) {
            mAlreadyLoaded = true;
            // A new game asks again before it is left, also after an earlier game has finished.
            isBack = true;
            // Reset so that the onResume after this creation does not restart seconds left over
            // from an earlier game.
            timer = 0;
            // Child manager, so question fragments are placed in this fragment's own container.
            fm = getChildFragmentManager();
            instruction_ll = (LinearLayout) v.findViewById(R.id.instruction_ll);
            containerFL = (FrameLayout) v.findViewById(R.id.container);
            start = (TextView) v.findViewById(R.id.start);
            question_cont = (TextView) v.findViewById(R.id.question);
            level = (TextView) v.findViewById(R.id.level);
            name = (TextView) v.findViewById(R.id.name);

            question_ll = (LinearLayout) v.findViewById(R.id.question_ll);
            one = v.findViewById(R.id.one);
            two = v.findViewById(R.id.two);
            three = v.findViewById(R.id.three);
            four = v.findViewById(R.id.four);
            five = v.findViewById(R.id.five);
            six = v.findViewById(R.id.six);
            seven = v.findViewById(R.id.seven);

            oneLine = v.findViewById(R.id.one_line);
            twoLine = v.findViewById(R.id.two_line);
            threeLine = v.findViewById(R.id.three_line);
            fourLine = v.findViewById(R.id.four_line);
            fiveLine = v.findViewById(R.id.five_line);
            sixLine = v.findViewById(R.id.six_line);

            // getFirstQuestion is asynchronous, so the header texts below are set before its reply
            // arrives.
            HomeActivity.showTimer();
            getFirstQuestion();

            question_cont.setText(AppConfig.setStringNullBlank(DataHolder.getQuiz().getTotalQuizQuestion()));
            level.setText(AppConfig.setStringNullBlank(DataHolder.getQuiz().getPaidAmount()));
            name.setText(AppConfig.setStringNullBlank(DataHolder.getQuiz().getQuizName()));

            // The game type decides the level text and icon: "paid" shows the amount with a rupee
            // icon, and "paid_coin" shows it with a coins icon. Any other type shows "0" with no
            // icon. This overrides the text set just above.
            if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
                level.setText(DataHolder.getQuiz().getPaidAmount());
                level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);
            } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
                level.setText(DataHolder.getQuiz().getPaidAmount());
                level.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
            } else {
                level.setText("0");
                level.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Vertical list of the quiz's instructions. It stays hidden unless getFirstQuestion
            // shows instruction_ll.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            InstructionArrAdapter adapter = new InstructionArrAdapter(getActivity(), DataHolder.getQuiz().getInstructionArr());
            recyclerView.setAdapter(adapter);
        }
        return v;
    }

    /*
    Load the first question; show the instructions first when the quiz has any,
    otherwise start the quiz right away. A non-live quiz shows a dialog instead.
    */
    private void getFirstQuestion() {
        // With no connection, only a toast is shown; no question loads and no countdown starts.
        if (AppConfig.isInternetOn()) {
            // Sends the quiz id, user id, the literal "prediction", the game type and the stored
            // user type.
            AppConfig.getLoadInterface().PredictionFirstquestionCall(AppConfig.setRequestBody(DataHolder.getQuiz().getId()), AppConfig.setRequestBody(App.pref.getString("user_id", "")), AppConfig.setRequestBody("prediction"), AppConfig.setRequestBody(DataHolder.getQuiz().getTypeOfGame()), AppConfig.setRequestBody(App.pref.getString("user_type", ""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The screen was left before the reply: no question and no dialog.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("First_question", res);
                            JSONObject object = new JSONObject(res);
                            // Status "1" means the quiz is live and the reply holds the first
                            // question.
                            if (object.getString("status").equals("1")) {
                                // final so the start button's click listener can read it later.
                                final PredictResponse successRes = new Gson().fromJson(res, PredictResponse.class);

                                // With instructions, the question is applied and the countdown
                                // started only when start is tapped. Until then, timer stays 0, so
                                // a pause and resume before the tap starts nothing.
                                if (DataHolder.getQuiz().getInstructionArr().size() > 0) {
                                    HomeActivity.setTitle("Time Attack!");
                                    HomeActivity.hideTimer();
                                    instruction_ll.setVisibility(View.VISIBLE);
                                    containerFL.setVisibility(View.GONE);
                                    question_ll.setVisibility(View.GONE);
                                    start.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            instruction_ll.setVisibility(View.GONE);
                                            containerFL.setVisibility(View.VISIBLE);
                                            question_ll.setVisibility(View.VISIBLE);
                                            question = successRes.getAllrecord();
                                            qNo = successRes.getQuestionNo();
                                            ans = "";
                                            HomeActivity.setTitle("Prediction Quiz");
                                            HomeActivity.showTimer();
                                            // 120000 ms, so 120 seconds for the whole game.
                                            // answerCall does not restart it for later questions.
                                            startTimer(120000);
                                            isAnswer = true;
                                            switch (question.getQuizTypeQuestion()) {
                                                case "yes_no":
                                                    addFragment(YesNoFragment.newInstance(successRes.getYes_percentage(), successRes.getNo_percentage()), false);

                                                    break;
                                                case "fill_the_blank":
                                                    addFragment(new FillUpTheBlankQuestionFragment(), false);
                                                    break;
                                                default:
                                                    addFragment(NormalQuestionFragment.newInstance(successRes.getOption1_percentage(), successRes.getOption2_percentage(), successRes.getOption3_percentage(), successRes.getOption4_percentage()), false);

                                                    break;
                                            }
                                        }
                                    });
                                } else {
                                    // Without instructions, the same steps as the start button run
                                    // at once.
                                    instruction_ll.setVisibility(View.GONE);
                                    containerFL.setVisibility(View.VISIBLE);
                                    question_ll.setVisibility(View.VISIBLE);
                                    question = successRes.getAllrecord();
                                    qNo = successRes.getQuestionNo();
                                    ans = "";
                                    startTimer(120000);
                                    HomeActivity.setTitle("Prediction Quiz");
                                    HomeActivity.showTimer();
                                    isAnswer = true;

                                    switch (question.getQuizTypeQuestion()) {
                                        case "yes_no":
                                            addFragment(YesNoFragment.newInstance(successRes.getYes_percentage(), successRes.getNo_percentage()), false);

                                            break;
                                        case "fill_the_blank":
                                            addFragment(new FillUpTheBlankQuestionFragment(), false);
                                            break;
                                        default:
                                            addFragment(NormalQuestionFragment.newInstance(successRes.getOption1_percentage(), successRes.getOption2_percentage(), successRes.getOption3_percentage(), successRes.getOption4_percentage()), false);

                                            break;
                                    }
                                }
                            } else {
                                // Any other status means the quiz is not live. The dialog's ok
                                // button leaves the screen through the activity's back handling.
                                new android.support.v7.app.AlertDialog.Builder(getActivity())
                                        .setTitle("Oops Time up!")
                                        .setMessage(DataHolder.getQuiz().getQuizName() + " is not Live Now!, Try for new Live game later.")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                getActivity().onBackPressed();
                                            }
                                        })
                                        .show();

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        AppConfig.showToast("Something went wrong");
                }

                // A network failure is only logged, with no retry and no countdown started.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks and the timeout completion call while the fragment is not in the foreground;
        // onResume starts them again with the time left.
        timerPause();
    }
}
