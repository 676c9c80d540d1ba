/*
 * Looks for a head-to-head opponent for the quiz held in DataHolder. When the view is created, it
 * starts an endlessly rotating image and a 10 second countdown ticking every 2 seconds, and sends
 * a search request at once. Each tick repeats the request while isSearching is true. A status "1"
 * reply shows the opponent, keeps its name and image in static fields, stops the polling and the
 * timer, and offers play through FullScreenAdMobFragment with "h2h". If the countdown ends first,
 * a single-player panel offers "single" instead. onDestroyView cancels the timer and clears the
 * flag.
 */
package com.cylemex.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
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
import com.cylemex.utils.DataHolder;
import com.cylemex.utils.animations.CircularRotateAnimation;
import com.cylemex.utils.ui.CircleImageView;
import com.cylemex.utils.Constant;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOpponentFragment extends Fragment {

    TextView timer, connected_user, rank, play_now_tv, single_tv;
    LinearLayout opponent_ll, single_player;
    /**
     * Static, so it holds the timer of the most recently created instance, and that timer is the
     * one every cancel call stops.
     */
    public static CountDownTimer countDownTimer;
    CircleImageView user_image;
    public static String opponentName;
    public static String opponentImage;
    ImageView animImage;

    /**
     * Stores the match type string under "type" in the fragment's arguments.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new SearchOpponentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_opponent, container, false);
        timer = view.findViewById(R.id.searching);
        connected_user = view.findViewById(R.id.connected_user);
        opponent_ll = view.findViewById(R.id.opponent_ll);
        single_player = view.findViewById(R.id.single_player);
        rank = view.findViewById(R.id.rank);
        user_image = view.findViewById(R.id.user_image);
        play_now_tv = view.findViewById(R.id.play_now_tv);
        single_tv = view.findViewById(R.id.single_tv);
        animImage = view.findViewById(R.id.anim_iv);
        Animation rotate = new CircularRotateAnimation(animImage, 146);
        // One rotation cycle lasts 3 seconds and repeats until the view goes away.
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        animImage.startAnimation(rotate);
        // The timer and the first request start together. The search does not wait for the first
        // tick.
        startTimer();
        searchOpponentCall();
        return view;
    }

    private void startTimer() {
        // 10000 ms total with a 2000 ms interval. The first tick comes right after start, and
        // onFinish runs only if nothing cancels the timer first.
        countDownTimer = new CountDownTimer(10000, 2000) {

            public void onTick(long millisUntilFinished) {
                // Converts the remaining time to whole seconds, e.g. 7998 ms gives 7. Zero-padding
                // gives "07" and parseInt turns it back into 7. Since 7 % 4 is not 0, this tick
                // shows two dots, while 8000 ms gives 8 and four dots.
                long seconds = ((millisUntilFinished) % 60000) / 1000;
                String secStr = String.valueOf(seconds);
                if (seconds < 10)
                    secStr = "0" + secStr;
                // Requests are not awaited, so a slow server can have several in flight at once.
                if (isSearching) {
                    searchOpponentCall();
                }
                int sec = Integer.parseInt(secStr);
                if (sec % 4 == 0) {
                    timer.setText("Searching....");
                } else {
                    timer.setText("Searching..  ");
                }
            }

            public void onFinish() {
                // Reached only when no opponent was found in time. It stops polling and swaps the
                // opponent panel for the single-player panel.
                isSearching = false;
                single_player.setVisibility(View.VISIBLE);
                opponent_ll.setVisibility(View.GONE);
                single_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("single"), false);
                    }
                });
            }
        }.start();
    }

    /**
     * Shared by the timer ticks, searchOpponentCall and onDestroyView. Once false, no new request
     * is sent.
     */
    boolean isSearching = true;

    private void searchOpponentCall() {
        // When offline, a tick only updates the text. No request goes out and no message is shown.
        if (AppConfig.isInternetOn() && isSearching) {
            // Sends the stored user id and the id of the quiz currently held in DataHolder.
            AppConfig.getLoadInterface().searchingOpponentCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A screen left before the answer came has no activity for the image load.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        try {
                            String stringResponse = response.body().string();
                            Log.e("Data_response", stringResponse);
                            JSONObject jsonMainNode = new JSONObject(stringResponse);
                            // Any status other than "1" is ignored silently, and the next tick
                            // searches again.
                            if (jsonMainNode.getString("status").equals("1")) {
                                // These fields are static so other screens can read them after
                                // this fragment is gone.
                                opponentName = jsonMainNode.getString("opponent_name");
                                opponentImage = jsonMainNode.getString("opponent_image");
                                opponent_ll.setVisibility(View.VISIBLE);
                                single_player.setVisibility(View.GONE);
                                connected_user.setText(String.format("%s", jsonMainNode.getString("opponent_name")));

                                // A rank that setStringNullOrBlank turns into "-" is shown as N/A.
                                // Otherwise the value is shown as is, e.g. "12" gives "Rank : 12".
                                if (AppConfig.setStringNullOrBlank(jsonMainNode.getString("oppo_rank")).equals("-")) {
                                    rank.setText(String.format("Rank : %s", "N/A"));
                                } else {
                                    rank.setText(String.format("Rank : %s", AppConfig.setStringNullOrBlank(jsonMainNode.getString("oppo_rank"))));
                                }
                                play_now_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("h2h"), false);
                                    }
                                });
                                // Loads the opponent picture from Constant.Image_URL joined with
                                // the image name. If the load fails, the default profile picture
                                // is shown instead.
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(Constant.Image_URL + AppConfig.setStringNullBlank(jsonMainNode.getString("opponent_image")))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                user_image.setImageBitmap(resource);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                user_image.setImageResource(R.drawable.default_profile);
                                            }
                                        });
                                // Stopping both the flag and the timer keeps onFinish from later
                                // replacing the opponent panel with the single-player panel.
                                isSearching = false;
                                countDownTimer.cancel();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Shown for each unsuccessful reply, so repeated ticks can show this toast
                        // more than once.
                        AppConfig.showToast("Something went wrong");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network failures are only logged. The next tick retries while the search is
                    // still on.
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Searching");
        // Runs on every resume, so the title is set again when returning to this screen.
        HomeActivity.enableViews(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the static timer and clearing the flag stop further ticks and requests after
        // the views are gone.
        countDownTimer.cancel();
        isSearching = false;
    }
}
