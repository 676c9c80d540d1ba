/*
 * Fetches the player's result for the quiz held in DataHolder as soon as the view is built. It
 * then fills the score card, the message, a two-column grid of winners and the buttons that depend
 * on the result. paidResultCall parses the same response text twice: with org.json to check the
 * status, and with Gson into ResultResponse to read the values. The in-depth analysis and review
 * buttons get their listeners only inside a status "1" response, so they react only after a result
 * has loaded. The feedback button is wired in onCreateView and posts through feedbackCall, apart
 * from the result request.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.ResultAdapter;
import com.cylemex.dto.ResultResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;
import com.cylemex.utils.ui.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * End screen of a paid or coin game (DataHolder's quiz): the result from pay-money-paid-game, shown
 * as ResultFragment shows a paid single quiz, with the winners, review, in-depth analysis and
 * feedback.
 */
public class PaidResultFragment extends Fragment {

    /**
     * Filled from the result response. Three of these double as buttons: in_depth_analysis,
     * review_answer and submit_BT.
     */
    TextView your_score_tv_paid, total_time_paid, total_points_paid, rank_paid, user_name_paid, total_time_taken_paid,
            prize_tv_paid, msg, in_depth_analysis, review_answer, submit_BT;

    /**
     * Shows the user's profile picture loaded by Glide, or the default drawable when loading
     * fails.
     */
    CircleImageView user_image_paid;

    /**
     * Holds the feedback text; it is cleared only after the server accepts it.
     */
    EditText feedback_et;

