/*
 * Asks for a phone number and registers it with the server, along with the device token and the
 * Constant.ANDROID platform value. On status "1" it pushes ReferBaseFragment, built with the user
 * id from the answer, onto BaseActivity's stack. The terms and privacy links push their own
 * screens in the same way. Any other status shows the server's msg and leaves the user on this
 * screen.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.BaseActivity;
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

/**
 * Login by phone number. The server answers with the user id of that number, new or known, and
 * the user name and refer code are asked for next.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // final so the click listener can read the field when it is tapped.
        final EditText phoneET = view.findViewById(R.id.phone_et);
        view.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString();
                // AppConfig.isStringExist is the only check before sending; the number goes to the
                // server as typed.
                if (AppConfig.isStringExist(phone)) {
                    userRegisterCall(phone);
                } else {
                    AppConfig.showToast("Please enter mobile number.");
                }
            }
        });

        view.findViewById(R.id.terms_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.addFragment(new TermsConditionFragment(), true);
            }
        });

        view.findViewById(R.id.privacy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.addFragment(new PrivacyPoliciesFragment(), true);
            }
        });
        return view;
    }

    private void userRegisterCall(String phone) {
        // There is no internet check before this call, so when offline it ends in onFailure, which
        // only hides the dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AppConfig.showLoading(progressDialog, "Please wait..");
        // The device token is the one MyFirebaseMessagingService stored when it got it.
        AppConfig.getLoadInterface().userRegiterCall(AppConfig.setRequestBody(phone),
                AppConfig.setRequestBody(App.RegPref.getString("token", "")), AppConfig.setRequestBody(Constant.ANDROID))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String stringResponse = response.body().string();
                                Log.e("Check_mobile response", stringResponse);
                                JSONObject jsonRootObject = new JSONObject(stringResponse);
                                if (jsonRootObject.getString("status").equals("1")) {
                                    // The user id from the answer is handed to ReferBaseFragment,
                                    // which is added with the same true flag as the terms and
                                    // privacy screens.
                                    BaseActivity.addFragment(ReferBaseFragment.newInstace(jsonRootObject.getString(Constant.USER_ID)), true);
                                } else {
                                    AppConfig.showToast(jsonRootObject.getString("msg"));
                                }
                            } catch (IOException | JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppConfig.showToast("Something went wrong");
                        }
                        AppConfig.hideLoading(progressDialog);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only hides the dialog and shows the user no message.
                        AppConfig.hideLoading(progressDialog);
                        t.printStackTrace();
                    }
                });
    }
}
