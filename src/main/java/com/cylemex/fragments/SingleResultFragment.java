/*
 * Shows the result of a finished single-player quiz and lets the user share it or send feedback.
 * getInstance packs six result strings into the arguments. onCreateView reads them back, fills the
 * labels, loads the user's picture and wires the share and submit buttons, but only when arguments
 * are present. The quiz name and id come from DataHolder's current quiz, and the user id and
 * picture name come from App.pref. Feedback that passes AppConfig.isStringExist goes through
 * feedbackCall, which posts it and shows the server's message as a toast.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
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

public class SingleResultFragment extends Fragment {

    /**
     * Two parameters are stored under other key names: negative_point as "total_minus_point" and
     * total_time_taken as "total_time_used". onCreateView reads those same keys, so both sides
     * must change together.
     */
    public static Fragment getInstance(String score, String total_point, String total_earn_point,
                                       String negative_point, String total_time, String total_time_taken) {
        Fragment fragment = new SingleResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        bundle.putString("total_point", total_point);
        bundle.putString("total_earn_point", total_earn_point);
        bundle.putString("total_minus_point", negative_point);
        bundle.putString("total_time", total_time);
        bundle.putString("total_time_used", total_time_taken);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept as a field so the submit listener and the network callback can read and clear the same
     * text box.
     */
    EditText feedbackEt;

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Result");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_result, container, false);
        feedbackEt = (EditText) view.findViewById(R.id.feedback_et);
        // Without arguments the bare layout is returned: no labels are filled, hideTimer is not
        // called and neither button gets a listener.
        if (getArguments() != null) {
            HomeActivity.hideTimer();
            TextView yourScore = (TextView) view.findViewById(R.id.your_score_tv);
            TextView quizName = (TextView) view.findViewById(R.id.quiz_name_tv);
            TextView totalPoints = (TextView) view.findViewById(R.id.total_points_tv);
            TextView pointsEarned = (TextView) view.findViewById(R.id.points_earned_tv);
            TextView negativePoints = (TextView) view.findViewById(R.id.negative_points_tv);
            TextView totalTime = (TextView) view.findViewById(R.id.total_time);
            TextView totalTimeTaken = (TextView) view.findViewById(R.id.total_time_taken);
            final CircleImageView userImage = (CircleImageView) view.findViewById(R.id.user_image);
            quizName.setText(DataHolder.getQuiz().getQuizName());
            yourScore.setText(getArguments().getString("score"));
            totalPoints.setText(getArguments().getString("total_point"));
            pointsEarned.setText(getArguments().getString("total_earn_point"));
            negativePoints.setText(getArguments().getString("total_minus_point"));
            // Time values are shown as given, with a leading space and a "Sec" suffix; for
            // example, "45" becomes " 45 Sec".
            totalTime.setText(" " + getArguments().getString("total_time") + " Sec");
            totalTimeTaken.setText(" " + getArguments().getString("total_time_used") + " Sec");
            // Loads the picture whose name is stored under USER_IMAGE, appended to
            // Constant.Image_URL; if the load fails, the default_profile drawable is shown
            // instead.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(Constant.Image_URL + App.pref.getString(Constant.USER_IMAGE, ""))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            userImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            userImage.setImageResource(R.drawable.default_profile);
                        }
                    });
            view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the share text from the quiz name and "score/total"; for example,
                    // score 7 with total 10 gives "7/10". The first argument passed is an empty
                    // string.
                    AppConfig.copyShare("", "I have just played \"" +
                            DataHolder.getQuiz().getQuizName() + "\" & win with score \""
                            + getArguments().getString("score") + "/" + getArguments().getString("total_point")
                            + "\". Join league arena to play with your friends!", "Share your Result", getActivity());
                }
            });

            view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = feedbackEt.getText().toString();
                    // Feedback that fails the isStringExist check is stopped here with a hint
                    // toast, so feedbackCall only receives text that passed it.
                    if (AppConfig.isStringExist(text))
                        feedbackCall(text);
                    else
                        AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                }
            });
        }
        return view;
    }

    private void feedbackCall(String text) {
        // When offline, nothing is sent and no dialog appears; the user only sees a toast.
        if (AppConfig.isInternetOn()) {
            // Final so that both callback methods can close the same dialog.
            final ProgressDialog pd = new ProgressDialog(getActivity());
            AppConfig.showLoading(pd, "Please wait..");
            AppConfig.getLoadInterface().addFeedbackCall
                    (AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                            AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                            AppConfig.setRequestBody(text)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Feedback_response", data);
                            JSONObject object = new JSONObject(data);
                            // Either way the server's "msg" is shown, but only status "1" clears
                            // the text box; any other status keeps the text for another try.
                            if (object.getString("status").equals("1")) {
                                AppConfig.showToast(object.getString("msg"));
                                feedbackEt.setText("");
                            } else {
                                AppConfig.showToast(object.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            // Only a malformed JSON reply adds a toast; an IOException while
                            // reading the body is just logged.
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    } else
                        AppConfig.showToast("Something went wrong");
                    // Runs after a completed response, including the caught exceptions, so the
                    // dialog closes on those paths too.
                    AppConfig.hideLoading(pd);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the dialog and logs the error; the user sees
                    // no message.
                    AppConfig.hideLoading(pd);
                    t.printStackTrace();
                }
            });
        } else
            AppConfig.showToast("No internet.");
    }
}
