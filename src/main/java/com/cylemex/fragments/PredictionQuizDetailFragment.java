/*
 * Fills the detail card from DataHolder's quiz in onCreateView and runs a one-second countdown to
 * the game end. A join tap sets joinClick and starts a chain of calls: checkLiveCall, then on
 * success bookQuizCall, then the join that fits the game type. The paid path may leave for
 * PaymentActivity, after which HomeActivity calls the static joinWalletGameCall. That call and the
 * coin join share joinCallback, which sends the user to the ad screen or back. A server refusal,
 * an HTTP error or a request failure in checkLiveCall or bookQuizCall clears joinClick.
 */
package com.cylemex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the prediction quiz held in DataHolder and counts down to its end. Join first asks the
 * server whether the prediction is live, then books a seat and joins as a paid or coin game does;
 * a joined user goes through the ad screen straight into the prediction quiz.
 */
public class PredictionQuizDetailFragment extends Fragment {

    /**
     * Detail card fields, each set once in onCreateView, except timrRemainingTv, which the
     * countdown rewrites on every tick.
     */
    private TextView nameTv, prizeTv, startTv, timrRemainingTv, entryTv, winnerTv, slotTv, slotRemainingTv;
    /**
     * Created only when the game end is still ahead; it stays null otherwise.
     */
    CountDownTimer countDownTimer;
    /**
     * False at the start, and true while a join chain is in progress.
     */
    boolean joinClick;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public PredictionQuizDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_prediction_quiz_detail, container, false);

        nameTv = view.findViewById(R.id.name_tv);
        prizeTv = view.findViewById(R.id.price_tv);
        startTv = view.findViewById(R.id.start_tv);
        timrRemainingTv = view.findViewById(R.id.time_remaining_tv);
        entryTv = view.findViewById(R.id.entry_fee_tv);
        winnerTv = view.findViewById(R.id.winners_tv);
        slotTv = view.findViewById(R.id.slot_tv);
        slotRemainingTv = view.findViewById(R.id.slot_remaining_tv);

        // The quiz timer is not shown on the detail screen.
        HomeActivity.hideTimer();
        nameTv.setText(DataHolder.getQuiz().getQuizName());

        // "paid" shows a rupee amount and "paid_coin" a coin amount, for the prize and the entry
        // fee alike. Any other type is free and shows "0" with no icon.
        if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
            // The prize and the entry fee both show getPaidAmount, so the card shows the same
            // figure twice.
            prizeTv.setText(DataHolder.getQuiz().getPaidAmount());
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);
            entryTv.setText(DataHolder.getQuiz().getPaidAmount());
            entryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);

        } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
            prizeTv.setText(DataHolder.getQuiz().getPaidAmount() + " Coins");
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);
            entryTv.setText(DataHolder.getQuiz().getPaidAmount() + " Coins");
            entryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);

        } else {
            prizeTv.setText("0");
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            entryTv.setText("0");
            entryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The start time is shown reformatted, while the countdown below uses the end time.
        startTv.setText(String.format("Start Time : %s", AppConfig.changeDateInMonth(DataHolder.getQuiz().getGameStart())));

        // A prediction can be joined while it is live, so the countdown runs to the game end, as
        // the prediction row shows it. Once the end has passed the join button is disabled.
        long diff = AppConfig.getTimeMillis(DataHolder.getQuiz().getGameEnd()) - Calendar.getInstance().getTime().getTime();
        if (diff < 0) {
            timrRemainingTv.setText("Time Remaining: 00:00:00");
            view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent_disable);
            view.findViewById(R.id.join).setEnabled(false);

        } else {
            // Ticks every 1000 ms for diff milliseconds. onFinish then disables join the same way
            // the expired branch does.
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // AppConfig.splitToComponentTimes turns the remaining milliseconds into the
                    // displayed time.
                    timrRemainingTv.setText(String.format("Time Remaining: \n%s", AppConfig.splitToComponentTimes(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    timrRemainingTv.setText("Time Remaining: 00:00:00");
                    view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent_disable);
                    view.findViewById(R.id.join).setEnabled(false);
                }
            }.start();
        }

        winnerTv.setText(DataHolder.getQuiz().getNoOfWinner());
        slotTv.setText(String.format("Total Slots : %s", DataHolder.getQuiz().getNoOfSlot()));
        // The remaining slot count goes through AppConfig.setStringNullOrBlank before display; the
        // total slots and the winners are shown as received.
        slotRemainingTv.setText(String.format("Slots Remaining : %s ", AppConfig.setStringNullOrBlank(DataHolder.getQuiz().getRemainingSlot())));

        view.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while a request is pending; every refusal sets it back.
                if (!joinClick) {
                    // The game id and the user id are read now and carried through the whole
                    // chain.
                    checkLiveCall(DataHolder.getQuiz().getId(), App.pref.getString("user_id", ""));
                    // Set right after enqueueing. Retrofit on Android runs callbacks later on the
                    // main thread, so no callback can clear the flag before this line.
                    joinClick = true;
                }
            }
        });

        return view;
    }

    /**
     * Asks whether the prediction is live. Only a live prediction is booked; otherwise the
     * server's message is shown and join works again.
     */
    private void checkLiveCall(final String game_id, final String user_id) {
        if (AppConfig.isInternetOn()) {

            // Only the game id is sent; the server decides whether the prediction is live.
            AppConfig.getLoadInterface().checkCall(AppConfig.setRequestBody(game_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jStr = response.body().string();
                            Log.e("Check_Response", jStr);

                            JSONObject object = new JSONObject(jStr);
                            if (object.getString("status").equals("1")) {
                                // joinClick stays true while booking runs, so taps remain blocked.
                                bookQuizCall(game_id, user_id);
                            } else {
                                AppConfig.showToast(object.getString("msg"));
                                joinClick = false;
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            joinClick = false;
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                        joinClick = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure also frees the button, without a toast.
                    joinClick = false;
                    t.printStackTrace();
                }
            });

        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Books a seat, then joins by the game type: from the wallet, or through PaymentActivity for
     * the shortfall, for "paid"; with coins for "paid_coin"; a free prediction needs no more.
     */
    private void bookQuizCall(String game_id, String user_id) {
        if (AppConfig.isInternetOn()) {

            AppConfig.getLoadInterface().bookPaidGameCall(
                    AppConfig.setRequestBody(user_id),
                    AppConfig.setRequestBody(game_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jStr = response.body().string();
                            Log.e("Book_Response", jStr);

                            JSONObject object = new JSONObject(jStr);
                            // A successful booking shows the server's msg before the join for the
                            // game type starts.
                            if (object.getString("status").equals("1")) {

                                AppConfig.showToast(object.getString("msg"));

                                if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {

                                    // Wallet balance and fee are parsed as whole numbers, and an
                                    // equal balance is enough. A balance of 50 against a fee of 50
                                    // joins from the wallet; 30 against 50 opens payment for 20.
                                    if (Integer.parseInt(App.pref.getString(Constant.WalletBalance, "")) >= Integer.parseInt(DataHolder.getQuiz().getPaidAmount())) {
                                        joinWalletGameCall();

                                    } else {
                                        // Only the shortfall is charged; HomeActivity credits it
                                        // and then joins through joinWalletGameCall.
                                        int amount = Integer.parseInt(DataHolder.getQuiz().getPaidAmount()) - Integer.parseInt(App.pref.getString(Constant.WalletBalance, ""));
                                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                        intent.putExtra("type", "Prediction Game");
                                        intent.putExtra("amount", String.valueOf(amount));
                                        intent.putExtra("mobile", App.pref.getString(Constant.phone_no, ""));
                                        intent.putExtra("name", App.pref.getString("full_name", ""));
                                        // Started on the activity with request code 1, so the
                                        // payment result is delivered to HomeActivity, not to this
                                        // fragment.
                                        getActivity().startActivityForResult(intent, 1);
                                    }

                                } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {

                                    // The coin join sends the user id, type, amount and game id,
                                    // without the quiz name that the wallet join adds. Its answer
                                    // goes to joinCallback.
                                    AppConfig.getLoadInterface().joinPaidGameCall(
                                            AppConfig.setRequestBody(user_id),
                                            AppConfig.setRequestBody(DataHolder.getQuiz().getTypeOfGame()),
                                            AppConfig.setRequestBody(DataHolder.getQuiz().getPaidAmount()),
                                            AppConfig.setRequestBody(game_id)).enqueue(joinCallback());

                                } else {

                                    // A free prediction sends no join request: the booking alone
                                    // admits the user, and ok opens the ad screen.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Join Quiz!")
                                            .setMessage("Successfully join the Quiz.")
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    HomeActivity.addFragment(new FullScreenAdMobFragment(), false);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                // A refused booking shows msg and frees the join button.
                                AppConfig.showToast(object.getString("msg"));
                                joinClick = false;
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            joinClick = false;
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                        joinClick = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    joinClick = false;
                    t.printStackTrace();
                }
            });

        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Joins the current prediction quiz with the wallet balance. It is static and takes every
     * value from prefs and DataHolder, so HomeActivity can call it once a payment is credited.
     */
    public static void joinWalletGameCall() {
        if (AppConfig.isInternetOn()) {

            // Sends five parts: user id, game type, fee, quiz id and quiz name, all read at call
            // time.
            AppConfig.getLoadInterface().joinPaidGameCall(
                    AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getTypeOfGame()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getPaidAmount()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getQuizName())).enqueue(joinCallback());

        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * The wallet join and the coin join answer alike. Status "1" goes through the ad screen to
     * the prediction quiz (FullScreenAdMobFragment without arguments); any other status shows the
     * server's message and leaves the screen. The dialogs are built on HomeActivity.activity
     * because the wallet join has no fragment.
     */
    private static Callback<ResponseBody> joinCallback() {
        // A new callback is built for each request.
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jStr = response.body().string();
                        Log.e("Join_Response", jStr);

                        // Declared final so the dialog's click listener can read the status after
                        // the user taps ok.
                        final JSONObject object = new JSONObject(jStr);
                        new AlertDialog.Builder(HomeActivity.activity)
                                .setTitle("Join Quiz!")
                                .setMessage(object.getString("msg"))
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // A missing status counts as a refusal and takes the back
                                        // path.
                                        if (object.optString("status").equals("1")) {
                                            HomeActivity.addFragment(new FullScreenAdMobFragment(), false);
                                        } else {
                                            // Leaves the detail screen through the activity's back
                                            // handling.
                                            HomeActivity.activity.onBackPressed();
                                        }
                                    }
                                })
                                .show();

                    } catch (IOException | JSONException e) {
                        // A read or parse error shows no dialog, so the user stays on the current
                        // screen.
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
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the title and redoes the header setup each time the screen returns.
        HomeActivity.setTitle("");
        HomeActivity.enableViews(true);
    }
}
