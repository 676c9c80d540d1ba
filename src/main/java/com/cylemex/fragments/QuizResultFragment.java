/*
 * Fetches the signed-in user's quiz history once, when the view is created, and shows it in one
 * RecyclerView whose contents are switched by three tabs. A successful response replaces the
 * prediction, paid and free list fields. It then hands the prediction list to the single adapter.
 * After that, each tab selection hands the adapter the list and type string for that tab, so no
 * new adapter is ever built. Until the response arrives, every tab shows one of the empty lists
 * the fields start with.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.QuizResultAdapter;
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

public class QuizResultFragment extends Fragment {

    private TabLayout allTabs;
    TextView totalTv;
    /**
     * These three lists start empty and are replaced wholesale by the response. Any code still
     * holding the old instances keeps seeing empty lists until updateData is called with the new
     * ones.
     */
    List<QuizResult> predictionList = new ArrayList<>();
    List<QuizResult> paidList = new ArrayList<>();
    List<QuizResult> freeList = new ArrayList<>();
    QuizResultAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return to this screen, so the title and views are
        // restored each time.
        HomeActivity.setTitle("Quiz Results");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        allTabs = view.findViewById(R.id.tabs);
        totalTv = view.findViewById(R.id.total_amount);
        // The layout's total field has no use on this screen, so it is hidden.
        totalTv.setVisibility(View.GONE);
        // The first tab is added already selected, before the listener is attached below. So no
        // onTabSelected call happens for it, and the adapter is bound to the prediction list
        // directly instead.
        allTabs.addTab(allTabs.newTab().setText("Prediction"), true);
        allTabs.addTab(allTabs.newTab().setText("Paid"));
        allTabs.addTab(allTabs.newTab().setText("Free"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that item changes never alter the RecyclerView's own size, letting it skip
        // layout passes when the data is swapped.
        recyclerView.setHasFixedSize(true);

        /*  Adapter */
        adapter = new QuizResultAdapter(getActivity(), predictionList, "prediction");
        recyclerView.setAdapter(adapter);

        /*  Api Call */
        quizHistoryCall(App.pref.getString("user_id", ""));

        // Only onTabSelected acts. Reselecting the current tab does nothing, so it does not reload
        // the list.
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * Maps a tab position to its list and adapter type, e.g. position 1 gives paidList and "paid".
     * The Free tab uses the type "single". Any other position would pass a fresh empty list and an
     * empty type.
     */
    private void setCurrentTabFragment(int tabPosition) {

        String type = "";
        List<QuizResult> list = new ArrayList<>();
        switch (tabPosition) {
            case 0:
                list = predictionList;
                type = "prediction";
                break;
            case 1:
                list = paidList;
                type = "paid";
                break;
            case 2:
                list = freeList;
                type = "single";
                break;
        }
        adapter.updateData(list, type);
    }

    /**
     * Shows a progress dialog only when online, posts the user id, and fills the three lists from
     * the reply. When offline, only a toast appears and the lists stay empty.
     */
    private void quizHistoryCall(String user_id) {
        if (AppConfig.isInternetOn()) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(progressDialog, "Fetching History..");
            AppConfig.getLoadInterface().userQuizResultCall(AppConfig.setRequestBody(user_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // A response body can be read only once. The text is therefore kept in
                            // a string and parsed twice: by JSONObject for the status, then by
                            // Gson for the lists.
                            String stringResponse = response.body().string();
                            Log.e("History_response", stringResponse);
                            JSONObject jsonMainNode = new JSONObject(stringResponse);
                            // The status is compared as the string "1". Any other value shows the
                            // server's msg field instead.
                            if (jsonMainNode.getString("status").equals("1")) {

                                Gson gson = new Gson();
                                QuizResultResponse result = gson.fromJson(stringResponse, QuizResultResponse.class);
                                predictionList = result.getPredictionQuiz();
                                paidList = result.getPaidQuiz();
                                freeList = result.getSingleQuiz();
                                // Keeps the tab bar on Prediction to match the data shown next. If
                                // another tab was selected, selecting tab 0 also fires
                                // onTabSelected, which sets the same data.
                                allTabs.getTabAt(0).select();
                                adapter.updateData(predictionList, "prediction");
                            } else {
                                AppConfig.showToast(jsonMainNode.getString("msg"));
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
                    // Placed after both branches and the catch blocks, so the dialog closes on
                    // success, on server errors and on parse failures alike.
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures hide the dialog and are only logged. The user sees no
                    // message.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

}
