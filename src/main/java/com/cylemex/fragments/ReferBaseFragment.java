/*
 * Completes sign-up for a user id that is already known, by collecting a user name and an optional
 * referral code. The code runs in a fixed chain: the register request, on status "1", triggers a
 * profile request. If the profile has a user name, its fields are written to shared preferences,
 * the user is marked as logged in, HomeActivity starts and the current activity finishes. If the
 * profile's user name is blank, this same screen is added again with the same id.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class ReferBaseFragment extends Fragment {

    /**
     * Stores the user id in the fragment's arguments, where the sign-in click handler reads it
     * back.
     */
    public static Fragment newInstace(String userId) {
        Fragment fragment = new ReferBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_base, container, false);
        final EditText usernameET = view.findViewById(R.id.username_et);
        final EditText referET = view.findViewById(R.id.refer_et);
        view.findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = usernameET.getText().toString();
                String referCode = referET.getText().toString();
                // Checks run in order: a user name must exist, then it must contain no space, e.g.
                // "john doe" only shows a toast. The referral code is not checked and may be sent
                // empty.
                if(AppConfig.isStringExist(username)){
                    if(!username.contains(" ")){
                        registerCall(getArguments().getString("userId"), username, referCode);
                    }else{
                        AppConfig.showToast("Space are not allowed in user name.");
                    }
                }else{
                    AppConfig.showToast("Please enter user name.");
                }
            }
        });

        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handled by the activity's own back behaviour.
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * Sends the user id, user name and referral code as three request bodies. userId is final so
     * the callback can pass it on to getProfile.
     */
    private void registerCall(final String userId, String username, String referCode) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AppConfig.showLoading(progressDialog, "Please wait..");
        AppConfig.getLoadInterface().registerCall(AppConfig.setRequestBody(userId),
                AppConfig.setRequestBody(username), AppConfig.setRequestBody(referCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String stringResponse = response.body().string();
                                Log.e("Check_mobile response", stringResponse);
                                JSONObject jsonRootObject = new JSONObject(stringResponse);
                                if (jsonRootObject.getString("status").equals("1")) {

                                    // getProfile opens its own progress dialog. This request's
                                    // dialog is then hidden just below, so only the profile dialog
                                    // stays up.
                                    getProfile(userId);
                                } else {
                                    AppConfig.showToast(jsonRootObject.getString("msg"));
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
                        // Runs after every branch, including caught parse errors, so this dialog
                        // always closes once a response arrives.
                        AppConfig.hideLoading(progressDialog);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConfig.hideLoading(progressDialog);
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Loads the profile for the id. The blank-or-not user name decides between re-showing this
     * screen and completing the login.
     */
    private void getProfile(final String user_id) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        AppConfig.showLoading(progressDialog, "Please wait..");
        AppConfig.getLoadInterface().getProfileCall(AppConfig.setRequestBody(user_id)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String stringResponse = response.body().string();
                        Log.e("Check_mobile response", stringResponse);
                        JSONObject jsonRootObject = new JSONObject(stringResponse);
                        if (jsonRootObject.getString("status").equals("1")) {
                            // The user name is read from the UserData object inside the allrecord
                            // object, through setStringNullBlank. An empty result means sign-up is
                            // still incomplete.
                            String username = AppConfig.setStringNullBlank(jsonRootObject.getJSONObject(Constant.allrecord).
                                    getJSONObject("UserData").getString(Constant.username));
                            if (username.equals("")) {
                                // This adds a new instance through BaseActivity with false as the
                                // second argument, rather than through HomeActivity.
                                BaseActivity.addFragment(newInstace(user_id), false);
                            } else {
                                // Profile fields come from allrecord.UserData, while wallet, coin,
                                // point, rank and level come straight from allrecord. If any key
                                // is missing, a JSONException is thrown and caught, and nothing
                                // after the failing line runs. That includes the commit and the
                                // launch.
                                App.editor.putString("user_id", user_id);
                                App.editor.putBoolean("isLogin", true);
                                App.editor.putString("user_name", jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.username));
                                App.editor.putString(Constant.phone_no, jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.phone_no));
                                App.editor.putString(Constant.USER_IMAGE, jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("user_picture"));
                                App.editor.putString("full_name", jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("full_name"));
                                App.editor.putString("user_type", jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("user_plan_type"));
                                App.editor.putString(Constant.Notification, jsonRootObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("enable_notification"));
                                App.editor.putString(Constant.WalletBalance, jsonRootObject.getJSONObject(Constant.allrecord).getString(Constant.money));
                                App.editor.putString(Constant.coin, jsonRootObject.getJSONObject(Constant.allrecord).getString(Constant.coin));
                                App.editor.putString(Constant.point, jsonRootObject.getJSONObject(Constant.allrecord).getString(Constant.point));
                                App.editor.putString(Constant.leaderboard_rank, jsonRootObject.getJSONObject(Constant.allrecord).getString(Constant.leaderboard_rank));
                                App.editor.putString(Constant.current_level, jsonRootObject.getJSONObject(Constant.allrecord).getString(Constant.current_level));
                                // commit writes synchronously, so the stored values are on disk
                                // before HomeActivity is started and reads them.
                                App.editor.commit();
                                startActivity(new Intent(getActivity(), HomeActivity.class));
                                // Finishing the current activity means back from HomeActivity does
                                // not return to this sign-up flow.
                                getActivity().finish();
                            }
                        } else {
                            AppConfig.showToast(jsonRootObject.getString("msg"));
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
                // Hides this request's dialog on every response path, mirroring registerCall.
                AppConfig.hideLoading(progressDialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConfig.hideLoading(progressDialog);
                t.printStackTrace();
            }
        });

    }
}
