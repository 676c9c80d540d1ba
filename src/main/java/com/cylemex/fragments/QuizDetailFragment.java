/*
 * Shows the quiz held in DataHolder, counts down to its start, and lets the user join it and later
 * play it. onCreateView fills every view from DataHolder.getQuiz() and starts a CountDownTimer
 * whose ticks and finish switch the join and play buttons on or off by the quiz's join status. A
 * join tap calls bookQuizCall; on a status "1" reply it branches by game type: "paid" joins from
 * the wallet through joinWalletGameCall or opens PaymentActivity for the shortfall, "paid_coin"
 * calls joinCoinNoInvestGameCall, and any other type shows a confirmation. The click handler and
 * the instance callbacks share joinClick to block repeat join requests until a failure clears it,
 * and onDestroyView cancels the timer.
 */
package com.cylemex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.adapters.RankingSchemeAdapter;
import com.cylemex.dialogs.HowToPlayVideoDialog;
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

public class QuizDetailFragment extends Fragment{

    /**
     * View references bound in onCreateView. The timer and click handlers write to them later, so
     * they belong to the current view only.
     */
    private TextView totalTimeTv, nameTv, prizeTv, startTv, timrRemainingTv, entryTv, winnerTv, slotTv, slotRemainingTv, joinTv;
    /**
     * Set only when the start time is still ahead. Otherwise it stays null, which is why
     * onDestroyView checks it before cancelling.
     */
    CountDownTimer countDownTimer;
    /**
     * True while a booking request is in flight or after one succeeded. Every failure path in
     * bookQuizCall and joinCoinNoInvestGameCall sets it back to false so the join button can be
     * tried again.
     */
    boolean joinClick;

    /**
     * Fragments must keep a public no-argument constructor so the framework can re-create them
     * after a configuration change or process restart.
     */
    public QuizDetailFragment() {

    }

