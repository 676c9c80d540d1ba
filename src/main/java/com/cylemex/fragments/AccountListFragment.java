/*
 * Lists the user's bank accounts and withdraws to one of them or removes one. onCreateView starts
 * with an empty adapter and calls getAccountCall, which fills it from the server; each row's
 * Withdraw and Remove pass that row's account id to withdrawCall or removeAccountCall. A
 * successful removal fetches the whole list again, and a successful withdrawal leaves the screen.
 * The amount comes from the static MyWalletFragment.withdrawAmount, read once for the label and
 * again at each withdrawal. Every call checks the connection first, opens a ProgressDialog and
 * hides it on both callback paths.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.dto.AccountData;
import com.cylemex.dto.AccountResponse;
import com.cylemex.utils.App;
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
 * The user's bank accounts. The amount the wallet screen took (MyWalletFragment.withdrawAmount) is
 * withdrawn to the account whose Withdraw is tapped; accounts can be added and removed here.
 */
public class AccountListFragment extends Fragment {

    /**
     * emptyTv changes visibility only after a fetch with status "1"; failed or offline fetches
     * leave it as it was.
     */
    TextView amountTv, emptyTv;
    AccountAdapter adapter;

    /**
     * The title and views are set in onResume rather than onCreateView, so they are applied again
     * each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Bank Accounts");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        amountTv = view.findViewById(R.id.amount_tv);
        emptyTv = view.findViewById(R.id.empty_tv);
        // Read once here; if the static changes while this view is alive, the label and the amount
        // withdrawCall sends can differ.
        amountTv.setText("Withdraw amount: \u20B9 " + MyWalletFragment.withdrawAmount);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list, so the RecyclerView has a count of zero before the response
        // arrives; updateData swaps in the server's list.
        adapter = new AccountAdapter(new ArrayList<AccountData>());
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.add_account_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here adds the new account to the adapter; it appears only once
                // getAccountCall runs again, which happens when this view is created anew.
                HomeActivity.addFragment(new AccountHolderFragment(), true);
            }
        });

        getAccountCall();
        return view;
    }

    /**
     * Sends the stored user id. On status "1" it maps the same JSON text with Gson to
     * AccountResponse and hands its allrecord list to the adapter; any other status shows the
     * server's msg.
     */
    private void getAccountCall() {
        // Offline, only a toast shows: no dialog opens and the list keeps its rows.
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().getAccountDetails(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body is read into a string once, since an OkHttp ResponseBody
                            // can be read only once, and that string feeds both JSONObject and
                            // Gson.
                            String data = response.body().string();
                            Log.e("Account_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status").equals("1")) {
                                AccountResponse accountResponse = new Gson().fromJson(data, AccountResponse.class);
                                adapter.updateData(accountResponse.getAllrecord());
                                emptyTv.setVisibility(accountResponse.getAllrecord().isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Placed after the try/catch, so a parse error still closes the dialog.
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the dialog closes and no message is shown.
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Sends the bank id and then the user id, in that order. On status "1" the list is fetched
     * again instead of the row being dropped locally, so the rows match the server.
     */
    private void removeAccountCall(String bankId) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Removing Account..");
            AppConfig.getLoadInterface().removebankCall(AppConfig.setRequestBody(bankId),
                    AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Remove_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The server's msg is shown whether or not the removal succeeded.
                            AppConfig.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equals("1")) {
                                // getAccountCall opens its own dialog before this one is hidden
                                // below, so the two overlap briefly.
                                getAccountCall();
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Sends the user id, the current MyWalletFragment.withdrawAmount and the tapped account's id,
     * in that order; the amount is read at tap time, not taken from the label.
     */
    private void withdrawCall(String accountId) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().withdrawCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(MyWalletFragment.withdrawAmount), AppConfig.setRequestBody(accountId)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Withdraw_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The server's msg is shown on success and on refusal alike.
                            AppConfig.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equals("1")) {
                                // back to the wallet, which fetches the new balance on resume
                                getActivity().onBackPressed();
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    AppConfig.hideLoading(dialog);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(dialog);
                    t.printStackTrace();
                }
            });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * One row per account, with its own Withdraw and Remove.
     */
    class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.MyViewHolder> {
        /**
         * Replaced whole by updateData; the adapter keeps the reference it is given.
         */
        private List<AccountData> data;

        AccountAdapter(List<AccountData> data) {
            this.data = data;
        }

        /**
         * notifyDataSetChanged redraws every row, which suits a full list replacement where no
         * changed positions are known.
         */
        void updateData(List<AccountData> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_account, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Listeners are set on each bind and capture this position's account, so a recycled
            // row acts on the account it now shows.
            final AccountData account = data.get(position);
            holder.name.setText(account.getHolderName());
            holder.accountNo.setText("A/C No: " + account.getAccountNo());
            // Bank "City Bank", branch "North" and code "ABCD0123456" show as "City Bank, North
            // (ABCD0123456)".
            holder.bank.setText(account.getBankName() + ", " + account.getBranchName() + " (" + account.getIfscCode() + ")");
            holder.withdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    withdrawCall(account.getId());
                }
            });
            holder.remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAccountCall(account.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Looks up the five TextViews once per inflated row, so binding only sets text and
         * listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name, accountNo, bank, withdraw, remove;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.holder_name_tv);
                accountNo = (TextView) view.findViewById(R.id.account_no_tv);
                bank = (TextView) view.findViewById(R.id.bank_name_tv);
                withdraw = (TextView) view.findViewById(R.id.withdraw_tv);
                remove = (TextView) view.findViewById(R.id.remove_tv);
            }
        }
    }
}
