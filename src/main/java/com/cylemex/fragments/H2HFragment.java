/*
 * Shows the result of a head-to-head quiz and lets the user share it or send feedback. On the
 * first view creation, the "type" argument picks one of two result requests. Each sends the stored
 * user id, the current quiz id and QuizFragment.opponentName, then fills a user column and an
 * opponent column from the JSON reply. The inflated view is kept in a field so the asynchronous
 * callbacks can find widgets after the request returns. The submit button only gets its listener
 * once a result has loaded, and it hands the typed text to feedbackCall, which posts it and clears
 * the box when the server answers status "1".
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
import android.widget.LinearLayout;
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

public class H2HFragment extends Fragment{
    /**
     * Inflated once and reused across view recreations. The Retrofit callbacks read it long after
     * onCreateView has returned.
     */
    View view;
    /**
     * Assigned only inside the result callbacks. resultLL holds the score columns, and textLL is
     * the panel shown instead when the single request returns a status other than "1".
     */
    LinearLayout textLL,resultLL ;
    /**
     * Set in onCreateView and again after a single result loads, always to the same widget of the
     * reused view. feedbackCall empties this field's widget after a successful post.
     */
    EditText feedbackEt;
    /**
     * Stays true for the life of this instance, so later view creations skip the request and the
     * refresh wiring.
     */
    boolean mAlreadyLoaded;


    /**
     * Use this factory rather than the constructor, because onCreateView reads "type" from the
     * arguments and calls equals on it, so a fragment without that argument throws. "single"
     * selects resultH2HCall, and any other string selects resultRapidH2HCall.
     */
    public static Fragment getInstance(String type) {
        Fragment fragment = new H2HFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view rebuilt from the back stack is the one this instance already filled.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_h2_h, container, false);
        // Runs on every view creation. Because the view is reused, it resolves to the same
        // EditText each time.
        feedbackEt= view.findViewById(R.id.feedback_et);


        // The field lives on the instance, and the Bundle check covers restored state. Together
        // they make the result request run and the refresh button get its listener only on the
        // first view creation of this fragment. A view rebuilt from the back stack keeps the same
        // instance and its filled view, so the result is not fetched again.
        if(savedInstanceState==null&&!mAlreadyLoaded) {
            // Set before the request starts, so a second view creation before the reply arrives
            // does not send another request.
            mAlreadyLoaded = true;
            HomeActivity.hideTimer();
            // The Bundle set by getInstance is kept across recreation, so this still works after
            // the fragment is restored.
            String type = getArguments().getString("type");
            // The match is exact and case-sensitive, so a value such as "Single" takes the rapid
            // path.
            if(type.equals("single"))
            resultH2HCall();
            else
                resultRapidH2HCall();

            // The listener re-reads the argument on each tap. Every tap starts an independent
            // request with its own loading dialog, so quick repeated taps send overlapping
            // requests.
            view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getArguments().getString("type").equals("single"))
                    resultH2HCall();
                else
                    resultRapidH2HCall();
                }
            });
        }
        return view;
    }

    /**
     * Runs on every return to this fragment, including from the back stack. So the title and view
     * state are reapplied each time, unlike the one-time load in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Result");
        HomeActivity.enableViews(true);
    }


    /**
     * Sends the user id from prefs ("" if none is stored), the current quiz id and
     * QuizFragment.opponentName as request body parts. Every exit path hides the loading dialog:
     * success, a status other than "1", a read or parse exception, an HTTP error and a transport
     * failure.
     */
    public void resultH2HCall() {
        // When offline nothing is sent and only a toast appears, so the panels keep their current
        // visibility.
        if (AppConfig.isInternetOn()) {

            // A fresh dialog is made for each call, on the static HomeActivity.activity rather
            // than getActivity().
            ProgressDialog progressDialog = new ProgressDialog(HomeActivity.activity);
            // A newly constructed dialog is not showing yet, so this check always passes and the
            // dialog is always shown.
            if(!progressDialog.isShowing())
                AppConfig.showLoading(progressDialog,"Please Wait...");

            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which is why the callbacks can touch views directly.
            AppConfig.getLoadInterface().getresultCall(AppConfig.setRequestBody(App.pref.getString("user_id","")),
    AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                    AppConfig.setRequestBody(QuizFragment.opponentName)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        try {
                            // A ResponseBody can be read only once, so the text is kept in res for
                            // both logging and parsing.
                            String res = response.body().string();
                            Log.e("Result_Response",res);
                            JSONObject object = new JSONObject(res);
                            // getString throws JSONException when "status" is missing, and the
                            // catch below hides the dialog. org.json turns a numeric 1 into "1",
                            // so either form passes.
                            if (object.getString("status").equals("1")) {
                                // Hidden before the attachment check so the dialog is dismissed
                                // even when the fragment has gone.
                                AppConfig.hideLoading(progressDialog);
                                // A fragment that was left before the answer came has no activity
                                // for the image loads below.
                                if (getActivity() == null) return;


                                // Remaining time is allotted time minus time used. For example,
                                // total_time "60" and total_time_used "42.5" give 17.5. On this
                                // path both values are parsed before the panels change, so a
                                // missing time key throws before anything on screen is altered.
                                float usertime =Float.parseFloat(object.getString("total_time"))-Float.parseFloat(object.getString("total_time_used"));
                                float opponenttime = Float.parseFloat(object.getString("opponent_total_time"))-Float.parseFloat(object.getString("opponent_total_time_used"));

                                // Swaps the panels: the result columns become visible and the
                                // message panel is hidden.
                                resultLL = view.findViewById(R.id.result_LL);
                                textLL = view.findViewById(R.id.text_LL);
                                resultLL.setVisibility(View.VISIBLE);
                                textLL.setVisibility(View.GONE);

                                TextView score_tv = view.findViewById(R.id.your_score_tv);
                                TextView totalPoints_tv = view.findViewById(R.id.total_points_tv);
                                TextView yourPointsEarned_tv = view.findViewById(R.id.points_earned_tv);
                                TextView negativePoints_tv = view.findViewById(R.id.negative_points_tv);
                                TextView totalTime_tv = view.findViewById(R.id.total_time);
                                final TextView userName_tv = view.findViewById(R.id.user_name);
                                final CircleImageView userImage = view.findViewById(R.id.user_image);


                                TextView oppscore_tv = view.findViewById(R.id.opponent_score_tv);
                                TextView oppPoints_tv = view.findViewById(R.id.opponent_total_points_tv);
                                TextView oppEarned_tv = view.findViewById(R.id.opponent_points_earned_tv);
                                TextView oppNegative_tv = view.findViewById(R.id.opponent_negative_points_tv);
                                TextView oppTime_tv = view.findViewById(R.id.opponent_total_time);
                                TextView opponentName_tv = view.findViewById(R.id.opponent_name);
                                final CircleImageView opponentImage = view.findViewById(R.id.opponent_image);



                                // Shown as score over total points, for example "7/10" from score
                                // "7" and total_point "10".
                                score_tv.setText(String.format("%s/%s", object.getString("score"),object.getString("total_point")));
                                totalPoints_tv.setText(object.getString("total_point"));
                                yourPointsEarned_tv.setText(object.getString("total_earn_point"));
                                negativePoints_tv.setText(object.getString("total_minus_point"));
                                // %.2f uses the default locale, so the decimal separator follows
                                // the device. For example, 17.5 and "60" become "17.50/60".
                                totalTime_tv.setText(String.format("%.2f/%s", usertime, object.getString("total_time")));
                                userName_tv.setText(App.pref.getString("user_name",""));
                                // Glide.with(getActivity()) ties the load to the activity's
                                // lifecycle. The target sets the bitmap when it arrives and falls
                                // back to default_profile when the load fails.
                                Glide.with(getActivity()).asBitmap()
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
                                // getString here throws if "opponent_image" is absent. The jump to
                                // the catch then skips the remaining opponent fields, the winner
                                // marker and both button listeners.
                                Glide.with(getActivity()).asBitmap()
                                        .load(Constant.Image_URL + object.getString("opponent_image"))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                opponentImage.setImageBitmap(resource);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                opponentImage.setImageResource(R.drawable.default_profile);
                                            }
                                        });

                                // Same "score/total" layout as the user column, taken from the
                                // opponent_ keys.
                                oppscore_tv.setText(String.format("%s/%s", object.getString("opponent_score"),object.getString("opponent_total_point")));
                                oppPoints_tv.setText(object.getString("opponent_total_point"));
                                oppEarned_tv.setText(object.getString("opponent_total_earn_point"));
                                oppNegative_tv.setText(object.getString("opponent_total_minus_point"));
                                oppTime_tv.setText(String.format("%.2f/%s", opponenttime, object.getString("opponent_total_time")));
                                // The name label shows QuizFragment.opponentName, which is the same
                                // value sent as the third request part.
                                opponentName_tv.setText(QuizFragment.opponentName);


                                // The winner is decided by an exact match between "is_winner" and
                                // the stored user_name. Any other value puts the winner marker and
                                // the balloons background on the opponent's column.
                                if(object.getString("is_winner").equals(App.pref.getString("user_name",""))){
                                    view.findViewById(R.id.user_winner).setVisibility(View.VISIBLE);
                                    LinearLayout currentuser=view.findViewById(R.id.user_h2h_ll);
                                    currentuser.setBackgroundResource(R.drawable.balloons);
                                }
                                else {
                                    view.findViewById(R.id.opponent_winner).setVisibility(View.VISIBLE);
                                    LinearLayout opponent= view.findViewById(R.id.opponent_h2h_ll);
                                    opponent.setBackgroundResource(R.drawable.balloons);
                                }

                                // The listener keeps a reference to object and reads the score
                                // when tapped. The try is needed because onClick cannot throw the
                                // checked JSONException. The message text changes only in the quiz
                                // name and the score.
                                view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            AppConfig.copyShare("", "I have just played \""+ DataHolder.getQuiz().getQuizName() +"\" & win with score \""+ object.getString("score")+"/"+ object.getString("total_point")+"\". Join league arena to play with your friends!", "Share your Result", getActivity());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // Points at the same widget as the lookup in onCreateView, since
                                // both search the same reused view.
                                feedbackEt = view.findViewById(R.id.feedback_et);
                                // Wired only after a successful result, so before that the submit
                                // button has no listener and tapping it does nothing.
                                view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String experience=feedbackEt.getText().toString();
                                        // Only text that AppConfig.isStringExist accepts is
                                        // posted. Anything else leaves the box as typed and shows
                                        // a prompt.
                                        if (AppConfig.isStringExist(experience)){
                                            feedbackCall(experience);
                                        }
                                        else{
                                            AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                                        }
                                    }
                                });

                            }

                            else{
                                // A status other than "1" hides the result columns and shows the
                                // message panel, without a toast.
                                AppConfig.hideLoading(progressDialog);
                                resultLL = view.findViewById(R.id.result_LL);
                                textLL = view.findViewById(R.id.text_LL);
                                resultLL.setVisibility(View.GONE);
                                textLL.setVisibility(View.VISIBLE);
                            }

                        } catch (IOException e) {
                            // Each of the three catches hides the dialog. The screen stays as it
                            // was before the failing step, so parts may already be filled.
                            e.printStackTrace();
                            AppConfig.hideLoading(progressDialog);
                        } catch (JsonSyntaxException e) {
                            AppConfig.hideLoading(progressDialog);
                            e.printStackTrace();
                        } catch (JSONException e) {
                            AppConfig.hideLoading(progressDialog);
                            e.printStackTrace();
                        }

                    }
                    else{
                        // A non-2xx HTTP status shows a toast and leaves the panels unchanged.
                        AppConfig.hideLoading(progressDialog);
                        AppConfig.showToast("Something went wrong");

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Covers transport errors and cancellation. The dialog is hidden and the
                    // failure is only logged, with no message to the user.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {
            // No request is made and no dialog is created.
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Sends the same three parts to the rapid endpoint and fills the same widgets, with four
     * differences. The panels switch before the times are parsed, no balloons background is set, a
     * status other than "1" only hides the dialog, and the feedback box is held in a local rather
     * than the field.
     */
    public void resultRapidH2HCall() {
        if (AppConfig.isInternetOn()) {

            ProgressDialog progressDialog = new ProgressDialog(HomeActivity.activity);

            // As in resultH2HCall, a new dialog is never already showing, so loading is always
            // shown.
            if(!progressDialog.isShowing())
                AppConfig.showLoading(progressDialog,"Please Wait...");

            // Parameter order matches resultH2HCall: user id from prefs ("" if none is stored),
            // quiz id, opponent name.
            AppConfig.getLoadInterface().getRapidResultCall(AppConfig.setRequestBody(App.pref.getString("user_id","")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                    AppConfig.setRequestBody(QuizFragment.opponentName)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        try {
                            // The body is read once into res, since a ResponseBody cannot be read
                            // twice.
                            String res = response.body().string();
                            Log.e("Result_Response",res);
                            JSONObject object = new JSONObject(res);
                            if (object.getString("status").equals("1")) {
                                AppConfig.hideLoading(progressDialog);
                                // Same guard as the single path: the dialog is already hidden, and
                                // nothing is drawn without an activity.
                                if (getActivity() == null) return;

                                // The panels switch before parsing on this path. So if a time
                                // value is missing, the result columns stay visible with only the
                                // default layout values.
                                resultLL = view.findViewById(R.id.result_LL);
                                textLL = view.findViewById(R.id.text_LL);
                                resultLL.setVisibility(View.VISIBLE);
                                textLL.setVisibility(View.GONE);

                                // Same arithmetic as the single path. For example, "90" minus
                                // "30.25" gives 59.75, shown as "59.75/90".
                                float usertime =Float.parseFloat(object.getString("total_time"))-Float.parseFloat(object.getString("total_time_used"));
                                float opponenttime = Float.parseFloat(object.getString("opponent_total_time"))-Float.parseFloat(object.getString("opponent_total_time_used"));

                                TextView score_tv = view.findViewById(R.id.your_score_tv);
                                TextView totalPoints_tv = view.findViewById(R.id.total_points_tv);
                                TextView yourPointsEarned_tv = view.findViewById(R.id.points_earned_tv);
                                TextView negativePoints_tv = view.findViewById(R.id.negative_points_tv);
                                TextView totalTime_tv = view.findViewById(R.id.total_time);
                                final TextView userName_tv = view.findViewById(R.id.user_name);
                                final CircleImageView userImage = view.findViewById(R.id.user_image);


                                TextView oppscore_tv = view.findViewById(R.id.opponent_score_tv);
                                TextView oppPoints_tv = view.findViewById(R.id.opponent_total_points_tv);
                                TextView oppEarned_tv = view.findViewById(R.id.opponent_points_earned_tv);
                                TextView oppNegative_tv = view.findViewById(R.id.opponent_negative_points_tv);
                                TextView oppTime_tv = view.findViewById(R.id.opponent_total_time);
                                TextView opponentName_tv = view.findViewById(R.id.opponent_name);
                                final CircleImageView opponentImage = view.findViewById(R.id.opponent_image);

                                score_tv.setText(String.format("%s/%s", object.getString("score"),object.getString("total_point")));
                                totalPoints_tv.setText(object.getString("total_point"));
                                yourPointsEarned_tv.setText(object.getString("total_earn_point"));
                                negativePoints_tv.setText(object.getString("total_minus_point"));
                                totalTime_tv.setText(String.format("%.2f/%s", usertime, object.getString("total_time")));
                                userName_tv.setText(App.pref.getString("user_name",""));

                                // The same fallback to default_profile applies when the stored
                                // image cannot be loaded.
                                Glide.with(getActivity()).asBitmap()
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
                                // A missing "opponent_image" key throws here and skips every step
                                // after it, including the share and submit listeners.
                                Glide.with(getActivity()).asBitmap()
                                        .load(Constant.Image_URL + object.getString("opponent_image"))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                opponentImage.setImageBitmap(resource);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                opponentImage.setImageResource(R.drawable.default_profile);
                                            }
                                        });

                                oppscore_tv.setText(String.format("%s/%s", object.getString("opponent_score"),object.getString("opponent_total_point")));
                                oppPoints_tv.setText(object.getString("opponent_total_point"));
                                oppEarned_tv.setText(object.getString("opponent_total_earn_point"));
                                oppNegative_tv.setText(object.getString("opponent_total_minus_point"));
                                oppTime_tv.setText(String.format("%.2f/%s", opponenttime, object.getString("opponent_total_time")));
                                opponentName_tv.setText(QuizFragment.opponentName);


                                // Only the winner marker changes here. There is no background swap
                                // as in the single path.
                                if(object.getString("is_winner").equals(App.pref.getString("user_name",""))){
                                    view.findViewById(R.id.user_winner).setVisibility(View.VISIBLE);
                                }
                                else {
                                    view.findViewById(R.id.opponent_winner).setVisibility(View.VISIBLE);

                                }

                                // Reads score and total_point from the kept object at tap time.
                                // The JSONException is caught inside the click because onClick
                                // cannot throw it.
                                view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            AppConfig.copyShare("", "I have just played \""+ DataHolder.getQuiz().getQuizName() +"\" & win with score \""+ object.getString("score")+"/"+ object.getString("total_point")+"\". Join league arena to play with your friends!", "Share your Result", getActivity());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // This local shadows the field for the listener below. Both refer
                                // to the same widget, so the clearing in feedbackCall still
                                // empties this box.
                                final EditText feedbackEt = view.findViewById(R.id.feedback_et);
                                view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String experience=feedbackEt.getText().toString();
                                        if (AppConfig.isStringExist(experience)){
                                            feedbackCall(experience);
                                        }
                                        else{
                                            AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                                        }
                                    }
                                });

                            }

                            else{
                                // Only the dialog is hidden. The panels keep whatever visibility
                                // they already had.
                                AppConfig.hideLoading(progressDialog);
                            }

                        } catch (IOException e) {
                            // Each catch hides the dialog and logs the error. Views set before the
                            // failure keep their values.
                            e.printStackTrace();
                            AppConfig.hideLoading(progressDialog);
                        } catch (JsonSyntaxException e) {
                            AppConfig.hideLoading(progressDialog);
                            e.printStackTrace();
                        } catch (JSONException e) {
                            AppConfig.hideLoading(progressDialog);
                            e.printStackTrace();
                        }

                    }
                    else{
                        // Same handling as the single path for a non-2xx status: a toast, and the
                        // panels are untouched.
                        AppConfig.hideLoading(progressDialog);
                        AppConfig.showToast("Something went wrong");

                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport failure or cancellation is only logged after the dialog is hidden.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Posts the user id, quiz id and feedback text, and shows the server's "msg" whether or not
     * the status is "1". Callers pass only text that AppConfig.isStringExist accepted.
     */
    private void feedbackCall(String feedback) {
        if (AppConfig.isInternetOn()) {
            // Built on getActivity(), unlike the result calls, which use the static
            // HomeActivity.activity.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(progressDialog, "Please wait..");
            Call<ResponseBody> call = AppConfig.getLoadInterface().addFeedbackCall(AppConfig.setRequestBody(App.pref.getString("user_id","")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId()),
                    AppConfig.setRequestBody(feedback));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Feedback_response", res);
                            JSONObject object = new JSONObject(res);
                            if (object.getString("status").equals("1")) {
                                // A missing "msg" throws JSONException before the box is cleared.
                                // The exception is caught, and the dialog is still hidden at the
                                // end of onResponse.
                                AppConfig.showToast(object.getString("msg"));
                                // Clears the field's widget, which is also the box the rapid path
                                // reads through its local.
                                feedbackEt.setText("");
                            }
                            else{
                                AppConfig.showToast(object.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }

                    // The catches fall through to here, so the dialog is hidden after success,
                    // after a status other than "1", after each caught exception and after a
                    // non-2xx status.
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure hides the dialog but shows no toast, so the typed
                    // feedback stays in the box.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {
            // Nothing is sent and the typed text is kept.
            AppConfig.showToast("No internet.");
        }
    }
}
