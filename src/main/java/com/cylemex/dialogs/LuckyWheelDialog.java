/*
 * Runs one spin per dialog. The client picks a random index into amounts, and an ObjectAnimator
 * turns the wheel image for three seconds to the angle that puts that segment at the top. Only
 * when the animation ends is the chosen amount sent to the server with the stored user id. The
 * server's msg is written into resultTv whatever the status, and a status of "1" triggers a
 * profile refresh through the home screen's fragment or activity.
 */
package com.cylemex.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.fragments.HomeFragment;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.IOException;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The daily lucky wheel. A spin picks one of the wheel's amounts, turns the wheel until that
 * amount is at the top, and then asks the server to credit it to the wallet.
 */
public class LuckyWheelDialog extends Dialog {

    // The wheel's segments, clockwise from the top, each 60 degrees wide
    int[] amounts = {5, 10, 15, 20, 25, 50};
    Activity activity;
    /**
     * Set in onCreate and written from the network callback, so luckyWheelCall must not run before
     * onCreate.
     */
    TextView resultTv;

    public LuckyWheelDialog(Activity activity) {
        super(activity);

        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_wheel);

        final ImageView wheel = findViewById(R.id.wheel_iv);
        final TextView spinTv = findViewById(R.id.spin_tv);
        resultTv = findViewById(R.id.result_tv);

        spinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One spin only
                spinTv.setEnabled(false);
                // Uniform over the six amounts; the index, not the amount, sets the angle, so the
                // order of amounts must match the segments' clockwise order.
                final int index = new Random().nextInt(amounts.length);
                // Ends at 2160 - index * 60 degrees: six full turns less the segment's offset.
                // Index 2 (amount 15) gives 2040, which is 240 degrees clockwise mod 360 and moves
                // that segment from 120 degrees to 360, the top. Index 0 ends on whole turns. The
                // start is always 0, which works because only one spin is allowed.
                ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, "rotation", 0,
                        360 * 5 + 360 - index * 360f / amounts.length);
                animator.setDuration(3000);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The chosen amount goes to the server as text; with no stored user id an
                        // empty string is sent.
                        luckyWheelCall(App.pref.getString("user_id", ""), String.valueOf(amounts[index]));
                    }
                });
                animator.start();
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * User id and amount are sent as request bodies built by AppConfig.setRequestBody. The loading
     * dialog opens before the call and is hidden on every response path and on failure.
     */
    private void luckyWheelCall(String user_id, String amount) {
        final ProgressDialog pd = new ProgressDialog(activity);
        AppConfig.showLoading(pd, "Please wait..");
        AppConfig.getLoadInterface()
                .luckyWheelCall(AppConfig.setRequestBody(user_id), AppConfig.setRequestBody(amount))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String jsonData = response.body().string();
                                Log.e("lucky_wheel response", jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                resultTv.setText(jsonObject.getString("msg"));
                                if (jsonObject.getString("status").equals("1")) {
                                    // HomeFragment's refresh also sets its tiles and the header;
                                    // opened from a notification, home has no tiles to set.
                                    if (HomeActivity.activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment) {
                                        HomeFragment.getProfile();
                                    } else {
                                        HomeActivity.getProfile();
                                    }
                                }
                            } catch (IOException | JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppConfig.showToast("Something went wrong");
                        }
                        // Placed after the try/catch so a parse error still closes the loading
                        // dialog.
                        AppConfig.hideLoading(pd);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure shows no message, and the spin button stays disabled.
                        AppConfig.hideLoading(pd);
                        t.printStackTrace();
                    }
                });
    }
}
