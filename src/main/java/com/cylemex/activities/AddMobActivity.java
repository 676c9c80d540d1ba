/*
 * Loads one interstitial ad when the screen is created and shows it as soon as it has loaded. A
 * closed ad and a failed load both run the same credit request, so the coins do not depend on the
 * ad being seen. The credit request posts the saved user id and a fixed coin count through the
 * shared API interface and shows the server's message. The activity closes once that request
 * answers or fails, or straight away when there is no connection.
 */
package com.cylemex.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.cylemex.R;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one interstitial ad for extra coins. Once the ad is done, or could not be had, the coins
 * are credited and the screen closes.
 */
public class AddMobActivity extends AppCompatActivity {
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";
    // The coins one ad earns.
    private static final String AD_COINS = "10";
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mob);
        MobileAds.initialize(this, APP_ID);

        interstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd is called, because the Mobile Ads SDK will
        // not load an ad without one.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // A freshly built ad is neither loading nor loaded, so this check passes here; it only
        // stops a second load from starting on the same object.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        // An ad that loads is shown at once, and the user is credited whether the ad was closed or
        // never came.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // show is called only on an ad that reports it is ready.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                earnCoinsCall();
            }

            @Override
            public void onAdClosed() {
                earnCoinsCall();
            }
        });
    }

    /**
     * Credits AD_COINS to the user saved in preferences. The ProgressDialog is made per call and
     * captured by the callback, so whichever callback runs hides that same dialog.
     */
    private void earnCoinsCall() {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().earnCoinsCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")), AppConfig.setRequestBody(AD_COINS)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body once; the text is logged and then
                            // parsed as JSON, and its msg field is shown. A body that is not JSON
                            // or has no msg only prints a stack trace, and the screen still closes
                            // below.
                            String data = response.body().string();
                            Log.e("earn_coins_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            AppConfig.showToast(jsonObject.getString("msg"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // This runs after both the success and the error branch, so a response of any
                    // status ends the screen.
                    AppConfig.hideLoading(dialog);
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                    // A network failure shows no message; the dialog is hidden and the screen
                    // closes without a credit.
                    finish();
                }
            });
        } else {
            // Without a connection no request is sent and no coins are credited.
            AppConfig.showToast("No internet.");
            finish();
        }
    }
}
