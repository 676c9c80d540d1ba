/*
 * Shows the user's completed quiz results in three horizontal lists: single, paid and prediction
 * quizzes. onCreateView attaches a CompletedAdapter to each list, backed by an initially empty
 * list, and then calls getQuizCall. getQuizCall fetches the results for the stored user id, checks
 * the status with org.json, parses the body with Gson into QuizResultResponse, and hands each list
 * to its adapter. The extra_coins button opens AddMobActivity.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.cylemex.activities.AddMobActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.CompletedAdapter;
import com.cylemex.dto.QuizResult;
import com.cylemex.dto.QuizResultResponse;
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

public class CompletedFragment extends Fragment {
    /**
     * The three lists start empty, so the adapters have data to bind before the server replies.
     */
    CompletedAdapter freeAdapter,paidAdapter,predictionAdapter;
    List<QuizResult> predictionList=new ArrayList<>();
    List<QuizResult> paidList=new ArrayList<>();
    List<QuizResult> freeList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_completed,container,false);

        RecyclerView freeRv=(RecyclerView)view.findViewById(R.id.free_quiz_rv);
        // The third argument tells the shared adapter class which list it serves: "single", "paid"
        // or "prediction".
        freeAdapter=new CompletedAdapter(freeList,getActivity(),"single");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes each result list scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeRv.setLayoutManager(layoutManager);
        freeRv.setItemAnimator(new DefaultItemAnimator());
        freeRv.setAdapter(freeAdapter);

        RecyclerView paidRv=(RecyclerView)view.findViewById(R.id.paid_quiz_rv);
        paidAdapter=new CompletedAdapter(paidList,getActivity(),"paid");
        LinearLayoutManager paidLayoutManager = new LinearLayoutManager(getActivity());
        paidLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        paidRv.setLayoutManager(paidLayoutManager);
        paidRv.setItemAnimator(new DefaultItemAnimator());
        paidRv.setAdapter(paidAdapter);

        RecyclerView predictionRv=(RecyclerView)view.findViewById(R.id.prediction_quiz_rv);
        predictionAdapter=new CompletedAdapter(predictionList,getActivity(),"prediction");
        LinearLayoutManager predictionLayoutManager = new LinearLayoutManager(getActivity());
        predictionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        predictionRv.setLayoutManager(predictionLayoutManager);
        predictionRv.setItemAnimator(new DefaultItemAnimator());
        predictionRv.setAdapter(predictionAdapter);

        view.findViewById(R.id.extra_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity through the static HomeActivity.activity reference rather
                // than this fragment's own host.
                HomeActivity.activity.startActivity(new Intent(HomeActivity.activity, AddMobActivity.class));
            }
        });

        // Called from onCreateView, so the results are fetched again each time the view is
        // recreated.
        getQuizCall();
        return view;
    }

    private void getQuizCall() {
        if (AppConfig.isInternetOn()){
            final ProgressDialog dialog=new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog,"Please wait..");
            AppConfig.getLoadInterface().userCompletedResultCall(AppConfig.setRequestBody(App.pref.getString("user_id",""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            String data=response.body().string();
                            Log.e("complete_response",data);
                            JSONObject jsonObject=new JSONObject(data);
                            // The status is read with org.json first, and Gson parses the body
                            // only when the status is "1". Error replies therefore never have to
                            // fit the QuizResultResponse shape.
                            if (jsonObject.getString("status").equals("1")){
                                QuizResultResponse resultResponse= new Gson().fromJson(data,QuizResultResponse.class);
                                // The fields are replaced with the parsed lists, and each list is
                                // passed to its adapter through updateData.
                                predictionList=resultResponse.getPredictionQuiz();
                                paidList=resultResponse.getPaidQuiz();
                                freeList=resultResponse.getSingleQuiz();
                                predictionAdapter.updateData(predictionList);
                                paidAdapter.updateData(paidList);
                                freeAdapter.updateData(freeList);
                            }else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }catch (JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    }else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Reached after every handled outcome, so the dialog closes on success and on
                    // error.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the dialog; the user sees no toast.
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        }else {
            AppConfig.showToast("No internet.");
        }
    }
}
