/*
 * Searches the server for a head-to-head opponent for the current quiz while a spinning image and
 * a ten-second countdown run. onCreateView starts the animation and the timer, then fires one
 * search request, and each timer tick fires another while isSearching holds. A reply with status
 * "1" stores the opponent name, relabels connectedUserTv and cancels the timer. If the countdown
 * ends first, the label turns to "Play Single". The label text itself decides what a tap on it
 * opens, so any change to those strings must match the click listener.
 */
package com.cylemex.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.DataHolder;
import com.cylemex.utils.animations.CircularRotateAnimation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOpponentOLDFragment extends Fragment {

    TextView timer, connectedUserTv;
    /**
     * Static, so the response callback and onDestroyView reach the timer last started by
     * startTimer; each new fragment view replaces it.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Cleared by a found opponent, by the end of the countdown or by view teardown; once it is
     * false, neither tick polling nor searchOpponentCall sends anything more.
     */
    boolean isSearching = true;
    /**
     * Set from a successful search reply; static, so other classes can still read it after this
     * fragment is gone.
     */
    public static String opponentName;
    ImageView animImage;

    /**
     * The type argument is stored in the bundle but is not read anywhere in this class.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new SearchOpponentOLDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_opponent, container, false);
        timer = (TextView) view.findViewById(R.id.searching);
        connectedUserTv = (TextView) view.findViewById(R.id.connected_user);
        connectedUserTv.setVisibility(View.VISIBLE);
        animImage = (ImageView) view.findViewById(R.id.anim_iv);

        Animation rotate = new CircularRotateAnimation(animImage, 146.0F);
        rotate.setDuration(3000);
        rotate.setRepeatCount(Animation.INFINITE);
        animImage.startAnimation(rotate);
        startTimer();
        connectedUserTv.setText("Searching...");
        connectedUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the visible label: "Play Single" opens the single-player ad screen,
                // "Searching..." does nothing, and any other text, such as "Play with X", opens
                // the head-to-head one.
                if (connectedUserTv.getText().toString().equals("Play Single"))
                    HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("single"), false);
                else {
                    if (!connectedUserTv.getText().toString().equals("Searching..."))
                        HomeActivity.addFragment(FullScreenAdMobFragment.newInstance("h2h"), false);
                }
            }
        });
        searchOpponentCall();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    private void startTimer() {
        // Ten seconds in total with a tick every two seconds, so about five ticks, and each one
        // sends a further search request while searching.
        countDownTimer = new CountDownTimer(10000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left; for example, 7990 ms gives 7, which is padded to "07" and
                // parses back to 7 below.
                long seconds = (millisUntilFinished % 60000) / 1000;
                String secStr = String.valueOf(seconds);
                if (seconds < 10)
                    secStr = "0" + secStr;
                if (isSearching)
                    searchOpponentCall();

                // A seconds value divisible by four, such as 8 or 4, shows four dots; others, such
                // as 6 or 7, show two dots plus padding spaces.
                if (Integer.parseInt(secStr) % 4 == 0) {
                    timer.setText("Searching....");
                } else
                    timer.setText("Searching..  ");
            }

            @Override
            public void onFinish() {
                // No opponent was found within ten seconds, so polling stops and the label's click
                // handler now offers single play.
                isSearching = false;
                connectedUserTv.setText("Play Single");
            }
        }.start();
    }

    private void searchOpponentCall() {
        // Skips the request when offline or after searching has stopped, so late ticks send
        // nothing.
        if (AppConfig.isInternetOn() && isSearching) {
            AppConfig.getLoadInterface().searchingOpponentCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(DataHolder.getQuiz().getId())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Data_response", data);
                            JSONObject object = new JSONObject(data);
                            // Any status other than "1" leaves isSearching true, so the next tick
                            // asks again.
                            if (object.getString("status").equals("1")) {
                                opponentName = object.getString("opponent_name");
                                connectedUserTv.setText(String.format("Play with %s", object.getString("opponent_name")));
                                isSearching = false;
                                connectedUserTv.setVisibility(View.VISIBLE);
                                // Stops further ticks, which also keeps onFinish from later
                                // switching the label to "Play Single".
                                countDownTimer.cancel();

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        AppConfig.showToast("Something went wrong");
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Searching");
        HomeActivity.enableViews(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the shared timer so that no further tick or finish updates this fragment's
        // views.
        countDownTimer.cancel();
        isSearching = false;
    }
}
