/*
 * Shows the wallet balance and controls withdrawals. On every onResume, getProfile posts the
 * stored user id. On status "1", it reads the money value from allrecord, displays it and installs
 * a withdraw click listener. That listener checks KYC status, a non-zero balance, an entered
 * amount, the amount against the wallet and a 200 to 20000 range before opening the account list.
 * The load-money button opens LoadMoneyFragment with whatever balance was last fetched, which is
 * "0" before any profile arrives.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletFragment extends Fragment {

    TextView cashBalTv;
    TextView loadMoneyTv;
    TextView withdrawTv;
    EditText withdrawET;
    /**
     * Static, so it outlives this fragment and is reachable from other classes. It is overwritten
     * on every withdraw tap before any check runs, so it holds the typed text even when the checks
     * reject it.
     */
    public static String withdrawAmount = "0";
    /**
     * Kept as the server's text. It stays "0" until the first successful profile response, is
     * compared against "0" before a withdrawal and is passed to LoadMoneyFragment.
     */
    String balance = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        cashBalTv = view.findViewById(R.id.cash_balance_tv);
        withdrawTv = view.findViewById(R.id.withdraw);
        loadMoneyTv = view.findViewById(R.id.load_money);
        withdrawET = view.findViewById(R.id.withdraw_et);

        loadMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the balance as it stands at tap time, so a tap before the profile arrives
                // sends "0".
                HomeActivity.addFragment(LoadMoneyFragment.newInstance(balance), true);
            }
        });
        return view;
    }

    private void getProfile() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AppConfig.showLoading(progressDialog, "Please wait..");

        AppConfig.getLoadInterface().getProfileCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // If the fragment is detached when the response arrives, the UI work is skipped,
                // because getActivity() is needed for the resource lookup below. The dialog is
                // still closed.
                if (!isAdded()) {
                    AppConfig.hideLoading(progressDialog);
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String jsonResponse = response.body().string();
                        Log.e("Check_mobile response", jsonResponse);
                        final JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.getString("status").equals("1")) {
                            // The wallet is parsed as an int once per response and captured by the
                            // listener, while balance keeps the same value as text for display and
                            // the zero check.
                            int wallet = Integer.parseInt(jsonObject.getJSONObject(Constant.allrecord).getString(Constant.money));
                            balance = jsonObject.getJSONObject(Constant.allrecord).getString(Constant.money);
                            // The displayed text is the cash_balance string resource followed
                            // directly by the balance digits.
                            cashBalTv.setText(String.format("%s%s", getActivity().getResources().getString(R.string.cash_balance), balance));
                            // The listener is replaced on every successful response, so it always
                            // uses the latest jsonObject and wallet. Before the first success,
                            // this code has set no listener on the withdraw button.
                            withdrawTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    withdrawAmount = withdrawET.getText().toString();

                                    try {
                                        // Checks run in order: KYC approved, balance not "0",
                                        // amount entered, amount no more than the wallet, then
                                        // amount in 200 to 20000. With a wallet of 500, entering
                                        // 300 opens the account list, 150 gets the range toast,
                                        // and 600 gets the wallet toast. An amount equal to the
                                        // wallet passes because the test is wallet >= amount. A
                                        // pending KYC only shows a toast, and any other status
                                        // opens KYCFragment.
                                        if (jsonObject.getJSONObject(Constant.allrecord).getString(Constant.kyc_status).equalsIgnoreCase("approved")) {
                                            if (!balance.equals("0")) {
                                                if (AppConfig.isStringExist(withdrawAmount)) {
                                                    if (wallet >= Integer.parseInt(withdrawAmount)) {
                                                        if (Integer.parseInt(withdrawAmount) >= 200 && Integer.parseInt(withdrawAmount) <= 20000) {
                                                            HomeActivity.addFragment(new AccountListFragment(), true);
                                                        } else {
                                                            AppConfig.showToast("you can withdraw amount between min 200 to max 20000.");
                                                        }
                                                    } else {
                                                        AppConfig.showToast("Withdraw amount must be less than wallet");
                                                    }
                                                } else {
                                                    AppConfig.showToast("Please enter withdraw amount.");
                                                }
                                            } else {
                                                AppConfig.showToast("your wallet amount is 0 Rs.");
                                            }
                                        } else if (jsonObject.getJSONObject(Constant.allrecord).getString(Constant.kyc_status).equalsIgnoreCase("pending")) {
                                            AppConfig.showToast("Your KYC is pending.");
                                        } else {
                                            HomeActivity.addFragment(new KYCFragment(), true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            AppConfig.showToast(jsonObject.getString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppConfig.showToast("Something went wrong");
                    }
                } else {
                    AppConfig.showToast("Something went wrong");
                }

                // Reached after each handled response path, so the dialog is closed on those
                // paths.
                AppConfig.hideLoading(progressDialog);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A transport failure closes the dialog and logs the error without showing a
                // toast.
                AppConfig.hideLoading(progressDialog);
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, for example on returning from
        // LoadMoneyFragment, so the balance and the withdraw listener reflect the server's current
        // data.
        getProfile();
        HomeActivity.setTitle("My Wallet");
        HomeActivity.enableViews(true);
    }
}
