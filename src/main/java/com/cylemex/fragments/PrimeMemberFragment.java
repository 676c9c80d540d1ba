/*
 * Loads the user's profile, stores the plan type and expiry date in preferences, and then loads
 * the plan list into a horizontal list that pages one card at a time. The adapter and the list are
 * static, so the static buyPlanCall, run from outside the fragment once payment is done, can
 * refresh the same screen. The calls always go profile first, then plans: at view creation and
 * again after a successful purchase. Buying goes from the order call to PaymentActivity and then
 * to buyPlanCall. Each network step opens a ProgressDialog and hides it in both onResponse and
 * onFailure.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.adapters.PlanAdapter;
import com.cylemex.dto.PlanData;
import com.cylemex.dto.PlanResponse;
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
 * Membership plans, one card at a time. Buy Now takes an order for the card shown and pays it
 * through PaymentActivity ("Plan Purchase"); once HomeActivity has put the payment in the wallet,
 * buyPlanCall buys the plan with it.
 */
public class PrimeMemberFragment extends Fragment {

    /**
     * Static so the static buyPlanCall can refresh them after a purchase.
     */
    static PlanAdapter adapter;
    /**
     * Reset in onCreateView and replaced in getPlansCall. The Buy Now click looks up a card here
     * by its visible position, so this list must stay in the same order as the adapter's data.
     */
    static List<PlanData> plans = new ArrayList<>();
    /**
     * Kept as a field because the Buy Now click asks it which card is visible.
     */
    LinearLayoutManager layoutManager;

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is right again after coming back from another screen.
        HomeActivity.setTitle("Prime Membership");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prime_member, container, false);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Snaps each scroll or fling to a single card, which lets the first visible position stand
        // for the card on show.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Every new view starts with an empty list and a new adapter. The static adapter then
        // points at this view's adapter, which is the one getPlansCall will update.
        plans = new ArrayList<>();
        adapter = new PlanAdapter(getActivity(), plans);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.buy_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no plans are loaded the list is empty and this returns NO_POSITION (-1),
                // so the click does nothing.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    getOrderCall(plans.get(position));
                }
            }
        });

        // Starts the chain: the profile loads first, and on success the plans load after it.
        getUserPlanCall();
        return view;
    }

    /**
     * The user's plan and its expiry date come from the profile; PlanAdapter reads them from the
     * preferences to show the days left on that plan. The plans are loaded after it.
     */
    static void getUserPlanCall() {
        // Static, so there is no fragment context here. The dialog is built on
        // HomeActivity.activity instead.
        final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
        AppConfig.showLoading(dialog, "Please wait..");
        AppConfig.getLoadInterface().getProfileCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        Log.e("Profile_response", data);
                        JSONObject jsonObject = new JSONObject(data);
                        // Status is compared as the string "1". On any other value the server's
                        // msg is shown and the plans are not loaded.
                        if (jsonObject.getString("status").equals("1")) {
                            App.editor.putString("user_type", jsonObject.getJSONObject(Constant.allrecord)
                                    .getJSONObject("UserData").getString("user_plan_type"));
                            App.editor.putString(Constant.UserExpireDate, jsonObject.getJSONObject(Constant.allrecord)
                                    .getJSONObject("UserData").getString(Constant.UserExpireDate));
                            // commit writes the preferences synchronously before getPlansCall
                            // runs, so the adapter already sees the new plan type and expiry when
                            // it binds the cards.
                            App.editor.commit();
                            getPlansCall();
                        } else {
                            AppConfig.showToast(jsonObject.getString("msg"));
                        }
                    } catch (IOException | JsonSyntaxException | JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppConfig.showToast("Something went wrong");
                }
                // Runs after the success branch, the status-failure branch and any caught parse
                // error, so the dialog is closed in each of those cases.
                AppConfig.hideLoading(dialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppConfig.hideLoading(dialog);
                t.printStackTrace();
            }
        });
    }

    private static void getPlansCall() {
        final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
        AppConfig.showLoading(dialog, "Please wait..");
        AppConfig.getLoadInterface().getPlansCall().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        Log.e("plan_response", data);
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("status").equals("1")) {
                            // The same body is parsed a second time by Gson into PlanResponse. Its
                            // record list replaces the static plans, so the Buy Now click indexes
                            // into the freshly loaded list.
                            plans = new Gson().fromJson(data, PlanResponse.class).getAllrecord();
                            adapter.updateData(plans);
                        } else {
                            AppConfig.showToast(jsonObject.getString("msg"));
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
    }

    /**
     * Creates an order for the plan on show from the user id, the plan id and the plan price. On
     * status "1" it opens PaymentActivity with the order details.
     */
    private void getOrderCall(final PlanData plan) {
        // Without a connection only a toast is shown, and no dialog or call is made.
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().getOrderCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")),
                    AppConfig.setRequestBody(plan.getId()), AppConfig.setRequestBody(plan.getPlanPrice())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Order_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("status").equals("1")) {
                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                intent.putExtra("type", "Plan Purchase");
                                intent.putExtra("amount", plan.getPlanPrice());
                                intent.putExtra("planId", plan.getId());
                                // order_id comes from the order response. If that key is missing,
                                // a JSONException is thrown and caught, and the payment screen is
                                // not opened.
                                intent.putExtra("orderId", jsonObject.getString("order_id"));
                                intent.putExtra("mobile", App.pref.getString(Constant.phone_no, ""));
                                intent.putExtra("name", App.pref.getString("full_name", ""));
                                // Started from the host activity with request code 1, so the
                                // result goes to that activity's onActivityResult rather than to
                                // this fragment's. The purchase then continues through
                                // buyPlanCall.
                                getActivity().startActivityForResult(intent, 1);
                            } else {
                                AppConfig.showToast(jsonObject.getString("msg"));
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
     * Called by HomeActivity after the payment is in the wallet: buys the plan of the order with it.
     */
    public static void buyPlanCall(String userId, String amount, String planId, String orderId) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog dialog = new ProgressDialog(HomeActivity.activity);
            AppConfig.showLoading(dialog, "Please wait..");
            AppConfig.getLoadInterface().updateDetailsOrderCall(AppConfig.setRequestBody(userId), AppConfig.setRequestBody(planId),
                    AppConfig.setRequestBody(orderId), AppConfig.setRequestBody(amount)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String data = response.body().string();
                            Log.e("Membership_response", data);
                            JSONObject jsonObject = new JSONObject(data);
                            // The server's msg is shown before the status check, so the user sees
                            // it on success and on failure alike.
                            AppConfig.showToast(jsonObject.getString("msg"));
                            if (jsonObject.getString("status").equals("1")) {
                                // On success the profile and the plans are loaded again, so the
                                // new plan type and expiry date show on the cards.
                                getUserPlanCall();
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
}
