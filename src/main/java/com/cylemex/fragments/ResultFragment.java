/*
 * Shows the result of a finished quiz: the fragment is built with quiz arguments, asks the server
 * for the result as soon as its view is created, and fills one of four layouts chosen from
 * game_type, quiz_type and opponent. The free game type picks the single or head-to-head layout
 * and reads the JSON by hand, while the paid-style single and prediction types map the same body
 * with Gson into response objects. Each branch sets shareScore, which the share button reads, and
 * wires the in-depth analysis and review-answer buttons. The review button hands the parsed
 * question list to DataHolder before it opens the review screen. A separate request posts the text
 * typed in the feedback field.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.PredictionResultAdapter;
import com.cylemex.adapters.ResultAdapter;
import com.cylemex.dto.PredictionResultResponse;
import com.cylemex.dto.QuestionResult;
import com.cylemex.dto.ResultResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;
import com.cylemex.utils.ui.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are looked up once in onCreateView and filled later from the network callback, so every
 * view field here is null until onCreateView has run, and the callback relies on that order.
 */
public class ResultFragment extends Fragment {

    /**
     * The suffix tells which result layout a view belongs to: the _single, _h2h, _paid and
     * _prediction views are filled only in the branch for that layout. Of the unsuffixed views,
     * msg and in_depth_analysis are used by the paid branch, while share, submit_BT and
     * review_answer serve all layouts.
     */
    TextView quiz_name_tv_single, total_points_tv_single, points_earned_tv_single, negative_points_tv_single, your_score_tv_single, total_time_single, total_time_taken_single, msg,
            your_score_tv_paid, total_time_paid, total_points_paid, rank_paid, user_name_paid,total_time_taken_paid,prediction_msg,

    user_name_h2h, total_time_h2h, your_score_tv_h2h, total_points_tv_h2h, points_earned_tv_h2h, negative_points_tv_h2h, opponent_name_h2h, opponent_total_time_h2h, opponent_score_tv_h2h, opponent_total_points_tv_h2h, opponent_points_earned_tv_h2h,
            opponent_negative_points_tv_h2h,prize_tv_paid,prize_tv_prediction,your_score_tv_prediction,user_name_prediction,rank_prediction,share,
            in_depth_analysis,in_depth_analysis_single,in_depth_analysis_h2h,in_depth_analysis_prediction,submit_BT,review_answer;

    /**
     * The first four are the result containers, and each branch makes exactly one of them visible
     * and hides the other three. The last two are the head-to-head player panels that get the
     * balloons background.
     */
    LinearLayout single_ll, h2h_ll, paid_ll,prediction_ll, user_h2h_ll, opponent_h2h_ll;

    /**
     * The winner badges for the head-to-head layout; the winner check makes one of the two
     * visible.
     */
    ImageView user_winner_h2h, opponent_winner_h2h;

    /**
     * Profile pictures that Glide fills, each falling back to the default_profile drawable when
     * loading fails.
     */
    CircleImageView user_image_single, user_image_h2h, opponent_image_h2h,user_image_paid,user_image_prediction;

    /**
     * Read by the submit button and emptied after the server accepts the feedback.
     */
    EditText feedback_et;

    /**
     * Lists of winners for the paid and prediction layouts, each shown as a vertical two-column
     * grid.
     */
    RecyclerView paid_recycler_view,prediction_recycler_view;

    // The score the share text names, set by the branch that shows the result.
    String shareScore = "";

