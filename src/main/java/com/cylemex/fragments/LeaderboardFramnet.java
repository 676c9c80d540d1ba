/*
 * Fetches the overall leaderboard and shows it as a vertical list through LeaderAdapter.
 * onCreateView attaches the adapter to an empty list, and leaderboardCall then starts the request.
 * On status "1" the callback parses the whole answer with Gson into a LeaderResponse and passes
 * its overall results to the adapter. Any other status shows the server's msg, and parse errors
 * leave the list as it was.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.LeaderAdapter;
import com.cylemex.dto.LeaderResponse;
import com.cylemex.dto.OverallResult;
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
 * The overall leaderboard: every player by rank, the signed-in user's row highlighted.
 */
public class LeaderboardFramnet extends Fragment {

    /**
     * Starts empty for the first layout. The callback replaces this reference instead of filling
     * it, so the adapter sees the new rows only through updateData.
     */
    List<OverallResult> list = new ArrayList<>();
    LeaderAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Leaderboard");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that its own size does not depend on its content, so changes to the
        // items skip a full relayout.
        recyclerView.setHasFixedSize(true);

        adapter = new LeaderAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

        // Runs each time the view is created, so coming back to this screen fetches the list
        // again.
        leaderboardCall();
        return view;
    }

    private void leaderboardCall() {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(progressDialog, "Please wait..");
            AppConfig.getLoadInterface().getOverallLeaderboaderCall().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String jsonResponse = response.body().string();
                            Log.e("leaderboard_response", jsonResponse);
                            // The text is parsed twice: org.json reads status and msg, and then
                            // Gson maps the same text onto LeaderResponse.
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (jsonObject.getString("status").equals("1")) {
                                LeaderResponse leaderResponse = new Gson().fromJson(jsonResponse, LeaderResponse.class);
                                list = leaderResponse.getOverallResult();
                                // After this line the field and the adapter both hold the new list
                                // from the answer.
                                adapter.updateData(list);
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
                        AppConfig.showToast("Something went wrong");
                    }
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only hides the dialog; the user sees no message and the
                    // list stays as it was.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }
}
