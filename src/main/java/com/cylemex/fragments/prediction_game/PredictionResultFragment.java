/*
 * Shows a user's result for one prediction quiz. The fragment is built with a user id and a quiz
 * id in its arguments, and it posts both to the result endpoint each time its view is created or
 * the refresh button is tapped. When a reply has status "1", the first user entry fills the rank,
 * score and prize, the other users go into a two-column grid, and the share and feedback buttons
 * are wired. Feedback is sent with the stored user id and the same quiz id. The inflated view is
 * kept in a field so the asynchronous callbacks can find their widgets.
 */
package com.cylemex.fragments.prediction_game;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cylemex.adapters.PredictionResultAdapter;
import com.cylemex.dto.PredictionResultResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.ui.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredictionResultFragment extends Fragment {

    /**
     * Root view set in onCreateView before any request starts; every callback looks up its widgets
     * through it, so it must exist before predictionResultCall is reached.
     */
    View                        view;

    /**
     * Stores both ids under "user_id" and "quiz_id"; onCreateView, the refresh button and
     * feedbackCall read them back from the arguments, so the fragment needs to be created through
     * this factory.
     */
    public static Fragment getInstance(String userId, String quizId) {
        Fragment            fragment;
        Bundle              bundle;

        fragment = new PredictionResultFragment();
        bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("quiz_id", quizId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Prediction Result");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prediction_result, container, false);
        HomeActivity.hideTimer();

        // Call Api for getting result.
        predictionResultCall(getArguments().getString("user_id"), getArguments().getString("quiz_id"));

        // refresh onclick listener.
        view.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh repeats the request with the same ids; each successful reply re-renders
                // the screen and calls setOnClickListener again, which replaces the earlier share
                // and submit listeners.
                predictionResultCall(getArguments().getString("user_id"), getArguments().getString("quiz_id"));
            }
        });

        return view;
    }

    // result call for accessing the result of participated prediction quiz.
    public void predictionResultCall(String user_id, String quiz_id) {
        // The connection is checked on every call, refresh included; without one nothing is sent
        // and only a toast appears.
        if(AppConfig.isInternetOn()) {
            // Both ids are wrapped as request bodies and the call is enqueued, so the result
            // arrives later in the callback and this method returns at once; Retrofit on Android
            // delivers that callback on the main thread, so views are touched directly.
            AppConfig.getLoadInterface().getPredictionResultCall(AppConfig.setRequestBody(user_id), AppConfig.setRequestBody(quiz_id))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                            JSONObject          object;
                            final PredictionResultResponse successData;

                            // The screen was left before the reply: there is nothing to show it on.
                            if (!isAdded()) return;

                            // A non-2xx reply only shows a generic toast, and the screen keeps
                            // whatever it showed before.
                            if (response.isSuccessful()) {
                                try {
                                    // A response body can be read only once, so it is kept as a
                                    // string and parsed twice: first as a JSONObject for the
                                    // status, then by Gson into the response type.
                                    String          responseString = response.body().string();
                                    Log.e("Paid_Result_Response", responseString);
                                    object = new JSONObject(responseString);
                                    // Only the status string "1" counts as success; any other
                                    // value, e.g. "0", shows the server's "msg" instead, and a
                                    // missing key throws JSONException into the catches below.
                                    if (object.getString("status").equals("1")) {

                                        // A reply whose shape does not match
                                        // PredictionResultResponse raises JsonSyntaxException,
                                        // which is caught below with nothing shown.
                                        successData = new Gson().fromJson(responseString, PredictionResultResponse.class);

                                        final TextView        rank = (TextView)view.findViewById(R.id.rank);
                                        final TextView        your_score_tv = (TextView)view.findViewById(R.id.your_score_tv);
                                        final TextView        user_name = (TextView)view.findViewById(R.id.user_name);
                                        final TextView        prize = (TextView)view.findViewById(R.id.prize_tv);
                                        final CircleImageView userImage = (CircleImageView)view.findViewById(R.id.user_image);

                                        // Image loader for the user image.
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
                                                        // When the image cannot be loaded, the default
                                                        // profile drawable is put in its place.
                                                        userImage.setImageResource(R.drawable.default_profile);
                                                    }
                                                });

                                        // Only the first entry of the user list is read as the
                                        // requesting user; an empty list would throw
                                        // IndexOutOfBoundsException, which is not among the caught
                                        // exceptions.
                                        rank.setText(successData.getUser().get(0).getUserRank());
                                        // Formatting with %s hands setText a String whatever type
                                        // getTotalPoint returns.
                                        your_score_tv.setText(String.format("%s", successData.getUser().get(0).getTotalPoint()));
                                        // The name comes from local preferences, not from the
                                        // reply.
                                        user_name.setText(App.pref.getString("user_name", ""));
                                        // The amount is prefixed with the rupee sign, e.g. an
                                        // amount of 50 shows as "₹ 50".
                                        prize.setText(String.format("₹ %s", successData.getUser().get(0).getAmount()));


                                        // recyclerView of the users showing rank list of the prediction game.
                                        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                        RecyclerView            recyclerView = view.findViewById(R.id.recycler_view);
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setNestedScrollingEnabled(true);
                                        // A new adapter is built on each successful reply, so a
                                        // refresh replaces the list rather than appending to it.
                                        recyclerView.setAdapter(new PredictionResultAdapter(getActivity(), successData.getOtherUsers()));

                                        // share onclick.
                                        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The share text embeds the first user's total
                                                // points and goes through the activity held
                                                // statically by HomeActivity.
                                                AppConfig.copyShare("", "I have just played \"Prediction game\" & win with score \""+
                                                        successData.getUser().get(0).getTotalPoint() + "\". Join League Arena to play with your friends!",
                                                        "Share your Result", HomeActivity.activity);
                                            }
                                        });

                                        final EditText feedback_et = view.findViewById(R.id.feedback_et);
                                        view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Leading and trailing spaces are trimmed before
                                                // AppConfig.isStringExist decides whether there is
                                                // anything to send.
                                                String feedback = feedback_et.getText().toString().trim();

                                                if (AppConfig.isStringExist(feedback)) {
                                                    feedbackCall(feedback);
                                                }else {
                                                    AppConfig.showToast("Please Describe your Experience to share your Feedback.");
                                                }
                                            }
                                        });
                                    } else {
                                        AppConfig.showToast(object.getString("msg"));
                                    }
                                } catch (IOException e) {
                                    // Read and parse errors are only printed, so the screen keeps
                                    // its previous content and the user sees no message.
                                    e.printStackTrace();
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppConfig.showToast("Something went wrong");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // A network failure is only printed; unlike the no-internet and
                            // HTTP-error paths, no toast is shown.
                            t.printStackTrace();
                        }
                    });
        }else
            AppConfig.showToast("No internet.");
    }

    // Feedback call.
    private void feedbackCall(String feedback) {
        if(AppConfig.isInternetOn()) {
            // The dialog stays up for the length of the request, and each callback hides it.
            final ProgressDialog        progress = new ProgressDialog(getActivity());
            AppConfig.showLoading(progress, "Please wait..");
            // Sends the user id from preferences, not the "user_id" argument the result request
            // used, together with the quiz id argument and the trimmed text.
            AppConfig.getLoadInterface().addFeedbackCall(
                    AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(getArguments().getString("quiz_id")),
                    AppConfig.setRequestBody(feedback)
            ).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String     responseString = response.body().string();

                            Log.e("Feedback_response", responseString);
                            JSONObject  object = new JSONObject(responseString);

                            if (object.getString("status").equals("1")) {
                                ((EditText)view.findViewById(R.id.feedback_et)).setText("");
                                AppConfig.showToast(object.getString("msg"));
                            } else {
                                // A rejection shows the server's message just as success does;
                                // only the clearing of the field differs.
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
                    // Placed after both the try and the if/else, so the dialog is dismissed after
                    // success, rejection, HTTP error and caught parse errors alike.
                    AppConfig.hideLoading(progress);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable e) {
                    AppConfig.hideLoading(progress);
                    e.printStackTrace();
                }
            });
        }else
            AppConfig.showToast("No internet.");
    }
}
