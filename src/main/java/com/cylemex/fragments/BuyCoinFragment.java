/*
 * Lists the coin packs fetched from the server and lets the user pay for one. onCreateView
 * attaches an adapter over an empty list and then calls getBuyCoinCall, whose callback swaps the
 * parsed packs into that adapter. A row's Buy opens PaymentActivity from the host activity, so the
 * payment result goes back to that activity. The static buyCoinsCall works without any instance of
 * this fragment: it takes its dialog context from HomeActivity.activity and, on status "1", asks
 * HomeActivity to reload the profile. Each request shows a progress dialog and hides it when the
 * answer or failure arrives.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.google.gson.reflect.TypeToken;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.dto.BuyList;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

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
 * Coin packs. A pack is paid through PaymentActivity ("Buy Coin"); once HomeActivity has put the
 * payment in the wallet, buyCoinsCall buys the pack with it.
 */
public class BuyCoinFragment extends Fragment {

    /**
     * Created in onCreateView, so it is null until the view exists; the getBuyCoinCall callback
     * writes into it.
     */
    BuyAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shared title and views are set again after the user comes
        // back from another screen.
        HomeActivity.setTitle("Buy Coins");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_coin, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty so the list can be drawn at once; updateData swaps in the packs when they
        // arrive.
        adapter = new BuyAdapter(new ArrayList<BuyList>());
        recyclerView.setAdapter(adapter);

        // Called only after the adapter is attached, because the callback writes into adapter.
        getBuyCoinCall();
        return view;
    }

    private void getBuyCoinCall() {
        // When offline, no request is sent and only a toast is shown, so the list stays empty.
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().getBuyCoinCall().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body in one go, and an OkHttp body can be
                            // read only once.
                            String data = response.body().string();
                            Log.e("Buy_coin_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // Only status "1" carries packs, and any other status shows the
                            // server's msg. A missing status or msg key throws JSONException,
                            // which is caught below without a toast.
                            if (jsonObject.getString("status").equals("1")) {
                                // Gson reads the array under Constant.allrecord into BuyList
                                // objects. The TypeToken keeps the List element type, which
                                // erasure would otherwise drop.
                                List<BuyList> list = new Gson().fromJson(jsonObject.getJSONArray(Constant.allrecord).toString(),
                                        new TypeToken<List<BuyList>>() {
                                        }.getType());
                                adapter.updateData(list);
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException | JsonSyntaxException | JSONException e) {
                            // Parse errors are only printed, and because the catch ends normally
                            // the dialog is still hidden below.
                            e.printStackTrace();
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Sits after both branches so the dialog closes on success, on a server error
                    // and on a parse error alike.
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
     * Called by HomeActivity after the payment is in the wallet: buys the pack buyId with it.
     */
    public static void buyCoinsCall(String userId, String buyId) {
        if (AppConfig.isInternetOn()) {
            // There is no getActivity() in a static method, so the dialog uses
            // HomeActivity.activity as its context.
            final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(dialog, "Please wait..");
            // setRequestBody wraps the user id and the pack id as two separate request parts, in
            // that order.
            AppConfig.getLoadInterface().getBuyCall(AppConfig.setRequestBody(userId), AppConfig.setRequestBody(buyId)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Buy_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The server's msg is shown whatever the status is.
                            AppConfig.showToast(jsonObject.getString("msg"));
                            // Only status "1" triggers HomeActivity.getProfile(); any other status
                            // gets just the toast.
                            if (jsonObject.getString("status").equals("1")) {
                                HomeActivity.getProfile();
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
     * One row per pack, with its coins, its price and Buy.
     */
    class BuyAdapter extends RecyclerView.Adapter<BuyAdapter.MyViewHolder> {
        /**
         * updateData replaces this list as a whole; it is never edited in place.
         */
        private List<BuyList> data;

        BuyAdapter(List<BuyList> data) {
            this.data = data;
        }

        void updateData(List<BuyList> data) {
            this.data = data;
            // notifyDataSetChanged redraws every row, because no per-item change is tracked.
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_buy_coin, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The listener below is set again on every bind and captures this pack. A recycled
            // holder therefore starts the payment for the pack it shows now.
            final BuyList buy = data.get(position);
            holder.coins.setText(buy.getCoinRewarded() + " Coins");
            holder.price.setText("\u20B9 " + buy.getBuyAmount());
            holder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type "Buy Coin" and the BuyId mark this payment as a pack purchase.
                    // Mobile and name come from the saved preferences and are empty strings if
                    // they were never stored.
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra("type", "Buy Coin");
                    intent.putExtra("amount", buy.getBuyAmount());
                    intent.putExtra("BuyId", buy.getBuyId());
                    intent.putExtra("mobile", App.pref.getString(Constant.phone_no, ""));
                    intent.putExtra("name", App.pref.getString("full_name", ""));
                    getActivity().startActivityForResult(intent, 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the packs load, because the first list is empty.
            return data.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder, so binding does not search the view tree each time.
             */
            public TextView coins, price, buy;

            public MyViewHolder(View view) {
                super(view);
                coins = (TextView) view.findViewById(R.id.coins_tv);
                price = (TextView) view.findViewById(R.id.price_tv);
                buy = (TextView) view.findViewById(R.id.buy_tv);
            }
        }
    }
}