    /**
     * Puts all six strings into the argument bundle under the keys that the rest of the class
     * reads back through getArguments(). Five of them are logged, and quiz_name is not. The
     * user_id stored here is never read back in this class, because the requests take the user id
     * from preferences instead.
     */
    public static Fragment newInstance(String user_id, String quiz_id, String quiz_type, String game_type, String opponent, String quiz_name) {
        Fragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putString("quiz_id", quiz_id);
        bundle.putString("quiz_type", quiz_type);
        bundle.putString("game_type", game_type);
        bundle.putString("opponent", opponent);
        bundle.putString("quiz_name", quiz_name);

        // Each value passes through AppConfig.setStringNullBlank before it is logged, and the
        // bundle keeps the raw value.
        Log.e("user_id",AppConfig.setStringNullBlank( user_id));
        Log.e("quiz_id", AppConfig.setStringNullBlank(quiz_id));
        Log.e("quiz_type", AppConfig.setStringNullBlank(quiz_type));
        Log.e("game_type", AppConfig.setStringNullBlank(game_type));
        Log.e("opponent", AppConfig.setStringNullBlank(opponent));

        // Arguments set on the fragment are restored by the framework when the fragment is
        // recreated, so the later getArguments() calls still find these keys.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds every view, shows the quiz name, starts the result request and attaches the submit and
     * share listeners. The result listeners are attached later, inside the response callback, once
     * the data they need has been parsed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        // All lookups must happen before resultCall below, since its callback writes straight into
        // these fields.
        single_ll = view.findViewById(R.id.single_ll);
        h2h_ll = view.findViewById(R.id.h2h_ll);
        paid_ll = view.findViewById(R.id.paid_ll);
        prediction_ll = view.findViewById(R.id.prediction_ll);
        user_winner_h2h = view.findViewById(R.id.user_winner_h2h);
        opponent_winner_h2h = view.findViewById(R.id.opponent_winner_h2h);
        user_image_single = view.findViewById(R.id.user_image_single);
        user_image_h2h = view.findViewById(R.id.user_image_h2h);
        opponent_image_h2h = view.findViewById(R.id.opponent_image_h2h);
        user_image_paid = view.findViewById(R.id.user_image_paid);
        user_image_prediction = view.findViewById(R.id.user_image_prediction);
        quiz_name_tv_single = view.findViewById(R.id.quiz_name_tv_single);
        total_time_single = view.findViewById(R.id.total_time_single);
        total_time_taken_single = view.findViewById(R.id.total_time_taken_single);
        total_points_tv_single = view.findViewById(R.id.total_points_tv_single);
        points_earned_tv_single = view.findViewById(R.id.points_earned_tv_single);
        negative_points_tv_single = view.findViewById(R.id.negative_points_tv_single);
        your_score_tv_single = view.findViewById(R.id.your_score_tv_single);
        user_name_h2h = view.findViewById(R.id.user_name_h2h);
        total_time_h2h = view.findViewById(R.id.total_time_h2h);
        your_score_tv_h2h = view.findViewById(R.id.your_score_tv_h2h);
        total_points_tv_h2h = view.findViewById(R.id.total_points_tv_h2h);
        points_earned_tv_h2h = view.findViewById(R.id.points_earned_tv_h2h);
        negative_points_tv_h2h = view.findViewById(R.id.negative_points_tv_h2h);
        opponent_name_h2h = view.findViewById(R.id.opponent_name_h2h);
        opponent_total_time_h2h = view.findViewById(R.id.opponent_total_time_h2h);
        opponent_score_tv_h2h = view.findViewById(R.id.opponent_score_tv_h2h);
        opponent_total_points_tv_h2h = view.findViewById(R.id.opponent_total_points_tv_h2h);
        opponent_points_earned_tv_h2h = view.findViewById(R.id.opponent_points_earned_tv_h2h);
        opponent_negative_points_tv_h2h = view.findViewById(R.id.opponent_negative_points_tv_h2h);
        rank_paid = view.findViewById(R.id.rank_paid);
        user_name_paid = view.findViewById(R.id.user_name_paid);
        total_time_paid = view.findViewById(R.id.total_time_paid);
        total_time_taken_paid = view.findViewById(R.id.total_time_taken_paid);
        total_points_paid = view.findViewById(R.id.total_points_paid);
        your_score_tv_paid = view.findViewById(R.id.your_score_tv_paid);
        prize_tv_paid = view.findViewById(R.id.prize_tv_paid);
        prize_tv_prediction = view.findViewById(R.id.prize_tv_prediction);
        your_score_tv_prediction = view.findViewById(R.id.your_score_tv_prediction);
        user_name_prediction = view.findViewById(R.id.user_name_prediction);
        rank_prediction = view.findViewById(R.id.rank_prediction);
        share = view.findViewById(R.id.share);
        msg = view.findViewById(R.id.msg);
        in_depth_analysis = view.findViewById(R.id.in_depth_analysis);
        in_depth_analysis_single = view.findViewById(R.id.in_depth_analysis_single);
        in_depth_analysis_h2h = view.findViewById(R.id.in_depth_analysis_h2h);
        in_depth_analysis_prediction = view.findViewById(R.id.in_depth_analysis_prediction);
        prediction_msg = view.findViewById(R.id.prediction_msg);
        feedback_et = view.findViewById(R.id.feedback_et);
        user_h2h_ll = view.findViewById(R.id.user_h2h_ll);
        opponent_h2h_ll = view.findViewById(R.id.opponent_h2h_ll);
        submit_BT = view.findViewById(R.id.submit_BT);
        review_answer = view.findViewById(R.id.review_answer);
        paid_recycler_view = view.findViewById(R.id.paid_recycler_view);
        prediction_recycler_view = view.findViewById(R.id.prediction_recycler_view);

        // Only the single-player header receives the quiz name here, and the other layouts take
        // their text from the response.
        quiz_name_tv_single.setText(getArguments().getString("quiz_name"));

        // The request starts each time the view is created, so a recreated view fetches and fills
        // the result again.
        resultCall();
        // Feedback is sent only when AppConfig.isStringExist accepts the typed text. Otherwise a
        // toast asks for a description and no request is made.
        submit_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so whatever the field holds at that moment is
                // sent.
                String feedback =  feedback_et.getText().toString();
                if (AppConfig.isStringExist(feedback)){
                    feedbackCall(feedback);
                }else {
                    AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                }
            }
        });
        // The share text is built when the button is tapped, so it picks up whatever shareScore
        // holds at that moment.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.copyShare("", "I have just played \"" + getArguments().getString("quiz_name") + "\" & win with score \"" + shareScore + "\". Join league arena to play with your friends!", "Share your Result", getActivity());
            }
        });

        return view;
    }

    /**
     * Runs on every resume, including a return to this screen, so the activity's timer, title and
     * view state are set again each time this result is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.hideTimer();
        HomeActivity.setTitle("Result");
        HomeActivity.enableViews(true);
    }

    /**
     * Fetches the result for the quiz named in the arguments and fills the matching layout from
     * inside the asynchronous callback. The game_type and quiz_type arguments are compared with
     * equals on the values themselves, so both must be present when a successful response arrives.
     */
    void resultCall() {
        // With no connection the method only shows a toast, and all four layouts stay as inflated.
        if (AppConfig.isInternetOn()) {
            Log.e("user_id", AppConfig.setStringNullBlank(App.pref.getString("user_id", "")));
            Log.e("quiz_id", AppConfig.setStringNullBlank(getArguments().getString("quiz_id")));
            Log.e("quiz_type", AppConfig.setStringNullBlank(getArguments().getString("quiz_type")));
            Log.e("game_type", AppConfig.setStringNullBlank(getArguments().getString("game_type")));
            Log.e("opponent", AppConfig.setStringNullBlank(getArguments().getString("opponent")));

            // The four multipart parts are positional: the user id from preferences rather than
            // from the user_id argument, then quiz_id, game_type and quiz_type, in that order.
            // Swapping the last two would send each value under the other's parameter.
            AppConfig.getLoadInterface()
                    .resultCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))
                            , AppConfig.setRequestBody(getArguments().getString("quiz_id"))
                            , AppConfig.setRequestBody(getArguments().getString("game_type"))
                            , AppConfig.setRequestBody(getArguments().getString("quiz_type")))
                    .enqueue(new Callback<ResponseBody>() {
                        // Retrofit on Android delivers this callback on the main thread, which is
                        // why it can touch the views directly.
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A response outside the 2xx range skips parsing and shows a generic
                            // toast.
                            if (response.isSuccessful()) {
                                try {
                                    // The body stream can be read only once, so it is kept as a
                                    // string and reused, both for JSONObject here and for Gson in
                                    // the paid and prediction branches.
                                    String jsonResponse = response.body().string();
                                    Log.e("Result_Response", jsonResponse);
                                    JSONObject jsonObject = new JSONObject(jsonResponse);
                                    // Only a status of "1" fills a layout, and any other status
                                    // shows the server's msg text instead. A successful response
                                    // whose type combination matches none of the branches below
                                    // leaves every layout as inflated.
                                    if (jsonObject.getString("status").equals("1")) {
                                        // Free games: single player without opponent, head to head otherwise
                                        if (getArguments().getString("game_type").equals("free")) {
                                            // The single-player layout is chosen when the opponent
                                            // argument, after setStringNullBlank, is an empty
                                            // string. Any other opponent value selects
                                            // head-to-head.
                                            if (AppConfig.setStringNullBlank(getArguments().getString("opponent")).equals("")) {
                                                // Visibility is switched before any field is read,
                                                // so a parse error further down leaves this layout
                                                // visible but only partly filled.
                                                single_ll.setVisibility(View.VISIBLE);
                                                h2h_ll.setVisibility(View.GONE);
                                                paid_ll.setVisibility(View.GONE);
                                                prediction_ll.setVisibility(View.GONE);

                                                // Loads the stored profile image by appending the
                                                // saved file name to Constant.Image_URL. Glide.with
                                                // ties the request to the home activity's lifecycle.
                                                Glide.with(HomeActivity.activity)
                                                        .asBitmap()
                                                        .load(Constant.Image_URL + App.pref.getString(Constant.USER_IMAGE, ""))
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                // On success the decoded bitmap replaces the circle
                                                                // image directly.
                                                                user_image_single.setImageBitmap(resource);
                                                            }

                                                            @Override
                                                            public void onLoadFailed(Drawable errorDrawable) {
                                                                super.onLoadFailed(errorDrawable);
                                                                // A failed load shows the bundled default avatar
                                                                // instead of leaving the view blank.
                                                                user_image_single.setImageResource(R.drawable.default_profile);
                                                            }
                                                        });

                                                // The time taken is total_time minus
                                                // total_time_used. For example, "60" and "42.5" give
                                                // 17.5, shown as " 17.50 Sec" in
                                                // total_time_taken_single, while total_time_single
                                                // shows the raw total_time, as in the paid layout.
                                                // Both values must parse as floats.
                                                float user_corrected_time = Float.parseFloat(jsonObject.getJSONObject("user_result").getString("total_time")) - Float.parseFloat(jsonObject.getJSONObject("user_result").getString("total_time_used"));

                                                // Opens the analysis screen with the user id from
                                                // preferences, quiz_id, quiz_type and game_type. The
                                                // order here puts quiz_type before game_type, unlike
                                                // the result request. Each value passes through
                                                // setStringNullBlank.
                                                in_depth_analysis_single.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        Log.e("user_id", AppConfig.setStringNullBlank(App.pref.getString("user_id", "")));
                                                        Log.e("quiz_id", AppConfig.setStringNullBlank(getArguments().getString("quiz_id")));
                                                        Log.e("quiz_type", AppConfig.setStringNullBlank(getArguments().getString("quiz_type")));
                                                        Log.e("game_type", AppConfig.setStringNullBlank(getArguments().getString("game_type")));

                                                        // The second argument to addFragment is true, as for
                                                        // every screen this fragment opens.
                                                        HomeActivity.addFragment(InDepthAnalaysisFragment.newInstance(AppConfig.setStringNullBlank(App.pref.getString("user_id", ""))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("quiz_id"))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("quiz_type"))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("game_type"))), true);
                                                    }
                                                });

                                                // Score, total, earned and negative points are
                                                // copied as strings without any arithmetic or
                                                // formatting.
                                                your_score_tv_single.setText(jsonObject.getJSONObject("user_result").getString("score"));
                                                // Joins score and total_point with a slash, so "8"
                                                // and "10" give "8/10" for the share text, while the
                                                // score view shows only "8".
                                                shareScore = jsonObject.getJSONObject("user_result").getString("score") + "/" + jsonObject.getJSONObject("user_result").getString("total_point");
                                                total_points_tv_single.setText(jsonObject.getJSONObject("user_result").getString("total_point"));
                                                points_earned_tv_single.setText(jsonObject.getJSONObject("user_result").getString("total_earn_point"));
                                                negative_points_tv_single.setText(jsonObject.getJSONObject("user_result").getString("total_minus_point"));
                                                // Shows the raw total_time string with a leading
                                                // space and the Sec suffix, so "60" appears as " 60
                                                // Sec".
                                                total_time_single.setText(" " + jsonObject.getJSONObject("user_result").getString("total_time") + " Sec");
                                                // The "%.02f" pattern formats with the default
                                                // locale, so the decimal separator follows the
                                                // device settings.
                                                total_time_taken_single.setText(" " + String.format("%.02f", user_corrected_time) + " Sec");

                                                // Builds the review list by hand, copying eleven
                                                // string fields from each element. A missing key
                                                // throws JSONException, which aborts the rest of
                                                // this branch, so the review button below is never
                                                // wired in that case.
                                                JSONArray question_result = jsonObject.getJSONArray("question_result");
                                                List<QuestionResult> list = new ArrayList<>();

                                                // Elements are copied in array order, so the review
                                                // screen sees the questions in the order the server
                                                // sent them.
                                                for (int i = 0; i < question_result.length(); i++) {
                                                    // Each element must be a JSON object, because the
                                                    // cast fails on any other value type.
                                                    JSONObject innerObject = (JSONObject) question_result.get(i);
                                                    QuestionResult object = new QuestionResult();
                                                    object.setQuestion(innerObject.getString("question"));
                                                    object.setOption1(innerObject.getString("option1"));
                                                    object.setOption2(innerObject.getString("option2"));
                                                    object.setOption3(innerObject.getString("option3"));
                                                    object.setOption4(innerObject.getString("option4"));
                                                    object.setCorrectOption(innerObject.getString("correct_option"));
                                                    object.setCurrectAnswer(innerObject.getString("currect_answer"));
                                                    object.setQuizTypeQuestion(innerObject.getString("quiz_type_question"));
                                                    object.setUserVerifiedAnswer(innerObject.getString("user_verified_answer"));
                                                    object.setUserOriginalAns(innerObject.getString("user_original_ans"));
                                                    object.setToughestPercentage(innerObject.getString("toughest_percentage"));

                                                    // The list is filled completely before the review
                                                    // listener that captures it is created.
                                                    list.add(object);
                                                }

                                                // The review button gets its listener here, only
                                                // after the list has been built; the listener
                                                // captures this local list, not a field.
                                                review_answer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The list is passed through the shared DataHolder
                                                        // instead of fragment arguments, so it has to be set
                                                        // before QuestionAnswerFragment is created and reads
                                                        // it.
                                                        DataHolder.setQuestionList(list);
                                                                HomeActivity.addFragment(new QuestionAnswerFragment(),true);
                                                    }
                                                });
                                            } else {
                                                // Head-to-head layout: the opponent's numbers come
                                                // from the same user_result object as the player's,
                                                // under opponent_ keys.
                                                single_ll.setVisibility(View.GONE);
                                                h2h_ll.setVisibility(View.VISIBLE);
                                                paid_ll.setVisibility(View.GONE);
                                                prediction_ll.setVisibility(View.GONE);

                                                // Time taken is the total minus the time used for
                                                // each player. For example, a total of 60 and 42.5
                                                // used gives 17.5. Both strings must parse as
                                                // floats.
                                                float user_corrected_time = Float.parseFloat(jsonObject.getJSONObject("user_result").getString("total_time")) - Float.parseFloat(jsonObject.getJSONObject("user_result").getString("total_time_used"));
                                                float opponent_corrected_time = Float.parseFloat(jsonObject.getJSONObject("user_result").getString("opponent_total_time")) - Float.parseFloat(jsonObject.getJSONObject("user_result").getString("opponent_total_time_used"));

                                                // Same analysis navigation as in the single-player
                                                // branch, with the same argument order.
                                                in_depth_analysis_h2h.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        Log.e("user_id", AppConfig.setStringNullBlank(App.pref.getString("user_id", "")));
                                                        Log.e("quiz_id", AppConfig.setStringNullBlank(getArguments().getString("quiz_id")));
                                                        Log.e("quiz_type", AppConfig.setStringNullBlank(getArguments().getString("quiz_type")));
                                                        Log.e("game_type", AppConfig.setStringNullBlank(getArguments().getString("game_type")));

                                                        HomeActivity.addFragment(InDepthAnalaysisFragment.newInstance(AppConfig.setStringNullBlank(App.pref.getString("user_id", ""))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("quiz_id"))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("quiz_type"))
                                                                , AppConfig.setStringNullBlank(getArguments().getString("game_type"))), true);
                                                    }
                                                });

                                                // Shows score over total, so "8" and "10" appear as
                                                // "8/10".
                                                your_score_tv_h2h.setText(String.format("%s/%s", jsonObject.getJSONObject("user_result").getString("score"), jsonObject.getJSONObject("user_result").getString("total_point")));
                                                // Reads the text back from the view, so the share
                                                // text always matches what is displayed.
                                                shareScore = your_score_tv_h2h.getText().toString();
                                                total_points_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("total_point"));
                                                points_earned_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("total_earn_point"));
                                                negative_points_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("total_minus_point"));
                                                // Time taken over total time, so 17.5 and "60"
                                                // appear as "17.50/60". The float follows the
                                                // default locale, while the total is shown as sent.
                                                total_time_h2h.setText(String.format("%.2f/%s",user_corrected_time,jsonObject.getJSONObject("user_result").getString("total_time")));

                                                // The player's name comes from preferences, not from
                                                // the response, and the winner check below compares
                                                // against the same stored value.
                                                user_name_h2h.setText(App.pref.getString("user_name", ""));

                                                Glide.with(HomeActivity.activity)
                                                        .asBitmap()
                                                        .load(Constant.Image_URL + App.pref.getString(Constant.USER_IMAGE, ""))
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                user_image_h2h.setImageBitmap(resource);
                                                            }

                                                            @Override
                                                            public void onLoadFailed(Drawable errorDrawable) {
                                                                super.onLoadFailed(errorDrawable);
                                                                user_image_h2h.setImageResource(R.drawable.default_profile);
                                                            }
                                                        });
                                                // The opponent's picture path comes from the
                                                // response, appended to the same base URL as the
                                                // player's.
                                                Glide.with(HomeActivity.activity)
                                                        .asBitmap()
                                                        .load(Constant.Image_URL + jsonObject.getJSONObject("user_result").getString("opponent_image"))
                                                        .into(new SimpleTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                                opponent_image_h2h.setImageBitmap(resource);
                                                            }

                                                            @Override
                                                            public void onLoadFailed(Drawable errorDrawable) {
                                                                super.onLoadFailed(errorDrawable);
                                                                opponent_image_h2h.setImageResource(R.drawable.default_profile);
                                                            }
                                                        });

                                                // Same score-over-total format as the player's, for
                                                // example "6/10".
                                                opponent_score_tv_h2h.setText(String.format("%s/%s", jsonObject.getJSONObject("user_result").getString("opponent_score"), jsonObject.getJSONObject("user_result").getString("opponent_total_point")));
                                                opponent_total_points_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("opponent_total_point"));
                                                opponent_points_earned_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("opponent_total_earn_point"));
                                                opponent_negative_points_tv_h2h.setText(jsonObject.getJSONObject("user_result").getString("opponent_total_minus_point"));
                                                // Same time format as the player's, for example
                                                // 20.25 taken out of "60" gives "20.25/60".
                                                opponent_total_time_h2h.setText(String.format("%.2f/%s",opponent_corrected_time,jsonObject.getJSONObject("user_result").getString("opponent_total_time")));

                                                // The opponent name is shown exactly as the server
                                                // sends it.
                                                opponent_name_h2h.setText(jsonObject.getJSONObject("user_result").getString("opponent_name"));

                                                // The player is marked as winner only when is_winner
                                                // equals the stored user name exactly. Any other
                                                // value, including an empty one, marks the opponent
                                                // as winner.
                                                if (jsonObject.getJSONObject("user_result").getString("is_winner").equals(App.pref.getString("user_name", ""))) {
                                                    user_winner_h2h.setVisibility(View.VISIBLE);
                                                    user_h2h_ll.setBackgroundResource(R.drawable.balloons);
                                                } else {
                                                    // Exactly one badge and one balloons background are
                                                    // set, and the other side keeps its inflated look.
                                                    opponent_winner_h2h.setVisibility(View.VISIBLE);
                                                    opponent_h2h_ll.setBackgroundResource(R.drawable.balloons);
                                                }
                                                // Same manual mapping of question_result as in the
                                                // single-player branch, with the same eleven keys.
                                                JSONArray question_result = jsonObject.getJSONArray("question_result");

                                                List<QuestionResult> list = new ArrayList<>();

                                                for (int i = 0; i < question_result.length(); i++) {
                                                    JSONObject innerObject = (JSONObject) question_result.get(i);
                                                    QuestionResult object = new QuestionResult();
                                                    object.setQuestion(innerObject.getString("question"));
                                                    object.setOption1(innerObject.getString("option1"));
                                                    object.setOption2(innerObject.getString("option2"));
                                                    object.setOption3(innerObject.getString("option3"));
                                                    object.setOption4(innerObject.getString("option4"));
                                                    object.setCorrectOption(innerObject.getString("correct_option"));
                                                    object.setCurrectAnswer(innerObject.getString("currect_answer"));
                                                    object.setQuizTypeQuestion(innerObject.getString("quiz_type_question"));
                                                    object.setUserVerifiedAnswer(innerObject.getString("user_verified_answer"));
                                                    object.setUserOriginalAns(innerObject.getString("user_original_ans"));
                                                    object.setToughestPercentage(innerObject.getString("toughest_percentage"));

                                                    list.add(object);
                                                }

                                                // Same review wiring as the single-player branch,
                                                // capturing this branch's own list.
                                                review_answer.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        DataHolder.setQuestionList(list);
                                                                HomeActivity.addFragment(new QuestionAnswerFragment(),true);
                                                    }
                                                });
                                            }
                                        } else if (getArguments().getString("quiz_type").equals("single") && (getArguments().getString("game_type").equals("paid") || getArguments().getString("game_type").equals("paid_coin") || getArguments().getString("game_type").equals("no_invest"))) {
                                            // Reached for non-free games when quiz_type is
                                            // "single" and game_type is "paid", "paid_coin" or
                                            // "no_invest". This branch fills the paid layout from
                                            // a Gson-mapped ResultResponse instead of reading the
                                            // JSON by hand.
                                            single_ll.setVisibility(View.GONE);
                                            h2h_ll.setVisibility(View.GONE);
                                            paid_ll.setVisibility(View.VISIBLE);
                                            prediction_ll.setVisibility(View.GONE);

                                            // Same analysis navigation as the free branches:
                                            // preference user id, quiz_id, quiz_type, game_type.
                                            in_depth_analysis.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Log.e("user_id", AppConfig.setStringNullBlank(App.pref.getString("user_id", "")));
                                                    Log.e("quiz_id", AppConfig.setStringNullBlank(getArguments().getString("quiz_id")));
                                                    Log.e("quiz_type", AppConfig.setStringNullBlank(getArguments().getString("quiz_type")));
                                                    Log.e("game_type", AppConfig.setStringNullBlank(getArguments().getString("game_type")));

                                                    HomeActivity.addFragment(InDepthAnalaysisFragment.newInstance(AppConfig.setStringNullBlank(App.pref.getString("user_id", ""))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("quiz_id"))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("quiz_type"))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("game_type"))), true);
                                                }
                                            });

                                            // Maps the whole body that was already parsed above. A
                                            // body Gson cannot map raises JsonSyntaxException,
                                            // which the catch below handles.
                                            ResultResponse successData =
                                                    new Gson().fromJson(jsonResponse, ResultResponse.class);

                                            // Same image load as the other layouts, targeting the
                                            // paid layout's avatar.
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


                                            // The rank is shown as the string the response holds.
                                            rank_paid.setText(successData.getUserResult().getUserRank());
                                            // Time taken is total minus used, formatted with two
                                            // decimals and no suffix, so "60" and "42.5" give
                                            // "17.50". Both values must parse as floats.
                                            total_time_taken_paid.setText(String.format("%.02f", Float.parseFloat(successData.getUserResult().getTotalTime()) - Float.parseFloat(successData.getUserResult().getTotalTimeUsed())));
                                            // The total time is shown as sent, without the Sec
                                            // suffix used in the single layout.
                                            total_time_paid.setText(String.format("%s", successData.getUserResult().getTotalTime()));

                                            // Rank is compared as text, so only exactly "1" counts
                                            // as first place, and any other value gets the
                                            // try-again message.
                                            if (successData.getUserResult().getUserRank().equals("1")) {
                                                // The emoji are built from Unicode code points by
                                                // AppConfig.getEmojiByUnicode.
                                                msg.setText("Congratulations! You are Genius." + AppConfig.getEmojiByUnicode(0x1F603));
                                            } else {
                                                msg.setText("Sorry " + AppConfig.getEmojiByUnicode(0x1F61F) + " you couldn't be the winner.\nJust play another game and give it another try. All THE BEST " + AppConfig.getEmojiByUnicode(0x1F44D));
                                            }

                                            // Only the score is shown here, and the total goes to
                                            // its own view below.
                                            your_score_tv_paid.setText(String.format("%s", successData.getUserResult().getScore()));
                                            // Same score/total form as the free layouts, for
                                            // example "8/10".
                                            shareScore = successData.getUserResult().getScore() + "/" + successData.getUserResult().getTotalPoint();
                                            total_points_paid.setText(String.format("%s ", successData.getUserResult().getTotalPoint()));
                                            user_name_paid.setText(App.pref.getString("user_name", ""));
                                            // Prefixes the prize with the rupee sign and a space,
                                            // so "50" appears as "₹ 50".
                                            prize_tv_paid.setText(String.format("₹ %s", successData.getUserResult().getUserPrize()));

                                            // Winners are laid out two per row and scroll
                                            // vertically.
                                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(HomeActivity.activity, 2);
                                            ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                            paid_recycler_view.setLayoutManager(layoutManager);
                                            // Fixed size lets the RecyclerView skip re-measuring
                                            // itself when adapter contents change.
                                            paid_recycler_view.setHasFixedSize(true);
                                            paid_recycler_view.setNestedScrollingEnabled(true);

                                            // The adapter receives the winner list exactly as Gson
                                            // mapped it.
                                            ResultAdapter resultAdapter = new ResultAdapter(HomeActivity.activity, successData.getWinnerResultData());
                                            paid_recycler_view.setAdapter(resultAdapter);

                                            // Unlike the free branches, the review list here comes
                                            // straight from the Gson-mapped response.
                                            review_answer.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // As before, DataHolder must hold the list before
                                                    // the review fragment is added.
                                                    DataHolder.setQuestionList(successData.getQuestionResult());
                                                    HomeActivity.addFragment(new QuestionAnswerFragment(),true);
                                                }
                                            });
                                        } else if (getArguments().getString("quiz_type").equals("prediction") && (getArguments().getString("game_type").equals("paid") || getArguments().getString("game_type").equals("paid_coin") || getArguments().getString("game_type").equals("no_invest"))) {
                                            // Reached when quiz_type is "prediction" and game_type
                                            // is one of the same three paid-style values. Here
                                            // user_result is a list, and only its first entry is
                                            // shown.
                                            single_ll.setVisibility(View.GONE);
                                            h2h_ll.setVisibility(View.GONE);
                                            paid_ll.setVisibility(View.GONE);
                                            prediction_ll.setVisibility(View.VISIBLE);

                                            // Same analysis navigation, with the same argument
                                            // order as the other branches.
                                            in_depth_analysis_prediction.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    Log.e("user_id", AppConfig.setStringNullBlank(App.pref.getString("user_id", "")));
                                                    Log.e("quiz_id", AppConfig.setStringNullBlank(getArguments().getString("quiz_id")));
                                                    Log.e("quiz_type", AppConfig.setStringNullBlank(getArguments().getString("quiz_type")));
                                                    Log.e("game_type", AppConfig.setStringNullBlank(getArguments().getString("game_type")));

                                                    HomeActivity.addFragment(InDepthAnalaysisFragment.newInstance(AppConfig.setStringNullBlank(App.pref.getString("user_id", ""))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("quiz_id"))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("quiz_type"))
                                                            , AppConfig.setStringNullBlank(getArguments().getString("game_type"))), true);
                                                }
                                            });
                                            // Gson maps the body into the prediction response
                                            // type, and a mismatch raises JsonSyntaxException,
                                            // which is caught below.
                                            PredictionResultResponse successData =
                                                    new Gson().fromJson(jsonResponse, PredictionResultResponse.class);

                                            // Same image load, aimed at the prediction layout's
                                            // avatar.
                                            Glide.with(HomeActivity.activity)
                                                    .asBitmap()
                                                    .load(Constant.Image_URL + App.pref.getString(Constant.USER_IMAGE, ""))
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            user_image_prediction.setImageBitmap(resource);
                                                        }

                                                        @Override
                                                        public void onLoadFailed(Drawable errorDrawable) {
                                                            super.onLoadFailed(errorDrawable);
                                                            user_image_prediction.setImageResource(R.drawable.default_profile);
                                                        }
                                                    });

                                            // The user result list must hold at least one entry,
                                            // because get(0) on an empty list throws and that
                                            // exception is not among those caught below.
                                            rank_prediction.setText(successData.getUserResult().get(0).getUserRank());

                                            // The same text comparison as the paid layout, so only
                                            // a rank of exactly "1" shows the congratulations
                                            // message.
                                            if (successData.getUserResult().get(0).getUserRank().equals("1")) {
                                                prediction_msg.setText("Congratulations! You are Genius." + AppConfig.getEmojiByUnicode(0x1F603));
                                            } else {
                                                prediction_msg.setText("Sorry " + AppConfig.getEmojiByUnicode(0x1F61F) + " you couldn't be the winner.\nJust play another game and give it another try. All THE BEST " + AppConfig.getEmojiByUnicode(0x1F44D));
                                            }

                                            // The prediction layout shows the user's total point
                                            // as the score.
                                            your_score_tv_prediction.setText(String.format("%s", successData.getUserResult().get(0).getTotalPoint()));
                                            // The share text gets the total point alone, for
                                            // example "85" with no slash, unlike the other
                                            // layouts.
                                            shareScore = successData.getUserResult().get(0).getTotalPoint();
                                            user_name_prediction.setText(App.pref.getString("user_name", ""));
                                            // Same rupee prefix as the paid prize, applied to the
                                            // amount field.
                                            prize_tv_prediction.setText(String.format("₹ %s", successData.getUserResult().get(0).getAmount()));

                                            // Same two-column vertical grid as the paid winners
                                            // list.
                                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(HomeActivity.activity, 2);
                                            ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
                                            prediction_recycler_view.setLayoutManager(layoutManager);
                                            prediction_recycler_view.setHasFixedSize(true);
                                            prediction_recycler_view.setNestedScrollingEnabled(true);

                                            // The prediction adapter receives the winner list as
                                            // Gson mapped it.
                                            PredictionResultAdapter resultAdapter = new PredictionResultAdapter(HomeActivity.activity, successData.getWinnerResult());
                                            prediction_recycler_view.setAdapter(resultAdapter);

                                            review_answer.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The review list comes from the prediction
                                                    // response.
                                                    DataHolder.setQuestionList(successData.getQuestionResult());
                                                    HomeActivity.addFragment(new QuestionAnswerFragment(),true);
                                                }
                                            });
                                        }
                                    } else {
                                        // The server's msg text is shown, and the layouts stay as
                                        // inflated.
                                        AppConfig.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (IOException e) {
                                    // Parse errors are only printed, with no toast, so the user
                                    // sees whatever the branch managed to fill before the
                                    // exception.
                                    e.printStackTrace();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The generic toast for a non-2xx response; the layouts stay as
                                // inflated.
                                AppConfig.showToast("Something went wrong");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure shows a generic toast, and the layouts stay as
                            // inflated.
                            AppConfig.showToast("Something went wrong");
                            t.printStackTrace();
                        }
                    });
        } else {
            // Offline, nothing is requested or filled.
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Posts the feedback and shows a blocking progress dialog while the request runs, closing it
     * on every outcome.
     */
    private void feedbackCall(String feedback) {
        // Offline, no dialog appears and only a toast is shown.
        if (AppConfig.isInternetOn()) {
            // A new dialog is created for each submission, and the callbacks close this same
            // instance.
            final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(dialog, "Please wait..");

                    // This sends the user id from preferences, the quiz id argument and the
                    // feedback text through addFeedbackCall.
                    AppConfig.getLoadInterface()
                            .addFeedbackCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))
                                    ,AppConfig.setRequestBody(getArguments().getString("quiz_id"))
                                    ,AppConfig.setRequestBody(feedback))
                            .enqueue(new Callback<ResponseBody>() {
                                // As in resultCall, the body is read once into a string before
                                // parsing.
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            String jsonResponse = response.body().string();
                                            Log.e("Feedback_response", jsonResponse);
                                            JSONObject jsonObject = new JSONObject(jsonResponse);
                                            // On status "1" the server's message is shown and the
                                            // field is emptied. Any other status shows the message
                                            // and keeps the text for another try.
                                            if (jsonObject.getString("status").equals("1")) {
                                                AppConfig.showToast(jsonObject.getString("msg"));
                                                // With the field empty, a second tap on submit hits
                                                // the empty-text toast instead of sending again.
                                                feedback_et.setText("");
                                            } else {
                                                AppConfig.showToast(jsonObject.getString("msg"));
                                            }
                                        } catch (IOException e) {
                                            // Read and parse errors are only printed, and the
                                            // dialog still closes below.
                                            e.printStackTrace();
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A non-2xx response shows the generic toast, and the
                                        // dialog is closed right after.
                                        AppConfig.showToast("Something went wrong");
                                    }
                                    // Placed after the if/else and the try/catch, so the dialog
                                    // closes on every onResponse path, including caught exceptions
                                    // and non-2xx responses.
                                    AppConfig.hideLoading(dialog);
                                }

                                // A network failure closes the dialog and prints the error without
                                // a toast, unlike the result request, which shows one.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    AppConfig.hideLoading(dialog);
                                    t.printStackTrace();
                                }
                            });
        } else {
            // The same offline toast as the result request.
            AppConfig.showToast("No internet.");
        }
    }
}