    /**
     * Reads the quiz from DataHolder on each access, so that quiz must be set before this view is
     * created. getTypeOfGame(), getGameStart() and getUserJoinStatus() must return non-null values
     * for the comparisons here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_quiz_detail, container, false);

        totalTimeTv = view.findViewById(R.id.total_time_tv);
        nameTv = view.findViewById(R.id.name_tv);
        prizeTv = view.findViewById(R.id.price_tv);
        joinTv = view.findViewById(R.id.join_tv);
        startTv = view.findViewById(R.id.start_tv);
        timrRemainingTv = view.findViewById(R.id.time_remaining_tv);

        entryTv = view.findViewById(R.id.entry_fee_tv);
        winnerTv = view.findViewById(R.id.winners_tv);
        slotTv = view.findViewById(R.id.slot_tv);
        slotRemainingTv = view.findViewById(R.id.slot_remaining_tv);

        HomeActivity.hideTimer();
        joinTv.setVisibility(View.VISIBLE);
        view.findViewById(R.id.how_to_play_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HowToPlayVideoDialog(getActivity()).show();
            }
        });



        // The total time shown is fixed at 120 seconds and does not come from the quiz.
        totalTimeTv.setText(String.format("Total Time : %s sec", "120"));
        nameTv.setText(DataHolder.getQuiz().getQuizName());

        // "paid" shows the amount with a rupee icon, "paid_coin" appends " Coins" with a coin
        // icon, and any other type shows "0" with no icon, because a resource id of 0 removes the
        // drawable. The entry fee and the ranking dialog repeat the same three-way rule.
        if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
            prizeTv.setText(DataHolder.getQuiz().getPaidAmount());
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);

        } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
            prizeTv.setText(DataHolder.getQuiz().getPaidAmount() + " Coins");
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);

        } else {
            prizeTv.setText("0");
            prizeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        startTv.setText(String.format("Start Time : %s", AppConfig.changeDateInMonth(DataHolder.getQuiz().getGameStart())));
        joinTv.setText(String.format("Join Time : %s to %s", AppConfig.changeDateInMonth(DataHolder.getQuiz().getJoinTime()), AppConfig.changeDateInMonth(DataHolder.getQuiz().getGameStart())));

        // Milliseconds from now until the game starts. For example, a start of 10:00:00 read at
        // 09:58:30 gives 90000. A negative value means the game has already begun.
        long diff = AppConfig.getTimeMillis(DataHolder.getQuiz().getGameStart()) - Calendar.getInstance().getTime().getTime();
        // Once the start has passed, nothing counts down: both buttons are disabled and greyed,
        // and no timer is created.
        if (diff < 0) {
            timrRemainingTv.setText("Time Remaining: 00:00:00");

            view.findViewById(R.id.play_now_tv).setBackgroundResource(R.drawable.button_accent_disable);
            view.findViewById(R.id.play_now_tv).setEnabled(false);

            view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent_disable);
            view.findViewById(R.id.join).setEnabled(false);

        } else {
            // Ticks about every 1000 ms until diff runs out, then calls onFinish once. The
            // callbacks run on the main thread, so they may touch the views directly.
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timrRemainingTv.setText(String.format("Time Remaining: \n%s", AppConfig.splitToComponentTimes(millisUntilFinished)));

                    // The join status is read again on every tick, so a change to it in DataHolder
                    // shows on the join button within about a second.
                    if (DataHolder.getQuiz().getUserJoinStatus().equals("1")) {
                        view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent_disable);
                        view.findViewById(R.id.join).setEnabled(false);

                    } else {
                        view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent);
                        view.findViewById(R.id.join).setEnabled(true);
                    }

                    // Play stays disabled for the whole countdown; only onFinish can enable it.
                    view.findViewById(R.id.play_now_tv).setBackgroundResource(R.drawable.button_accent_disable);
                    view.findViewById(R.id.play_now_tv).setEnabled(false);
                }

                @Override
                public void onFinish() {

                    timrRemainingTv.setText("Time Remaining: 00:00:00");

                    if (DataHolder.getQuiz().getUserJoinStatus().equals("1")) {

                        view.findViewById(R.id.play_now_tv).setBackgroundResource(R.drawable.button_accent);
                        view.findViewById(R.id.play_now_tv).setEnabled(true);

                    } else {

                        view.findViewById(R.id.play_now_tv).setBackgroundResource(R.drawable.button_accent_disable);
                        view.findViewById(R.id.play_now_tv).setEnabled(false);

                        view.findViewById(R.id.join).setBackgroundResource(R.drawable.button_accent_disable);
                        view.findViewById(R.id.join).setEnabled(false);
                    }

                }
            }.start();
        }


        // The entry fee uses the same type rule as the prize above, with the same amount.
        if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
            entryTv.setText(DataHolder.getQuiz().getPaidAmount());
            entryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);

        } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
            entryTv.setText(DataHolder.getQuiz().getPaidAmount() + " Coins");
            entryTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);

        } else {
            entryTv.setText("0");
            entryTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        winnerTv.setText(DataHolder.getQuiz().getNoOfWinner());
        slotTv.setText(String.format("Total Slots : %s", DataHolder.getQuiz().getNoOfSlot()));
        slotRemainingTv.setText(String.format("Slots Remaining : %s ", AppConfig.setStringNullOrBlank(DataHolder.getQuiz().getRemainingSlot())));

        // Each tap builds a new dialog that shows the fee and the quiz's winner list in a vertical
        // RecyclerView.
        view.findViewById(R.id.ranking_schemes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View popup = getLayoutInflater().inflate(R.layout.dialog_ranking_scheme, null);
                builder.setView(popup);

                ImageView close = popup.findViewById(R.id.close);
                TextView amount = popup.findViewById(R.id.amount);
                if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {
                    amount.setText(DataHolder.getQuiz().getPaidAmount());
                    amount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rupee, 0, 0, 0);

                } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")) {
                    amount.setText(DataHolder.getQuiz().getPaidAmount() + " Coins");
                    amount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_two_stacks_of_coins, 0, 0, 0);

                } else {
                    amount.setText("0");
                    amount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                RecyclerView rv = popup.findViewById(R.id.recycler_view);

                RankingSchemeAdapter adapter = new RankingSchemeAdapter(getActivity(), DataHolder.getQuiz().getWinnerArr());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                rv.setLayoutManager(mLayoutManager);
                rv.setItemAnimator(new DefaultItemAnimator());
                rv.setAdapter(adapter);
                // The dialog is created before the close listener is attached, so that listener
                // dismisses this same dialog instance.
                final AlertDialog dialog = builder.create();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        view.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While a request is pending or has succeeded, further taps send nothing.
                if (!joinClick) {

                    bookQuizCall(DataHolder.getQuiz().getId(), App.pref.getString("user_id", ""));
                    // Setting the flag after the call still comes before any callback runs,
                    // because enqueue returns at once and the callback is delivered later. With
                    // no connection no request was sent, so the button stays usable.
                    joinClick = AppConfig.isInternetOn();
                }
            }
        });

        // The start time is measured again on each tap, not taken from the timer. A diff of 0 or
        // less means the game has started and the quiz screen opens. For example, with the start
        // at 10:00:00, a tap at 10:00:05 gives -5000 and proceeds.
        view.findViewById(R.id.play_now_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play is allowed only when the device clock is set automatically, so the local
                // start-time comparison rests on network time.
                if (AppConfig.isTimeAutomatic()) {

                    long diff = AppConfig.getTimeMillis(DataHolder.getQuiz().getGameStart()) - Calendar.getInstance().getTime().getTime();
                    System.out.println("TIME REMAINING: " + diff);
                    if (diff <= 0) {

                        HomeActivity.addFragment(QuizFragment.newInstance("paid"), false);
                    } else {

                        AppConfig.showToast("Game is not started yet.");
                    }

                } else {

                    new android.app.AlertDialog.Builder(getActivity())
                            .setTitle("Time Alert!!")
                            .setMessage("Please go to Settings and set Time Date as Automatic ON to proceed ahead.")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Opens the system settings screen so the user can switch
                                    // automatic time on. Request code 0 goes to this fragment.
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // Cancel closes the whole host activity, not just the dialog.
                                    getActivity().finish();
                                }
                            }).show();
                }

            }
        });

        return view;
    }

    /**
     * Sends the user id and game id as request body parts. With no connection it sends nothing and
     * only shows a toast; the click handler has already left joinClick false in that case.
     */
    private void bookQuizCall(String game_id, String user_id) {
        if (AppConfig.isInternetOn()) {

            Call<ResponseBody> call = AppConfig.getLoadInterface().bookPaidGameCall(
                    AppConfig.setRequestBody(user_id),
                    AppConfig.setRequestBody(game_id));

            call.enqueue(new Callback<ResponseBody>() {
                // On a status "1" reply, joinClick stays true, so the join button cannot book the
                // same quiz twice from this view.
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once. Reading it may throw IOException,
                            // which is handled below like any other failed booking.
                            String jStr = response.body().string();
                            Log.e("Book_Response", jStr);

                            JSONObject object = new JSONObject(jStr);
                            // Status is compared as the string "1". Any other value shows the
                            // server's message and clears joinClick for a retry.
                            if (object.getString("status").equals("1")) {

                                AppConfig.showToast(object.getString("msg"));

                                if (DataHolder.getQuiz().getTypeOfGame().equals("paid")) {

                                    // Both the stored wallet balance and the paid amount must
                                    // parse as whole numbers. If the balance covers the fee, for
                                    // example 50 against a fee of 40, the game is joined from the
                                    // wallet at once.
                                    if (Integer.parseInt(App.pref.getString(Constant.WalletBalance, "")) >= Integer.parseInt(DataHolder.getQuiz().getPaidAmount())) {
                                        //call join game api
                                        joinWalletGameCall();

                                    } else {
                                        // A screen left before the answer came has no activity to
                                        // start the payment from.
                                        if (!isAdded()) return;
                                        // Only the shortfall is requested. For example, a fee of
                                        // 50 with a balance of 20 sends "30".
                                        int amount = Integer.parseInt(DataHolder.getQuiz().getPaidAmount()) - Integer.parseInt(App.pref.getString(Constant.WalletBalance, ""));
                                        Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                        intent.putExtra("type", "Paid Game");
                                        intent.putExtra("amount", String.valueOf(amount));
                                        intent.putExtra("mobile", App.pref.getString(Constant.phone_no, ""));
                                        intent.putExtra("name", App.pref.getString("full_name", ""));
                                        // The activity starts the payment with request code 1, so
                                        // the result goes to the activity, not to this fragment.
                                        getActivity().startActivityForResult(intent, 1);
                                    }

                                } else if (DataHolder.getQuiz().getTypeOfGame().equals("paid_coin")){

                                    //without invest call join game api
                                    joinCoinNoInvestGameCall(user_id,game_id, DataHolder.getQuiz().getPaidAmount(), DataHolder.getQuiz().getTypeOfGame());

                                } else {

                                    // For any other game type no further request is made; the
                                    // dialog only confirms the booking, and pressing ok opens the
                                    // ad fragment.
                                    if (!isAdded()) return;
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Join Quiz!")
                                            .setMessage("Successfully join the Quiz we will notify you before Quiz start.")
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("paid"), false);
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                AppConfig.showToast(object.getString("msg"));
                                joinClick = false;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            joinClick = false;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            joinClick = false;
                        } catch (JSONException e) {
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
                    AppConfig.showToast("Something went wrong");
                    t.printStackTrace();
                }
            });

        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Sends user id, type, amount and game id, in that order. A status "1" reply shows the
     * message, then the ad fragment; any other status shows the message, then goes back. Errors
     * and the offline case clear joinClick so joining can be tried again.
     */
    private void joinCoinNoInvestGameCall(String user_id, String game_id, String amount, String type) {
        if (AppConfig.isInternetOn()) {

            Call<ResponseBody> call = AppConfig.getLoadInterface().joinPaidGameCall(
                    AppConfig.setRequestBody(user_id),
                    AppConfig.setRequestBody(type),
                    AppConfig.setRequestBody(amount),
                    AppConfig.setRequestBody(game_id));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A screen left before the answer came has no activity for the dialogs.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        try {
                            String jStr = response.body().string();
                            Log.e("Book_Response", jStr);

                            JSONObject object = new JSONObject(jStr);
                            // Both outcomes use a dialog so the user sees the server's message
                            // before the screen changes.
                            if (object.getString("status").equals("1")) {

                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Join Quiz!")
                                        .setMessage(object.getString("msg"))
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("paid"), false);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else {

                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Join Quiz!")
                                        .setMessage(object.getString("msg"))
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                // Going back through the home activity leaves this
                                                // detail screen after a refused join.
                                                HomeActivity.activity.onBackPressed();
                                            }
                                        })
                                        .show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                            joinClick = false;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                            joinClick = false;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                            joinClick = false;
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                        joinClick = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.showToast("Something went wrong");
                    joinClick = false;
                    t.printStackTrace();
                }
            });

        } else {
            AppConfig.showToast("No internet.");
            joinClick = false;
        }
    }

    /**
     * Being static, it takes every input from DataHolder and App.pref, not from parameters. It
     * shows its dialogs on HomeActivity.activity rather than on this fragment's activity. It sends
     * a fifth part, the quiz name, after the game id, and it never touches joinClick.
     */
    public static void joinWalletGameCall() {
        if (AppConfig.isInternetOn()) {

            Call<ResponseBody> call = AppConfig.getLoadInterface().joinPaidGameCall(
                    AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getTypeOfGame()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getPaidAmount()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getQuizName()));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jStr = response.body().string();
                            Log.e("Book_Response", jStr);

                            JSONObject object = new JSONObject(jStr);
                            // Same outcome handling as joinCoinNoInvestGameCall: on success the ok
                            // button opens the ad fragment, and on refusal it goes back.
                            if (object.getString("status").equals("1")) {

                                new AlertDialog.Builder(HomeActivity.activity)
                                        .setTitle("Join Quiz!")
                                        .setMessage(object.getString("msg"))
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("paid"), false);
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();

                            } else {

                                new AlertDialog.Builder(HomeActivity.activity)
                                        .setTitle("Join Quiz!")
                                        .setMessage(object.getString("msg"))
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                dialog.dismiss();
                                                HomeActivity.activity.onBackPressed();
                                            }
                                        })
                                        .show();
                            }
                        } catch (IOException e) {
                            // The error paths here only show a toast; they do not clear the join
                            // flag.
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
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
     * The countdown belongs to this view, so it stops with it; a view made again starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the start time had already passed, since no timer was made then.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Runs on every return to the foreground, so the home activity's title is reset to empty each
     * time this screen shows again.
     */
    @Override public void onResume() {
        super.onResume();
        HomeActivity.setTitle("");
        HomeActivity.enableViews(true);
    }
}
