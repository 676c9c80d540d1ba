/*
 * Shows the signed-in user's statistics screen. onCreateView binds the views, fills a horizontal
 * list with the seven level names and icons, starts the leaderboard request, loads the profile
 * picture with Glide and picks a membership badge from the stored user type. leaderboardStatsCall
 * posts the stored user id. On a response whose status is "1", it parses the body with Gson, fills
 * the text views, records the level in the static currentLevel, scrolls the list to that level and
 * sets up the progress bar. Other outcomes show a toast, and the loading dialog is closed once the
 * response is handled or the call fails.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.LevelAdapter;
import com.cylemex.dto.LeaderBoardResponse;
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

public class MyStatisticFragment extends Fragment {

    /**
     * Bound in onCreateView and written later from the network callback, so the callback depends
     * on onCreateView having run first.
     */
    TextView user_name, percent, percent_msg, total_points, total_coin, match_played, match_won, performance, current_rank, money;
    ImageView badge;
    ProgressBar progress_bar;
    RecyclerView recyclerView;
    /**
     * Static, so it outlives this fragment instance and can be read from other classes. It holds
     * the level name from the last successful response and stays empty until then.
     */
    public static String currentLevel = "";

    /**
     * names and images are parallel arrays: index i of each describes the same level, and both go
     * to LevelAdapter in this order. The callback's position lookup relies on this order, so
     * reordering one array without the other would scroll to the wrong icon.
     */
    String[] names = {"Pawn", "Bishop", "Knight", "Rook", "Queen", "King", "Legend"};
    Integer[] images = {R.drawable.pawn, R.drawable.bishop, R.drawable.knight, R.drawable.rook, R.drawable.queen, R.drawable.king, R.drawable.legend};
    LevelAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("My Statistics");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        user_name = view.findViewById(R.id.user_name);
        percent = view.findViewById(R.id.percent);
        percent_msg = view.findViewById(R.id.percent_msg);
        total_points = view.findViewById(R.id.total_points);
        total_coin = view.findViewById(R.id.total_coin);
        match_played = view.findViewById(R.id.match_played);
        match_won = view.findViewById(R.id.match_won);
        performance = view.findViewById(R.id.performance);
        current_rank = view.findViewById(R.id.current_rank);
        money = view.findViewById(R.id.money);
        badge = view.findViewById(R.id.badge);
        progress_bar = view.findViewById(R.id.progress_bar);


        final CircleImageView userImage = view.findViewById(R.id.profile_civ);


        // Horizontal orientation lays the levels out as a single scrollable row, which
        // scrollToPosition later moves to the user's level.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter=new LevelAdapter(getActivity(),names,images);
        recyclerView.setAdapter(adapter);

        // The request is asynchronous, so the view is returned with empty statistics and the
        // callback fills them in later. An empty id is sent when no user_id is stored.
        leaderboardStatsCall(App.pref.getString("user_id",""));



        // The URL is the base image path followed by the stored file name. When loading fails, the
        // default profile drawable is shown instead.
        Glide
                .with(getActivity())
                .asBitmap()
                .load(Constant.Image_URL+App.pref.getString(Constant.USER_IMAGE,""))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        userImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        userImage.setImageResource(R.drawable.default_profile);
                    }
                });



        String userType=App.pref.getString("user_type","");


        // Only gold, silver and platinum set a badge. "free", an empty string from a missing
        // preference, or any other value leaves the badge as the layout defines it.
        switch (userType) {
            case "free":
                break;
            case "gold":
                badge.setBackgroundResource(R.drawable.goldmember);
                break;
            case "silver":
                badge.setBackgroundResource(R.drawable.silvermember);
                break;
            case "platinum":
                badge.setBackgroundResource(R.drawable.platinummember);
                break;
        }
        return view;
    }

    private void leaderboardStatsCall(String user_id) {
        // With no connection, no request is made and no dialog is created; only a toast is shown.
        if (AppConfig.isInternetOn()) {
            final ProgressDialog progressDialog=new ProgressDialog(getActivity());
            AppConfig.showLoading(progressDialog,"Please wait..");

            AppConfig.getLoadInterface().leaderboardCall(AppConfig.setRequestBody(user_id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    // Only a status of "1" counts as success. Other values show the server's msg
                    // field, and a missing status field throws JSONException, which is caught
                    // below.
                    if (response.isSuccessful()) {
                        try {
                            String jsonResponse = response.body().string();
                            Log.e("plan_response", jsonResponse);
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            if (jsonObject.getString("status").equals("1")) {
                                LeaderBoardResponse leaderBoardResponse=new Gson().fromJson(jsonResponse, LeaderBoardResponse.class);

                                user_name.setText(leaderBoardResponse.getAllrecord().getUsername());
                                percent.setText(leaderBoardResponse.getAllrecord().getPercentageLevel());
                                total_points.setText(leaderBoardResponse.getAllrecord().getTotalPoint());
                                total_coin.setText(leaderBoardResponse.getAllrecord().getTotalCoin());
                                match_played.setText(leaderBoardResponse.getAllrecord().getTotalMatches());
                                performance.setText(leaderBoardResponse.getAllrecord().getPerformanceQuestioned());
                                current_rank.setText(leaderBoardResponse.getAllrecord().getLeaderboardRank());
                                money.setText(leaderBoardResponse.getAllrecord().getTotalMoney());
                                match_won.setText(leaderBoardResponse.getAllrecord().getMatchesWon());
                                currentLevel=leaderBoardResponse.getAllrecord().getCurrentLevel();


                                // The linear scan keeps the index of the matching name, for
                                // example "Rook" gives 3. If currentLevel matches none of the
                                // names, position stays 0 and the list scrolls to the first level.
                                int position=0;
                                for (int i=0;i<names.length;i++){
                                    if (currentLevel.equals(names[i])){
                                        position=i;
                                    }
                                }

                                // notifyDataSetChanged lets the adapter redraw with the new
                                // currentLevel before the list scrolls to its position.
                                adapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(position);


                                // The percentage text is cut at the first "%" and parsed. For
                                // example, "45%" gives 45, so the bar is set to 100 - 45 = 55.
                                int valuePercent=Integer.parseInt(leaderBoardResponse.getAllrecord().getPercentageLevel().split("%")[0]);
                                int remainingPercent=100-valuePercent;
                                progress_bar.setProgress(remainingPercent);

                                // A percentage value of "0" switches to message mode: the bar and
                                // percent text are hidden and the server's message is shown. Both
                                // branches set all three visibilities, so a later response cannot
                                // leave stale state from an earlier one.
                                if (leaderBoardResponse.getAllrecord().getPercentageValue().equals("0")){
                                    progress_bar.setVisibility(View.GONE);
                                    percent_msg.setVisibility(View.VISIBLE);
                                    percent.setVisibility(View.GONE);

                                    percent_msg.setText(leaderBoardResponse.getAllrecord().getPercentageMsg());
                                }else {
                                    progress_bar.setVisibility(View.VISIBLE);
                                    percent_msg.setVisibility(View.GONE);
                                    percent.setVisibility(View.VISIBLE);
                                }

                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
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

                    // Reached after a successful response and after each caught exception, so the
                    // dialog is closed on those paths.
                    AppConfig.hideLoading(progressDialog);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // On a transport failure, the dialog is closed before the error toast appears.
                    AppConfig.hideLoading(progressDialog);
                    t.printStackTrace();
                    AppConfig.showToast("Something went wrong");
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }
}
