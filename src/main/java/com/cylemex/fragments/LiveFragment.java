/*
 * Loads the user's open quizzes and splits them: records whose quiz type is "prediction" go to
 * PredictionAdapter and all others go to QuizAdapter. getQuizCall sends the user id. On status "1"
 * it first stores the free-match counts and the match cost in static fields, then rebuilds both
 * lists from the answer's records. Because those fields are static, other classes can read them
 * without an instance; they start as "0" and null.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.adapters.PredictionAdapter;
import com.cylemex.adapters.QuizAdapter;
import com.cylemex.dto.MatchCost;
import com.cylemex.dto.QuizData;
import com.cylemex.dto.QuizResponse;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Live tab: the quizzes open now. Prediction quizzes are listed apart from the others. The
 * free-match counts and the match costs are kept here for the quiz list and the quiz screen.
 */
public class LiveFragment extends Fragment {
    /**
     * Free matches played so far, as numeric Strings, and the coin cost of a match once the free
     * ones are used up. Each get-quiz answer replaces them.
     */
    public static String rapidCount = "0", singleCount = "0";
    /**
     * Stays null until an answer with status "1" arrives.
     */
    public static MatchCost matchCost;

    QuizAdapter quizAdapter;
    PredictionAdapter predictionAdapter;
    /**
     * Both lists start empty so the adapters can be attached before the request. The callback
     * swaps in new lists instead of clearing these.
     */
    List<QuizData> quizList = new ArrayList<>();
    List<QuizData> predictionList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live, container, false);

        RecyclerView quizRv = (RecyclerView) view.findViewById(R.id.quiz_rv);
        quizAdapter = new QuizAdapter(quizList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quizRv.setLayoutManager(layoutManager);
        quizRv.setItemAnimator(new DefaultItemAnimator());
        // Turned off for both lists, which share one screen, so neither list runs its own nested
        // scrolling against a parent.
        quizRv.setNestedScrollingEnabled(false);
        quizRv.setAdapter(quizAdapter);

        RecyclerView predictionRv = (RecyclerView) view.findViewById(R.id.prediction_rv);
        predictionAdapter = new PredictionAdapter(predictionList, getActivity());
        LinearLayoutManager predictionLayoutManager = new LinearLayoutManager(getActivity());
        predictionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        predictionRv.setLayoutManager(predictionLayoutManager);
        predictionRv.setItemAnimator(new DefaultItemAnimator());
        predictionRv.setNestedScrollingEnabled(false);
        predictionRv.setAdapter(predictionAdapter);

        // Called only after both adapters exist, because the callback updates both.
        getQuizCall();
        return view;
    }

    private void getQuizCall() {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            // The user id comes from preferences and is sent empty if it was never saved.
            AppConfig.getLoadInterface().getQuizCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("quiz_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status").equals("1")) {
                                QuizResponse quizResponse = new Gson().fromJson(data, QuizResponse.class);
                                // The counts and costs are set before the lists, since binding a
                                // free row reads them.
                                rapidCount = quizResponse.getRapidCount();
                                singleCount = quizResponse.getSingleCount();
                                matchCost = quizResponse.getMatchCost();
                                // New lists are built on every successful answer, so no rows from
                                // an earlier answer are kept.
                                quizList = new ArrayList<>();
                                predictionList = new ArrayList<>();
                                for (QuizData quizData : quizResponse.getAllrecord()) {
                                    // The constant comes first, so a null quiz type falls into the
                                    // quiz list instead of throwing.
                                    if ("prediction".equals(quizData.getQuizType())) {
                                        predictionList.add(quizData);
                                    } else {
                                        quizList.add(quizData);
                                    }
                                }
                                // Both adapters are updated after the loop, once each list is
                                // complete.
                                quizAdapter.updateData(quizList);
                                predictionAdapter.updateData(predictionList);
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success HTTP code leaves both lists and the static values as they
                        // were.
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
