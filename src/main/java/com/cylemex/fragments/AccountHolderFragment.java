/*
 * Collects bank account details from five text fields and submits them to the server. The submit
 * button checks the fields in a fixed order and shows a toast for the first one that fails. Only
 * when all five pass does it call setAccountDetail. setAccountDetail sends the values with the
 * stored user id, shows a progress dialog until the reply arrives, and on success shows the
 * server's message and navigates back.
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
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountHolderFragment extends Fragment {
    EditText name, accountNo, ifscCode, bankName, branchName;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the shared HomeActivity title is restored
        // after other screens change it.
        HomeActivity.setTitle("Account Holder Detail");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_account_holder,container,false);
        name=(EditText)view.findViewById(R.id.name_tv);
        accountNo=(EditText)view.findViewById(R.id.account_no_tv);
        ifscCode=(EditText)view.findViewById(R.id.ifsc_code_tv);
        bankName=(EditText)view.findViewById(R.id.bank_name_tv);
        branchName=(EditText)view.findViewById(R.id.branch_name_tv);

        view.findViewById(R.id.submit_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accName=name.getText().toString();
                String account=accountNo.getText().toString();
                String iFSCCode=ifscCode.getText().toString();
                String bnkName=bankName.getText().toString();
                String branch=branchName.getText().toString();

                // The checks nest in the order name, account number, IFSC, bank, branch. With the
                // name filled and the account number empty, the user sees "Please enter Account
                // Number." and the later fields are not checked.
                if (AppConfig.isStringExist(accName)){
                    if (AppConfig.isStringExist(account)){
                        if (AppConfig.isStringExist(iFSCCode)){
                            if (AppConfig.isStringExist(bnkName)){
                                if (AppConfig.isStringExist(branch)){
                                    setAccountDetail(accName,account,iFSCCode,bnkName,branch);
                                }else {
                                    AppConfig.showToast("Please enter Branch Name.");
                                }
                            }else {
                                AppConfig.showToast("Please enter Bank Name.");
                            }
                        }else {
                            AppConfig.showToast("Please enter IFSC Code.");
                        }
                    }else {
                        AppConfig.showToast("Please enter Account Number.");
                    }
                }else {
                    AppConfig.showToast("Please enter Account Holder Name.");
                }
            }
        });
        return view;
    }

    /**
     * Sends the five validated values only when a connection is available; otherwise it shows a
     * toast and makes no request.
     */
    private void setAccountDetail(String accName, String account, String iFSCCode, String bnkName, String branch) {
        if (AppConfig.isInternetOn()){
            final ProgressDialog dialog=new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog,"Adding Account..");
            // The user id is read from preferences and defaults to "" if none was saved.
            // setRequestBody wraps each string, and the argument order must match
            // addAccountDetails' parameters: user id, name, account, IFSC, bank, branch.
            AppConfig.getLoadInterface().addAccountDetails(AppConfig.setRequestBody(App.pref.getString("user_id","")),
                    AppConfig.setRequestBody(accName),AppConfig.setRequestBody(account),AppConfig.setRequestBody(iFSCCode),
                    AppConfig.setRequestBody(bnkName),AppConfig.setRequestBody(branch)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            // An OkHttp body can be read only once, so the text is kept in data
                            // and parsed from there.
                            String data=response.body().string();
                            Log.e("Data_response",data);
                            JSONObject jsonObject=new JSONObject(data);
                            // The status is compared as the string "1". Any other value shows the
                            // server's "msg" and keeps the form open.
                            if (jsonObject.getString("status").equals("1")){
                               AppConfig.showToast(jsonObject.getString("msg"));
                               // The reply can arrive after the fragment has been detached, when
                               // getActivity() would be null; the back navigation runs only while
                               // the fragment is attached.
                               if (isAdded()) {
                                   getActivity().onBackPressed();
                               }
                            }else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    }else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Every exception above is caught, so the dialog is dismissed on every path
                    // through onResponse.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only dismisses the dialog and prints the error; the user
                    // sees no toast.
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        }else {
            AppConfig.showToast("No internet.");
        }
    }
}
