/*
 * Hosts the app's main screen, which is a toolbar, a side drawer and one fragment container.
 * Static hooks let fragments swap screens, set the toolbar title and timer, switch the back arrow
 * on and off, and refresh the profile. onCreate stores the fragment manager, the activity and the
 * drawer header views in static fields, then queues the lucky-wheel check and the profile fetch,
 * then shows either a result screen built from intent extras or the home screen. Drawer items push
 * screens onto the back stack, and onBackPressed closes the drawer, asks before a running quiz is
 * left, and needs two presses within two seconds to exit. Payment results arrive in
 * onActivityResult and go to the server through addAmountCall, which then runs the follow-up call
 * for that kind of purchase and a profile refresh.
 */
package com.cylemex.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.cylemex.R;
import com.cylemex.dialogs.IntroSliderDialog;
import com.cylemex.dialogs.LuckyWheelDialog;
import com.cylemex.fragments.BuyCoinFragment;
import com.cylemex.fragments.ContactUsFragment;
import com.cylemex.fragments.FAQsFragment;
import com.cylemex.fragments.H2HFragment;
import com.cylemex.fragments.HomeFragment;
import com.cylemex.fragments.HowToPlayFragment;
import com.cylemex.fragments.MyWalletFragment;
import com.cylemex.fragments.NotificationsFragment;
import com.cylemex.fragments.PaidResultFragment;
import com.cylemex.fragments.PredictionQuizDetailFragment;
import com.cylemex.fragments.PrimeMemberFragment;
import com.cylemex.fragments.PrivacyPoliciesHomeFragment;
import com.cylemex.fragments.ProfileFragment;
import com.cylemex.fragments.QuizDetailFragment;
import com.cylemex.fragments.QuizFragment;
import com.cylemex.fragments.QuizResultFragment;
import com.cylemex.fragments.ReferListFragment;
import com.cylemex.fragments.ResultFragment;
import com.cylemex.fragments.TermsConditionHomeFragment;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.DataHolder;
import com.cylemex.utils.ui.CircleImageView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drawer header views, set in onCreate and public so other classes can write the name, login
     * text and wallet balance; they point at the views of the most recently created HomeActivity.
     */
    public static TextView nameTV, idTV, walletTv;
    /**
     * The current instance, assigned in onCreate before any request is queued, so the static
     * helpers and the callbacks can build dialogs on it and call its onBackPressed; it is null
     * until the first onCreate.
     */
    public static AppCompatActivity activity;
    /**
     * Created in onCreate; enableViews swaps its icon and its navigation click listener.
     */
    private static ActionBarDrawerToggle mDrawerToggle;
    private static DrawerLayout drawer;
    /**
     * True while the back-arrow listener from enableViews(true) is installed, so repeated enable
     * calls do not install it again; enableViews(false) resets it when the drawer listener goes
     * back in.
     */
    private static boolean mToolBarNavigationListenerIsRegistered = false;
    private static TextView timer, title;
    /**
     * Fragment manager behind addFragment and clearFragmentStack; both throw a
     * NullPointerException if called before onCreate sets it.
     */
    private static FragmentManager fm;
    /**
     * Support action bar taken from the toolbar in onCreate, used by enableViews to show the back
     * arrow.
     */
    private static ActionBar actionBar;
    public static CircleImageView imageView;


    /**
     * timer is looked up in onCreate, so setTimer, hideTimer and showTimer all need onCreate to
     * have run first.
     */
    public static void setTimer(String time) {
        timer.setText(time);
    }

    public static void hideTimer() {
        timer.setVisibility(View.GONE);
    }

    public static void showTimer() {
        timer.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces whatever sits in R.id.container, so only one screen is attached at a time. Passing
     * true records the transaction so a back press restores the previous screen; passing false
     * swaps the screen with nothing recorded, which is how the first screen and the game result
     * screens are shown. commit() schedules the change to run after the current main-thread work,
     * not at once.
     */
    public static void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment, "");
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    public static void clearFragmentStack() {
        // Runs at once instead of being queued, popping down to the back-stack entry with id 0,
        // and the INCLUSIVE flag removes that entry too; when it is the bottom entry the stack
        // ends empty and the next back press reaches the double-press exit logic.
        fm.popBackStackImmediate(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * true swaps the side-menu icon for a back arrow that calls activity.onBackPressed; false
     * restores the side-menu icon with a listener that opens or closes the drawer. Both branches
     * keep the toggle's own drawer indicator off, so the icon and the tap behaviour come only from
     * what is set here.
     */
    public static void enableViews(boolean enable) {

        if (enable) {

            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(false);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Skips installing a new listener while the arrow and its listener are already in
            // place.
            if (!mToolBarNavigationListenerIsRegistered) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }

        } else {

            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_side_menu);
            // A fresh listener is installed on every disable call: a tap closes the drawer when it
            // is visible and opens it otherwise.
            mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerVisible(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);
                    } else {
                        drawer.openDrawer(Gravity.START);
                    }
                }
            });
            // Cleared so that the next enableViews(true) installs the back listener over this
            // drawer listener.
            mToolBarNavigationListenerIsRegistered = false;
        }
    }

    /**
     * Writes the custom title TextView in the toolbar layout; it needs onCreate to have found that
     * view.
     */
    public static void setTitle(String title_) {
        title.setText(title_);
    }


    /**
     * Fetches the profile for the user_id saved in preferences and, on status "1", copies it into
     * App.editor and commits. Name, phone, picture, full name, plan type and notification setting
     * come from allrecord.UserData, while balance, coin, point, rank and level come straight from
     * allrecord. addAmountCall calls this after each successful payment so these stored values
     * follow the new balance.
     */
    public static void getProfile() {
        final ProgressDialog pd = new ProgressDialog(activity);
        AppConfig.showLoading(pd, "Please wait..");
        AppConfig.getLoadInterface()
                .getProfileCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // The body can be read only once, so it is kept as a string for
                                // both the log and the parser.
                                String jsonData = response.body().string();
                                Log.e("Check_mobile response", jsonData);
                                JSONObject jsonObject = new JSONObject(jsonData);
                                // A missing key anywhere in the block below throws JSONException,
                                // which the catch only prints, with no toast for the user.
                                if (jsonObject.getString("status").equals("1")) {
                                    App.editor.putString("user_name", jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString(Constant.username));

                                    App.editor.putString(Constant.phone_no, jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString(Constant.phone_no));

                                    App.editor.putString(Constant.USER_IMAGE, jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString("user_picture"));

                                    App.editor.putString("full_name", jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString("full_name"));

                                    App.editor.putString("user_type", jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString("user_plan_type"));

                                    App.editor.putString(Constant.Notification, jsonObject.getJSONObject(Constant.allrecord)
                                            .getJSONObject("UserData").getString("enable_notification"));

                                    App.editor.putString(Constant.WalletBalance, jsonObject.getJSONObject(Constant.allrecord).getString(Constant.money));

                                    App.editor.putString(Constant.coin, jsonObject.getJSONObject(Constant.allrecord)
                                            .getString(Constant.coin));

                                    App.editor.putString(Constant.point, jsonObject.getJSONObject(Constant.allrecord)
                                            .getString(Constant.point));

                                    App.editor.putString(Constant.leaderboard_rank, jsonObject.getJSONObject(Constant.allrecord)
                                            .getString(Constant.leaderboard_rank));

                                    App.editor.putString(Constant.current_level, jsonObject.getJSONObject(Constant.allrecord)
                                            .getString(Constant.current_level));

                                    // All the puts above are written together by this one commit.
                                    App.editor.commit();

                                } else {
                                    AppConfig.showToast(jsonObject.getString("msg"));
                                }

                            } catch (IOException | JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            AppConfig.showToast("Something went wrong");
                        }
                        // Reached after the success branch, the error branch and a caught parse
                        // error alike, so the dialog closes in each of those cases; onFailure
                        // closes it for network errors.
                        AppConfig.hideLoading(pd);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConfig.hideLoading(pd);
                        t.printStackTrace();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // fm and activity are set before anything else because addFragment, getProfile and the
        // dialogs all read these static fields.
        fm = getSupportFragmentManager();
        activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        // Both requests are only queued here. Their callbacks come later on the main thread, after
        // onCreate has set up the drawer and views below, and each shows its own progress dialog
        // until then.
        checkLuckyWheelStatusCall();

        getProfile();

        drawer = findViewById(R.id.drawer_layout);
        timer = findViewById(R.id.timer);
        title = findViewById(R.id.title);


        // The bold font is loaded from assets and applied only to the toolbar timer.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "montserrat/Montserrat-Bold.ttf");
        timer.setTypeface(typeface);

        // Links the drawer to the toolbar; syncState matches the toggle icon to whether the drawer
        // is open or closed right now.
        mDrawerToggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is child 0 of the navigation view; its views go into the public static fields
        // so other classes can update them.
        View navigationheader = navigationView.getHeaderView(0);
        nameTV = navigationheader.findViewById(R.id.name_tv);
        idTV = navigationheader.findViewById(R.id.login_with_tv);
        walletTv = navigationheader.findViewById(R.id.wallet_balance_tv);
        imageView = navigationheader.findViewById(R.id.imageView);

        // Tapping the header picture only closes the drawer, and only if it is open.
        imageView.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        /*change toggle icon*/
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        // With the built-in indicator off, this side-menu icon is shown in place of the animated
        // one, and what a tap does is left to the listener that enableViews installs.
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_side_menu);

        /*--------------------- SHOW INTRO UNTIL IT HAS BEEN SEEN ---------------------*/
        if (!App.pref.getBoolean("isIntro", false)) {
            // Shown on each launch while the "isIntro" preference is false; nothing in this class
            // sets it.
            new IntroSliderDialog(activity).show();
        }
        /*--------------------- END ---------------------*/

        /*--------------------- SHOW INITIAL FRAGMENT ---------------------*/
        if (getIntent().getExtras() != null) {
            // Any extras at all select the result screen; each field is read by key, and a missing
            // key comes through as null. Neither branch records a back-stack entry, so a back
            // press here goes straight to the exit logic in onBackPressed.
            addFragment(ResultFragment.newInstance(getIntent().getStringExtra("user_id"), getIntent().getStringExtra("quiz_id"),
                    getIntent().getStringExtra("quiz_type"), getIntent().getStringExtra("game_type"),
                    getIntent().getStringExtra("opponet_username"), getIntent().getStringExtra("quiz_name")), false);
        } else {
            addFragment(new HomeFragment(), false);
        }
        /*--------------------- END ---------------------*/
    }

    /**
     * Asks the server whether the lucky wheel is offered for the saved user_id and shows
     * LuckyWheelDialog only when status is "1"; any other status is ignored with no message.
     */
    private void checkLuckyWheelStatusCall() {
        final ProgressDialog pd = new ProgressDialog(this);
        AppConfig.showLoading(pd, "Please wait..");
        AppConfig.getLoadInterface()
                .luckyWheelCheckStatusCall(AppConfig.setRequestBody(App.pref.getString("user_id", "")))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String jsonData = response.body().string();
                                Log.e("Check_mobile response", jsonData);

                                JSONObject jsonObject = new JSONObject(jsonData);
                                if (jsonObject.getString("status").equals("1")) {
                                    new LuckyWheelDialog(activity).show();
                                }
                            } catch (IOException | JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An HTTP error gets a generic toast, while onFailure below only
                            // prints the error.
                            AppConfig.showToast("Something went wrong");
                        }
                        AppConfig.hideLoading(pd);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppConfig.hideLoading(pd);
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Armed by the first back press with an empty back stack and cleared by a delayed runnable
     * 2000 ms later; a second press while it is true lets the activity finish.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Checks run in this order: an open drawer is closed first; else, with back-stack entries, a
     * running quiz is asked about before the pop; else, with an empty stack, a result screen is
     * swapped for the home screen and any other screen needs a second press within two seconds to
     * exit.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                boolean isAlert = false;
                // Each attached fragment is checked in turn; the first quiz fragment whose
                // onBackPressed returns true gets the quit dialog and ends the loop, and isAlert
                // then keeps the default pop from running beneath the dialog.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof QuizFragment) {
                        // The assignment stores the fragment's answer in isAlert; a false answer
                        // lets the loop go on and, if nothing else answers true, the default pop
                        // runs.
                        if (isAlert = ((QuizFragment) fragment).onBackPressed()) {
                            // a running game asks before it is left
                            QuizFragment.timerPause();
                            new AlertDialog.Builder(this)
                                    .setTitle("Quit Game!")
                                    .setMessage("Are you sure want to Quit Game?")
                                    .setPositiveButton("Quit", (dialog, which) -> {
                                        dialog.dismiss();
                                        // Quitting a free single or rapid game ends it: with no
                                        // opponent name the result is requested at once, otherwise
                                        // the head-to-head screen for that mode replaces the quiz.
                                        // A paid game goes to PaidResultFragment. These screen
                                        // changes record no back-stack entry.
                                        if (DataHolder.getQuiz().getTypeOfGame().equals("free")) {
                                            if (QuizFragment.quiz_type.equals("single")) {
                                                if (QuizFragment.opponentName.equals("")) {
                                                    QuizFragment.resultCall();
                                                } else {
                                                    addFragment(H2HFragment.getInstance("single"), false);
                                                }
                                            } else if (QuizFragment.quiz_type.equals("rapid")) {
                                                if (QuizFragment.opponentName.equals("")) {
                                                    QuizFragment.getRapidResultCall();
                                                } else {
                                                    addFragment(H2HFragment.getInstance("rapid"), false);
                                                }
                                            }
                                        } else {
                                            addFragment(new PaidResultFragment(), false);
                                        }
                                    })
                                    .setNegativeButton("Cancel", (dialog, which) -> {
                                        dialog.dismiss();
                                        // Cancel resumes the timer that was paused before the
                                        // dialog opened.
                                        QuizFragment.timerResume();
                                    })
                                    .show();
                            break;
                        }
                    }
                    if (fragment instanceof PredictionQuizFragment) {
                        if (isAlert = ((PredictionQuizFragment) fragment).onBackPressed()) {
                            PredictionQuizFragment.timerPause();
                            new AlertDialog.Builder(this)
                                    .setTitle("Quit Game!")
                                    .setMessage("Are you sure want to Quit Game?")
                                    .setPositiveButton("Quit", (dialog, which) -> {
                                        dialog.dismiss();
                                        // The countdown is cancelled before the game is completed
                                        // so it cannot fire after the quit; it may be null when it
                                        // was never started.
                                        if (PredictionQuizFragment.countDownTimer != null) {
                                            PredictionQuizFragment.countDownTimer.cancel();
                                        }
                                        PredictionQuizFragment.completePredictionGameCall();
                                    })
                                    .setNegativeButton("Cancel", (dialog, which) -> {
                                        dialog.dismiss();
                                        // Cancel and a dismissal by back press or an outside touch
                                        // both resume the paused timer, the second case through
                                        // the cancel listener below.
                                        PredictionQuizFragment.timerResume();
                                    })
                                    .setOnCancelListener(dialog -> PredictionQuizFragment.timerResume())
                                    .show();
                            break;
                        }
                    }
                }
                // With no quit dialog shown, the default behaviour pops the top back-stack entry;
                // the return stops the exit logic below from also running.
                if (!isAlert)
                    super.onBackPressed();
                return;
            }

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                // A result screen opened from the launch intent is replaced by the home screen
                // instead of exiting, and the flag stays unarmed.
                if (getSupportFragmentManager().getFragments().get(0) instanceof ResultFragment) {
                    addFragment(new HomeFragment(), false);
                } else {

                    this.doubleBackToExitPressedOnce = true;
                    AppConfig.showToast("Please click BACK again to exit.");
                    // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show
                    // the toast twice, because the runnable cleared the flag at 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Each listed item pushes its screen with a back-stack entry so back returns to the screen
     * before it; logout instead asks for confirmation first. The drawer closes for every id,
     * including ids with no case, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {

            case R.id.nav_quiz_result: {
                addFragment(new QuizResultFragment(), true);
                break;
            }
            case R.id.nav_how_to_play: {
                addFragment(new HowToPlayFragment(), true);
                break;
            }
            case R.id.nav_faqs: {
                addFragment(new FAQsFragment(), true);
                break;
            }
            case R.id.nav_privacy: {
                addFragment(new PrivacyPoliciesHomeFragment(), true);
                break;
            }
            case R.id.nav_terms: {
                addFragment(new TermsConditionHomeFragment(), true);
                break;
            }
            case R.id.nav_notification: {
                addFragment(new NotificationsFragment(), true);
                break;
            }
            case R.id.nav_contact_us: {
                addFragment(new ContactUsFragment(), true);
                break;
            }
            case R.id.nav_logout: {

                new AlertDialog.Builder(this)
                        .setTitle("Logout")
                        .setMessage("Are you sure want to Logout?")
                        .setPositiveButton("Logout", (dialog, which) -> {

                            dialog.dismiss();
                            // The logout request is sent only after the user confirms; Cancel just
                            // closes the dialog.
                            logouCall(App.pref.getString("user_id", ""));

                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();

                break;
            }
            case R.id.nav_buy_coin: {
                addFragment(new BuyCoinFragment(), true);
                break;
            }

            case R.id.nav_my_wallet: {
                addFragment(new MyWalletFragment(), true);
                break;
            }
            case R.id.nav_profile: {
                addFragment(new ProfileFragment(), true);
                break;
            }
            case R.id.nav_prime_member: {
                addFragment(new PrimeMemberFragment(), true);
                break;
            }
            case R.id.nav_refer: {
                addFragment(new ReferListFragment(), true);
                break;
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume, to this same activity as in onCreate.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Request code 1 carries a payment result. On RESULT_OK the result string becomes a
     * JSONObject, and its txnId, status, orderId, paymentId and token go to addAmountCall with the
     * amount and kind of payment taken from the extras. RESULT_CANCELED only shows a toast, and
     * any other code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    String type = data.getStringExtra("type");
                    // the result is a ':'-separated list of key=value pairs
                    String[] pairs = result.split(":");
                    JSONObject jsonObject = new JSONObject();
                    for (String pair : pairs) {
                        // Limit 2 splits only at the first '=', so "token=ab=c" gives key "token"
                        // and value "ab=c"; a piece with no '=' has length 1 and is dropped.
                        // Example: "txnId=7:status=ok" becomes {"txnId":"7","status":"ok"}.
                        String[] keyValue = pair.split("=", 2);
                        if (keyValue.length == 2) {
                            jsonObject.put(keyValue[0], keyValue[1]);
                        }
                    }
                    // If any of the five keys is missing, getString throws JSONException and the
                    // catch shows "Something went wrong" instead of reporting the payment. A type
                    // matching no case sends nothing.
                    switch (type) {
                        case "Add Money":
                            String amount = data.getStringExtra("amount");
                            addAmountCall(App.pref.getString("user_id", ""), amount, jsonObject.getString("txnId"),
                                    jsonObject.getString("status"), jsonObject.getString("orderId"),
                                    jsonObject.getString("paymentId"), jsonObject.getString("token"), type, "");
                            break;
                        // Both game payments are reported the same way with an empty last
                        // argument; they part ways only in addAmountCall's success handling.
                        case "Prediction Game":
                        case "Paid Game":
                            String Pamount = data.getStringExtra("amount");
                            addAmountCall(App.pref.getString("user_id", ""), Pamount, jsonObject.getString("txnId"),
                                    jsonObject.getString("status"), jsonObject.getString("orderId"),
                                    jsonObject.getString("paymentId"), jsonObject.getString("token"), type, "");
                            break;
                        case "Buy Coin":
                            String Camount = data.getStringExtra("amount");
                            // The last argument carries this coin pack id here, the plan id for
                            // plan purchases, and an empty string for the other types.
                            String BuyId = data.getStringExtra("BuyId");
                            addAmountCall(App.pref.getString("user_id", ""), Camount, jsonObject.getString("txnId"),
                                    jsonObject.getString("status"), jsonObject.getString("orderId"),
                                    jsonObject.getString("paymentId"), jsonObject.getString("token"), type, BuyId);
                            break;
                        case "Plan Purchase":
                            String PlanId = data.getStringExtra("planId");
                            String amountPlan = data.getStringExtra("amount");
                            addAmountCall(App.pref.getString("user_id", ""), amountPlan, jsonObject.getString("txnId"),
                                    jsonObject.getString("status"), jsonObject.getString("orderId"),
                                    jsonObject.getString("paymentId"), jsonObject.getString("token"), type, PlanId);
                            break;
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    AppConfig.showToast("Payment Canceled by the User or Failed Please Contact to Admin ");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppConfig.showToast("Something went wrong");
            }
        }
    }

    /**
     * Reports a finished payment to the server with seven fields. type and plan_id are not sent;
     * once the server answers status "1" they pick the follow-up step, and getProfile then
     * refreshes the stored balances. With no connection only a toast is shown and nothing is sent.
     */
    private void addAmountCall(String user_id, String amount,
                               String txnId, String status,
                               String orderId, String payment_id,
                               String token, String type,String plan_id) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog pd = new ProgressDialog(this);
            AppConfig.showLoading(pd, "Please wait..");
            AppConfig.getLoadInterface()
                    .addAmountCall(AppConfig.setRequestBody(user_id),
                            AppConfig.setRequestBody(amount),
                            AppConfig.setRequestBody(txnId),
                            AppConfig.setRequestBody(status),
                            AppConfig.setRequestBody(orderId),
                            AppConfig.setRequestBody(payment_id),
                            AppConfig.setRequestBody(token))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String jsonData = response.body().string();
                                    Log.e("plan_response", jsonData);
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    if (jsonObject.getString("status").equals("1")) {
                                        AppConfig.showToast(jsonObject.getString("msg"));
                                        switch (type) {
                                            case "Add Money":
                                                // Add Money ends with a back press, which leaves the
                                                // current screen by the same rules as the hardware
                                                // back button.
                                                onBackPressed();
                                                break;
                                            case "Paid Game":
                                                    // Each follow-up is a static method on another
                                                    // fragment class, called straight from this
                                                    // callback.
                                                    QuizDetailFragment.joinWalletGameCall();
                                                break;
                                            case "Plan Purchase":
                                                // The plan purchase reuses the amount and orderId
                                                // reported above, together with the plan id.
                                                PrimeMemberFragment.buyPlanCall(App.pref.getString("user_id", ""), amount,plan_id,orderId);
                                                break;
                                            case "Prediction Game":
                                                PredictionQuizDetailFragment.joinWalletGameCall();
                                                break;
                                            case "Buy Coin":
                                                BuyCoinFragment.buyCoinsCall(App.pref.getString("user_id", ""),plan_id);
                                                break;
                                        }
                                        // Runs for every successful type, known or not, so the
                                        // stored balances reflect the payment.
                                        getProfile();
                                    } else {
                                        AppConfig.showToast(jsonObject.getString("msg"));
                                    }

                                } catch (IOException | JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                AppConfig.showToast("Something went wrong");
                            }
                            AppConfig.hideLoading(pd);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            AppConfig.hideLoading(pd);
                            t.printStackTrace();
                        }
                    });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Logs the given user out on the server. On status "1" it clears both preference editors,
     * drops the cached quiz and FAQ data, opens BaseActivity and finishes this activity so back
     * cannot return to it. A failed or offline call leaves the local session as it was.
     */
    private void logouCall(String userid) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog pd = new ProgressDialog(this);
            AppConfig.showLoading(pd, "Please wait..");
            AppConfig.getLoadInterface()
                    .logoutCall(AppConfig.setRequestBody(userid))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String jsonData = response.body().string();
                                    Log.e("plan_response", jsonData);
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    if (jsonObject.getString("status").equals("1")) {

                                        App.editor.clear();
                                        App.RegEditor.clear();
                                        App.RegEditor.commit();
                                        // Both editors are committed after clearing, which writes
                                        // out the removals.
                                        App.editor.commit();
                                        DataHolder.setQuiz(null);
                                        DataHolder.setFaqData(null);
                                        startActivity(new Intent(getApplicationContext(),BaseActivity.class));
                                        finish();

                                    } else {
                                        AppConfig.showToast(jsonObject.getString("msg"));
                                    }

                                } catch (IOException | JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                AppConfig.showToast("Something went wrong");
                            }
                            AppConfig.hideLoading(pd);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            AppConfig.hideLoading(pd);
                            t.printStackTrace();
                        }
                    });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

    /**
     * Asks the server to join a paid game with eight fields. Success and failure both show the
     * server's message in a "Join Quiz!" dialog whose button dismisses it and calls onBackPressed,
     * so the user leaves the current screen either way.
     */
    private void joinPaidGameCall(String user_id, String quiz_id, String quiz_type,
                                  String opponet_id, String quiz_entry_fee, String quiz_created_by,
                                  String quiz_name, String game_type) {
        if (AppConfig.isInternetOn()) {
            final ProgressDialog pd = new ProgressDialog(this);
            AppConfig.showLoading(pd, "Please wait..");
            AppConfig.getLoadInterface()
                    .joinPaidGameCall(AppConfig.setRequestBody(user_id),
                            AppConfig.setRequestBody(quiz_id),
                            AppConfig.setRequestBody(quiz_type),
                            AppConfig.setRequestBody(opponet_id),
                            AppConfig.setRequestBody(quiz_entry_fee),
                            AppConfig.setRequestBody(quiz_created_by),
                            AppConfig.setRequestBody(quiz_name),
                            AppConfig.setRequestBody(game_type))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    String jsonData = response.body().string();
                                    Log.e("Join_Response", jsonData);
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    if (jsonObject.getString("status").equals("1")) {

                                        new AlertDialog.Builder(HomeActivity.activity)
                                                .setTitle("Join Quiz!")
                                                .setMessage(jsonObject.getString("msg"))
                                                .setPositiveButton("ok", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    onBackPressed();
                                                })
                                                .show();

                                    } else {
                                        new AlertDialog.Builder(HomeActivity.activity)
                                                .setTitle("Join Quiz!")
                                                .setMessage(jsonObject.getString("msg"))
                                                .setPositiveButton("Okay", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    onBackPressed();
                                                })
                                                .show();

                                    }

                                } catch (IOException | JsonSyntaxException | JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Only an HTTP error toasts here; a parse error is printed with no
                                // dialog, and the progress dialog is hidden in every case.
                                AppConfig.showToast("Something went wrong");
                            }
                            AppConfig.hideLoading(pd);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            AppConfig.hideLoading(pd);
                            t.printStackTrace();
                        }
                    });
        } else {
            AppConfig.showToast("No internet.");
        }
    }

}
