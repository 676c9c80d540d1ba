/*
 * Shows the user's transaction history in three tabs (wallet, coins and points) over one
 * RecyclerView. newInstance stores which tab to open in the arguments. onCreateView builds the
 * tabs with Wallet selected, binds the adapter to the still empty money list and starts
 * fetchHistory. When the server answers with status "1", the three lists and the totals record are
 * replaced from the parsed response, and the requested tab is selected and shown. Switching tabs
 * afterwards only hands the matching list to the same adapter and rewrites the total line; no new
 * request is made.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.cylemex.adapters.HistoryAdapter;
import com.cylemex.dto.HisData;
import com.cylemex.dto.History;
import com.cylemex.dto.TransHistoryResponse;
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

public class HistoryFragment extends Fragment {

    /**
     * Replaced wholesale by fetchHistory, not filled in place, so the adapter only sees the new
     * lists through updateData.
     */
    List<History> moneyList = new ArrayList<>();

    List<History> CoinList = new ArrayList<>();

    List<History> pointsList =  new ArrayList<>();

    private TabLayout allTabs;

    HistoryAdapter adapter;
    /**
     * Starts as a fresh HisData, so a tab switch before the response arrives still has a record to
     * read totals from.
     */
    HisData data = new HisData();

    TextView totalTv;

    /**
     * position picks the tab shown once data arrives: 0 wallet, 1 coins, 2 points, the order in
     * which onCreateView adds the tabs.
     */
    public static Fragment newInstance(int position){

        Fragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("History");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        allTabs = (TabLayout)view.findViewById(R.id.tabs);
 totalTv=view.findViewById(R.id.total_amount);
        // The true argument selects Wallet as it is added, before the listener is set, so this
        // first selection triggers no list switch.
        allTabs.addTab(allTabs.newTab().setText("Wallet"), true);

        allTabs.addTab(allTabs.newTab().setText("Coins"));

        allTabs.addTab(allTabs.newTab().setText("Points"));


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        RecyclerView mRvList = (RecyclerView) view.findViewById(R.id.recycler_view);

        mRvList.setLayoutManager(layoutManager);
        mRvList.setHasFixedSize(true);

         adapter = new HistoryAdapter(getActivity(), moneyList);

        mRvList.setAdapter(adapter);
       // Sent with the stored user_id, or an empty string when none is saved.
       fetchHistory(App.pref.getString("user_id",""));

        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    /**
     * A position outside 0 to 2 leaves selectedList as a new empty list and the total text
     * unchanged, so the list shows nothing.
     */
    private void setCurrentTabFragment(int position) {
        List<History> selectedList = new ArrayList<>();

        switch (position)
        {
            case 0:
                selectedList = moneyList;
                totalTv.setText("Total Balance: "+data.getMoney());

                break;

            case 1:


                selectedList = CoinList;
                totalTv.setText("Total Coins: "+data.getCoin());
                break;
            case 2:

                selectedList =   pointsList;
                totalTv.setText("Total Points: "+data.getPoint());
                break;
        }
       // The adapter keeps its instance; only its data changes.
       adapter.updateData(selectedList);
    }

    private void fetchHistory(String id) {

        if (AppConfig.isInternetOn()) {
            ProgressDialog loading = new ProgressDialog(getActivity());
            AppConfig.showLoading(loading, "Fetching History..");
            AppConfig.getLoadInterface().getTransCall(AppConfig.setRequestBody(id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once, so the string is kept and parsed
                            // twice: first as a JSONObject for the status, then by Gson into the
                            // typed response.
                            String s = response.body().string();
                            Log.e("History_response", s);

                            JSONObject jsonObject = new JSONObject(s);
                            // Any status other than "1" shows the server's msg and leaves the
                            // lists as they were.
                            if (jsonObject.getString("status").equals("1")) {
                                TransHistoryResponse resp = new Gson().fromJson(s, TransHistoryResponse.class);

                                moneyList = resp.getMoneyHistory();

                                CoinList = resp.getCoinHistory();

                                pointsList =  resp.getPointHistory();

                                data = resp.getAllrecord();
                                // Selecting the tab already selected fires no onTabSelected, so
                                // the matching list is applied explicitly below.
                                allTabs.getTabAt(getArguments().getInt("position")).select();
                                allTabs.setSelected(true);

                                // With position 1, for example, the Coins tab is selected and
                                // CoinList is shown with "Total Coins: " plus data.getCoin().
                                setCurrentTabFragment(getArguments().getInt("position"));

                            } else {

                                AppConfig.showToast(jsonObject.getString("msg"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppConfig.showToast("Something went wrong");
                        }
                    } else {
                        AppConfig.showToast("Something went wrong");
                    }
                    // Reached after success and after each caught error, so the dialog closes
                    // however the parsing ended.
                    AppConfig.hideLoading(loading);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppConfig.hideLoading(loading);
                    t.printStackTrace();
                    AppConfig.showToast("Something went wrong");
                }
            });
        } else {
            // Without a connection no dialog or request is made and the lists stay empty.
            AppConfig.showToast("No internet.");
        }
    }
}