    /**
     * Grid of winners, given its layout manager and adapter only after a successful result.
     */
    RecyclerView paid_recycler_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid_result, container, false);

        user_image_paid = view.findViewById(R.id.user_image_paid);
        rank_paid = view.findViewById(R.id.rank_paid);
        user_name_paid = view.findViewById(R.id.user_name_paid);
        total_time_paid = view.findViewById(R.id.total_time_paid);
        total_time_taken_paid = view.findViewById(R.id.total_time_taken_paid);
        total_points_paid = view.findViewById(R.id.total_points_paid);
        your_score_tv_paid = view.findViewById(R.id.your_score_tv_paid);
        prize_tv_paid = view.findViewById(R.id.prize_tv_paid);
        msg = view.findViewById(R.id.msg);
        in_depth_analysis = view.findViewById(R.id.in_depth_analysis);
        review_answer = view.findViewById(R.id.review_answer);
        feedback_et = view.findViewById(R.id.feedback_et);
        submit_BT = view.findViewById(R.id.submit_BT);
        paid_recycler_view = view.findViewById(R.id.paid_recycler_view);

        // Started before the submit listener is set. The request is asynchronous, so this order
        // has no effect on the result card.
        paidResultCall();
        submit_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = feedback_et.getText().toString();
                // Empty feedback is refused here with a toast; only text that passes
                // AppConfig.isStringExist is sent.
                if (AppConfig.isStringExist(feedback)) {
                    feedbackCall(feedback);
                } else {
                    AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the quiz timer because the game has ended, and resets the title and header each
        // time the screen returns.
        HomeActivity.hideTimer();
        HomeActivity.setTitle("Result");
        HomeActivity.enableViews(true);
    }

    void paidResultCall() {
        if (AppConfig.isInternetOn()) {
            // The dialog, and Glide below, use HomeActivity.activity rather than this fragment's
            // activity.
            final ProgressDialog progressDialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(progressDialog, "Please wait..");
            // Sends the user id, the quiz id and the game type from DataHolder, so DataHolder must
            // still hold the quiz that was just played.
            AppConfig.getLoadInterface()
                    .getPaidResultCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))
                            , AppConfig.setRequestBody(DataHolder.getQuiz().getId())
                            , AppConfig.setRequestBody(DataHolder.getQuiz().getTypeOfGame()))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String jsonResponse = response.body().string();
                                    Log.e("Paid_Result_Response", jsonResponse);
                                    JSONObject jsonObject = new JSONObject(jsonResponse);
                                    if (jsonObject.getString("status").equals("1")) {

                                        // Set only on success. The analysis screen gets the user
                                        // id, the quiz id, the fixed mode "single" and the game
                                        // type, each passed through AppConfig.setStringNullBlank.
                                        in_depth_analysis.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                HomeActivity.addFragment(InDepthAnalaysisFragment.newInstance(AppConfig.setStringNullBlank(App.pref.getString("user_id", ""))
                                                        , AppConfig.setStringNullBlank(DataHolder.getQuiz().getId())
                                                        , "single"
                                                        , AppConfig.setStringNullBlank(DataHolder.getQuiz().getTypeOfGame())), true);
                                            }
                                        });

                                        // Gson reads the same text again into typed fields. A
                                        // shape mismatch raises JsonSyntaxException, which goes to
                                        // the shared catch.
                                        ResultResponse successData =
                                                new Gson().fromJson(jsonResponse, ResultResponse.class);

                                        // The picture path is Constant.Image_URL followed by the
                                        // stored image name. A failed load falls back to
                                        // default_profile.
                                        Glide.with(HomeActivity.activity)
                                                .asBitmap()
                                                .load(Constant.Image_URL + App.pref.getString(Constant.USER_IMAGE, ""))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        user_image_paid.setImageBitmap(resource);
                                                    }

                                                    @Override
                                                    public void onLoadFailed(Drawable errorDrawable) {
                                                        super.onLoadFailed(errorDrawable);
                                                        user_image_paid.setImageResource(R.drawable.default_profile);
                                                    }
                                                });

                                        rank_paid.setText(successData.getUserResult().getUserRank());
                                        // Shows total time minus time used, with two decimals. For
                                        // example, a total of "60" and a used value of "42.5" give
                                        // "17.50". Both strings must parse as floats.
                                        total_time_taken_paid.setText(String.format("%.02f", Float.parseFloat(successData.getUserResult().getTotalTime()) - Float.parseFloat(successData.getUserResult().getTotalTimeUsed())));
                                        total_time_paid.setText(String.format("%s", successData.getUserResult().getTotalTime()));

                                        // The rank is compared as the string "1". Only that rank
                                        // gets the congratulation; every other rank gets the
                                        // try-again message.
                                        if (successData.getUserResult().getUserRank().equals("1")) {
                                            msg.setText("Congratulations! You are Genius." + AppConfig.getEmojiByUnicode(0x1F603));
                                        } else {
                                            msg.setText("Sorry " + AppConfig.getEmojiByUnicode(0x1F61F) + " you couldn't be the winner.\nJust play another game and give it another try. All THE BEST " + AppConfig.getEmojiByUnicode(0x1F44D));
                                        }

                                        your_score_tv_paid.setText(String.format("%s", successData.getUserResult().getScore()));
                                        total_points_paid.setText(String.format("%s ", successData.getUserResult().getTotalPoint()));
                                        user_name_paid.setText(App.pref.getString("user_name", ""));
                                        // The prize is prefixed with a rupee sign whatever the
                                        // game type.
                                        prize_tv_paid.setText(String.format("₹ %s", successData.getUserResult().getUserPrize()));

                                        // Two columns that scroll vertically. setHasFixedSize
                                        // tells the RecyclerView that its own size does not change
                                        // with the adapter's content.
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(HomeActivity.activity, 2);
                                        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                        paid_recycler_view.setLayoutManager(layoutManager);
                                        paid_recycler_view.setHasFixedSize(true);
                                        paid_recycler_view.setNestedScrollingEnabled(true);

                                        // The winners list from the response feeds ResultAdapter.
                                        ResultAdapter resultAdapter = new ResultAdapter(HomeActivity.activity, successData.getWinnerResultData());
                                        paid_recycler_view.setAdapter(resultAdapter);

                                        review_answer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The question list is handed over through
                                                // DataHolder because QuestionAnswerFragment is
                                                // created without arguments. It must be set before
                                                // the fragment is added.
                                                DataHolder.setQuestionList(successData.getQuestionResult());
                                                HomeActivity.addFragment(new QuestionAnswerFragment(), true);
                                            }
                                        });
                                    } else {
                                        // Any status other than "1" shows msg. The card stays
                                        // unfilled and the two buttons get no listeners.
                                        AppConfig.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (IOException | JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppConfig.showToast("Something went wrong");
                            }
                            // Runs after every branch of onResponse, including caught parse
                            // errors.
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
     * Posts the user id, the quiz id and the text. It is called only from the submit button, after
     * the empty check.
     */
    private void feedbackCall(String feedback) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface()
                    .addFeedbackCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))
                            , AppConfig.setRequestBody(DataHolder.getQuiz().getId())
                            , AppConfig.setRequestBody(feedback))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String jsonResponse = response.body().string();
                                    Log.e("Feedback_response", jsonResponse);
                                    JSONObject jsonObject = new JSONObject(jsonResponse);
                                    // msg is shown whatever the status. Only status "1" clears the
                                    // field, so refused text stays in place for another try.
                                    AppConfig.showToast(jsonObject.getString("msg"));
                                    if (jsonObject.getString("status").equals("1")) {
                                        feedback_et.setText("");
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppConfig.showToast("Something went wrong");
                            }
                            AppConfig.hideLoading(dialog);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            AppConfig.hideLoading(dialog);
                            t.printStackTrace();
                        }
                    });
        } else {
            AppConfig.showToast("No internet.");
        }
    }
}
