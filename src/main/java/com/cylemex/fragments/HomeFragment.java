/*
 * Builds the home screen: a profile summary with wallet, coins, points, rank and level, and a
 * pager with Live and Completed pages below it. The views are kept in static fields so that the
 * static getProfile can fill them from a network callback without a fragment instance. Each
 * onResume requests the profile, writes the returned fields into shared preferences and commits
 * them. It then reads those preferences back to fill this screen and the header views held by
 * HomeActivity. Taps on the wallet, coin, points, rank and level areas open the history,
 * leaderboard or statistics screens.
 */
package com.cylemex.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.progress.CircleProgressView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static so getProfile can reach them; each onCreateView points them at the newly inflated
     * views.
     */
    static TextView wallet,coin,point;
    static TextView level,rank,text;
    static ImageView logo;
     static LinearLayout progress_show_ll,level_show_ll;
    private static CircleProgressView circleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // These lookups run in onCreateView, before onResume starts the request whose callback
        // writes to them.
        level=view.findViewById(R.id.level);
        rank=view.findViewById(R.id.rank);
        point=view.findViewById(R.id.points);
        wallet=view.findViewById(R.id.wallet);
        coin=view.findViewById(R.id.coin);
        logo=view.findViewById(R.id.logo);
        circleView=view.findViewById(R.id.circleView);
        progress_show_ll=view.findViewById(R.id.progress_show_ll);
        level_show_ll=view.findViewById(R.id.level_show_ll);
        text=view.findViewById(R.id.text);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Tab titles come from the adapter's getPageTitle, so Live and Completed show in the order
        // they were added.
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.wallet_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 opens the wallet tab of HistoryFragment; coins and points below use 1
                // and 2.
                HomeActivity.addFragment(HistoryFragment.newInstance(0), true);
            }
        });
        view.findViewById(R.id.coin_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(HistoryFragment.newInstance(1), true);
            }
        });

        // Points listen on the points text itself, not on a surrounding layout as wallet and coin
        // do.
        view.findViewById(R.id.points).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(HistoryFragment.newInstance(2), true);
            }
        });

        view.findViewById(R.id.rank_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(new LeaderboardFramnet(), true);
            }
        });
        view.findViewById(R.id.level_show_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.addFragment(new MyStatisticFragment(), true);
            }
        });
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, since the pages live inside this fragment rather than
        // directly in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new LiveFragment(), "Live");
        adapter.addFragment(new CompletedFragment(), "Completed");
        viewPager.setAdapter(adapter);
    }

    /**
     * Two parallel lists keep each page and its title at the same index; addFragment appends to
     * both, so they stay aligned.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for indexes below getCount, so the lookup stays within the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Static so it can be called without this fragment; it relies on HomeActivity.activity and the
     * static views above already being set.
     */
    public static void getProfile()
    {
        ProgressDialog loading = new ProgressDialog(HomeActivity.activity);
        AppConfig.showLoading(loading, "Please wait..");
        // The request body carries the stored user_id, or an empty string if none is saved.
        AppConfig.getLoadInterface().getProfileCall(AppConfig.setRequestBody(App.pref.getString("user_id", ""))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();
                        Log.e("Check_mobile response", s);
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("status").equals("1")) {

                            // Each value is read from allrecord.UserData or from allrecord itself;
                            // a missing key throws JSONException, which jumps to the error toast
                            // before the commit below.
                            App.editor.putString("user_name", jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.username));
                            App.editor.putString(Constant.phone_no, jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.phone_no));
                            App.editor.putString(Constant.USER_IMAGE, jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("user_picture"));
                            App.editor.putString("full_name", jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("full_name"));
                            App.editor.putString("user_type", jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("user_plan_type"));
                            App.editor.putString(Constant.Notification, jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("enable_notification"));
                            App.editor.putString(Constant.WalletBalance, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.money));
                            App.editor.putString(Constant.coin, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.coin));
                            App.editor.putString(Constant.point, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.point));
                            App.editor.putString(Constant.leaderboard_rank, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.leaderboard_rank));
                            App.editor.putString(Constant.current_level, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.current_level));
                            App.editor.putString(Constant.percentage_level, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.percentage_level));


                            // commit writes synchronously, so the preference reads that follow see
                            // the new values.
                            App.editor.commit();
                            HomeActivity.nameTV.setText(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.username));
                            // Social logins show the phone number when isStringExist accepts it
                            // and the social_id otherwise; other logins show the phone number.
                            if(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("login_type").equalsIgnoreCase("social")) {
                                if (AppConfig.isStringExist(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.phone_no))) {
                                    HomeActivity.idTV.setText(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.phone_no));
                                }else {
                                    HomeActivity.idTV.setText(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("social_id"));
                                }
                            }else{
                                HomeActivity.idTV.setText(jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString(Constant.phone_no));
                            }
                            // Read back from preferences rather than from the JSON, so the header
                            // and the home card show the same stored balance.
                            HomeActivity.walletTv.setText(App.pref.getString(Constant.WalletBalance, ""));
                             HomeActivity.imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HomeActivity.addFragment(new ProfileFragment(), true);
                                }
                            });

                            // Loaded as a bitmap into a SimpleTarget; if loading fails, the
                            // default profile picture is set instead.
                            Glide.with(HomeActivity.activity).asBitmap()
                                    .load(Constant.Image_URL + jsonObject.getJSONObject(Constant.allrecord).getJSONObject("UserData").getString("user_picture"))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                            HomeActivity.imageView.setImageBitmap(resource);
                                        }
                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            HomeActivity.imageView.setImageResource(R.drawable.default_profile);

                                        }
                                    });
                            wallet.setText(App.pref.getString(Constant.WalletBalance, ""));
                            // Points are shown with two decimals, so "12.5" becomes "12.50"; a
                            // value that is no number is shown as it came.
                            try {
                                point.setText(String.format("%.02f",Float.parseFloat(App.pref.getString(Constant.point, ""))));
                            } catch (NumberFormatException e) {
                                point.setText(App.pref.getString(Constant.point, ""));
                            }
                            coin.setText(App.pref.getString(Constant.coin, ""));
                            // A rank that setStringNullOrBlank returns as "-" is shown as "N/A";
                            // any other value is shown as that method returns it.
                            if (AppConfig.setStringNullOrBlank(App.pref.getString(Constant.leaderboard_rank, "")).equals("-"))
                            {
                                rank.setText("N/A");
                            }
                            else {
                                rank.setText(AppConfig.setStringNullOrBlank(App.pref.getString(Constant.leaderboard_rank, "")));

                            }
                             level.setText(App.pref.getString(Constant.current_level, ""));
                            text.setText(App.pref.getString(Constant.percentage_level,""));

                            // When the level is "-", the progress circle is shown in place of the
                            // level row.
                            if (App.pref.getString(Constant.current_level,"").equals("-")){

                                progress_show_ll.setVisibility(View.VISIBLE);
                                level_show_ll.setVisibility(View.GONE);
                                // Takes the text before the first "%": "40%" gives 40, and the
                                // circle is set to 100 - 40 = 60.
                                String percentText= App.pref.getString(Constant.percentage_level,"").split("%")[0];
                                int percent = Integer.parseInt(percentText);
                                circleView.setValue(100-percent);
                            }else {
                                progress_show_ll.setVisibility(View.GONE);
                                level_show_ll.setVisibility(View.VISIBLE);
                              // For Legend, the percentage text is hidden as well.
                              if (App.pref.getString(Constant.current_level, "").equals("Legend")){
                                  text.setVisibility(View.GONE);
                              }
                            }

                            // Each named level gets its own badge; any other value, including "-"
                            // or empty, gets the disabled badge.
                            switch (App.pref.getString(Constant.current_level, "")) {
                                case "Pawn":
                                    logo.setBackgroundResource(R.drawable.pawn);
                                    break;
                                case "Knight":
                                    logo.setBackgroundResource(R.drawable.knight);
                                    break;
                                case "Bishop":
                                    logo.setBackgroundResource(R.drawable.bishop);
                                    break;
                                case "Rook":
                                    logo.setBackgroundResource(R.drawable.rook);
                                    break;
                                case "Queen":
                                    logo.setBackgroundResource(R.drawable.queen);
                                    break;
                                case "King":
                                    logo.setBackgroundResource(R.drawable.king);
                                    break;
                                case "Legend":
                                    logo.setBackgroundResource(R.drawable.legend);
                                    break;
                                default:
                                    logo.setBackgroundResource(R.drawable.disabledlevel);

                                    break;
                            }

                        } else {

                            AppConfig.showToast(jsonObject.getString("msg"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppConfig.showToast("Something went wrong");
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppConfig.showToast("Something went wrong");
                    }

                } else {
                    AppConfig.showToast("Something went wrong");
                }
                // Runs after success and after each caught error, closing the dialog opened above.
                AppConfig.hideLoading(loading);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only logs and closes the dialog; unlike most error paths in
                // onResponse, it shows no toast.
                AppConfig.hideLoading(loading);
                t.printStackTrace();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the runtime for finalization and garbage collection before the profile request; the
        // VM may treat these as hints only.
        freeMemory();

        HomeActivity.hideTimer();
        // Fetched each time this screen comes back to the front, so the summary refreshes on every
        // return.
        getProfile();
        HomeActivity.setTitle("League Arena");
        // Resets shared quiz fields: isquizLayout to false and qNo back to 1, so the next quiz
        // starts from its first question.
        QuizFragment.isquizLayout = false;
        QuizFragment.qNo = 1;
        HomeActivity.enableViews(false);



    }

    /**
     * Finalization first, then two gc requests; all of them are hints the VM is free to ignore.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }



}
