/*
 * Drives the app's Live quiz list and the screens behind it on the main looper, checking both what
 * the screens show and what the server records. Taps reach list rows through tapRow, which
 * searches the view tree for a quiz name and climbs to that row's RecyclerView item. Several tests
 * add joins straight into server.state under its lock, so the app sees free matches already played
 * today. Other tests leave a screen before the server's answer is handled, to check that the late
 * answer does not move the user off the screen they chose.
 */
package com.cylemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.adapters.QuizAdapter;
import com.cylemex.dialogs.HowToPlayVideoDialog;
import com.cylemex.fragments.GameTypeFragment;
import com.cylemex.fragments.HomeFragment;
import com.cylemex.fragments.QuizDetailFragment;
import com.cylemex.fragments.QuizFragment;
import com.cylemex.fragments.SearchOpponentFragment;
import com.cylemex.stub.State;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The Live quiz list, a free game's way in, and the detail and joining of paid and coin quizzes. */
public class QuizTest extends AppTestBase {

    /** Taps the row of the Live list that shows that quiz name. */
    private static void tapRow(HomeActivity activity, String quizName) {
        // Takes the first TextView in depth-first order whose whole text equals the name, so two
        // rows with the same name would resolve to the upper one.
        View view = find(activity.getWindow().getDecorView(), quizName);
        assertNotNull("no row shows " + quizName, view);
        // The click listener sits on the row's item view, the direct child of the RecyclerView, so
        // the loop climbs from the matched label until its parent is the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Searches in pre-order, returning the first TextView whose full text equals the given string,
     * or null when no view in the subtree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns whichever fragment currently fills R.id.container, which is how each test tells
     * which screen is showing.
     */
    private static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Each click is followed by settle(), so the test's next check sees what the click led to.
     */
    private static void click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialogTexts(Dialog dialog) {
        // Gathers the non-empty texts of the given dialog's window in depth-first order. It reads
        // the dialog passed in, so callers pass ShadowDialog.getLatestDialog() to read the one
        // shown last.
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Empty TextViews are skipped, so blank labels do not pad the list. Buttons and EditTexts
        // are TextView subclasses and are collected as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A free match of that quiz counted as played today, as the game records it. */
    private static void playedFreeMatchToday(State.User user, String quizId) {
        // The lock keeps this write from interleaving with the server thread's reads of the joins
        // list. The tests add two such joins for one quiz before a match that the app then offers
        // only for coins.
        synchronized (server.state) {
            State.Join join = new State.Join();
            join.userId = user.id;
            join.quizId = quizId;
            join.gameType = "free";
            join.date = State.now();
            server.state.joins.add(join);
        }
    }

    @Test
    public void liveTabListsTheSeededQuizzes() {
        HomeActivity activity = home(newUser("lina"));

        List<String> texts = texts(activity);
        // The first assertion carries the whole text list as its message, so a failure shows what
        // the list actually held.
        assertTrue(texts.toString(), texts.contains("General Knowledge"));
        assertTrue(texts.contains("Single Match"));
        assertTrue(texts.contains("Rapid Fire Sports"));
        assertTrue(texts.contains("Rapid Fire 250"));
        assertTrue(texts.contains("Weekend Mega Quiz"));
        assertTrue(texts.contains("Total Prize Money : Rs 900"));
        assertTrue(texts.contains("Coin Challenge"));
        assertTrue(texts.contains("100 Coins"));
        assertTrue(texts.contains("Cricket Final Prediction"));
        assertTrue(texts.contains("Total Prize Money : Rs 480"));
    }

    @Test
    public void aRowShowsOnlyItsOwnQuizsLabelsWhenItsViewIsReused() {
        HomeActivity activity = home(newUser("lars"));
        RecyclerView list = activity.findViewById(R.id.quiz_rv);
        QuizAdapter adapter = (QuizAdapter) list.getAdapter();
        // Uses view type 0 and binds it by hand to positions 2 (paid, Weekend Mega Quiz) and 0
        // (free, General Knowledge), as a recycled row would be. Each bind must reset the prize,
        // start and type views, or labels from the earlier quiz stay visible.
        QuizAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);

        // a paid row's view shows a free quiz, then a paid quiz again, as when the list scrolls
        adapter.bindViewHolder(row, 2);
        assertEquals("Weekend Mega Quiz", row.name.getText().toString());
        adapter.bindViewHolder(row, 0);
        assertEquals("General Knowledge", row.name.getText().toString());
        assertFalse(row.money_prize.getVisibility() == View.VISIBLE);
        adapter.bindViewHolder(row, 2);
        assertEquals(View.VISIBLE, row.start.getVisibility());
        assertFalse(row.type.getVisibility() == View.VISIBLE);
    }

    @Test
    public void freeSingleGameGoesThroughGameTypeToTheQuiz() {
        HomeActivity activity = home(newUser("sana"));

        tapRow(activity, "General Knowledge");
        assertTrue(screen(activity) instanceof GameTypeFragment);
        // The how-to-play dialog must point its VideoView at Constant.HOW_TO_PLAY_URL. It is
        // closed before the single-game tap so that tap reaches the screen underneath.
        click(activity, R.id.how_to_play_tv);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video instanceof HowToPlayVideoDialog);
        assertEquals(Constant.HOW_TO_PLAY_URL, shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoPath());
        video.findViewById(R.id.close).performClick();

        click(activity, R.id.single);
        // the interstitial is never filled, so the ad screen goes on to the quiz
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof QuizFragment);
    }

    @Test
    public void rapidGameFindsAnOpponentSearchingTheSameQuiz() throws Exception {
        State.User opponent = newUser("omar");
        State.User user = newUser("rita");
        HomeActivity activity = home(user);
        // the opponent searches on another device just before
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + "search-opponent")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", opponent.id).addFormDataPart("quiz_id", "2").build()).build()).execute()) {
            assertTrue(response.body().string().contains("No opponent found."));
        }

        tapRow(activity, "Rapid Fire Sports");
        click(activity, R.id.rapid);
        assertTrue(screen(activity) instanceof SearchOpponentFragment);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("omar"));
        assertTrue(texts.contains("Rank : N/A"));

        click(activity, R.id.play_now_tv);
        // Play now stores the opponent's name in a static field of SearchOpponentFragment, which
        // the quiz screen can then read.
        assertEquals("omar", SearchOpponentFragment.opponentName);
        assertTrue(screen(activity) instanceof QuizFragment);
    }

    @Test
    public void aSearchLeftBeforeItsAnswerComesBack() throws Exception {
        State.User opponent = newUser("olga");
        HomeActivity activity = home(newUser("ravi"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + "search-opponent")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("user_id", opponent.id).addFormDataPart("quiz_id", "2").build()).build()).execute()) {
            assertTrue(response.body().string().contains("No opponent found."));
        }
        tapRow(activity, "Rapid Fire Sports");

        // the search screen sends its request, and the user goes home before the opponent comes back
        activity.findViewById(R.id.rapid).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(activity) instanceof SearchOpponentFragment);
        // The user is sent home while the answer is still pending, then settle() lets it arrive.
        // The test passes only if the late answer leaves HomeFragment in place.
        HomeActivity.addFragment(new HomeFragment(), false);
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertTrue(screen(activity) instanceof HomeFragment);
    }

    @Test
    public void aSearchNoOneAnswersOffersSinglePlay() {
        HomeActivity activity = home(newUser("nina"));

        tapRow(activity, "General Knowledge");
        click(activity, R.id.rapid);
        // No one else searches General Knowledge. Moving the main looper clock 11 seconds ahead
        // lets the search's wait run out, after which the single-player offer replaces the
        // opponent panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        settle();
        assertTrue(activity.findViewById(R.id.single_player).isShown());
        assertFalse(activity.findViewById(R.id.opponent_ll).isShown());

        click(activity, R.id.single_tv);
        assertTrue(screen(activity) instanceof QuizFragment);
    }

    @Test
    public void anExtraMatchPaidInCoinsLowersTheCoins() {
        State.User user = newUser("tom");
        user.coin = 100;
        // Two free matches of quiz 1 today mean the next one asks for coins. With 100 coins and a
        // 15-coin charge, accepting leaves 100 - 15 = 85.
        playedFreeMatchToday(user, "1");
        playedFreeMatchToday(user, "1");
        HomeActivity activity = home(user);

        tapRow(activity, "General Knowledge");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to play this match? This will deduct 15 Coins.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(85, user.coin);
        assertTrue(screen(activity) instanceof GameTypeFragment);
    }

    @Test
    public void anExtraMatchIsRefusedWhenTheCoinsAreShort() {
        State.User user = newUser("ugo");
        user.coin = 10;
        // With 10 coins against the 15-coin charge, accepting gives a toast, leaves the coins at
        // 10 and keeps the user off the game type screen.
        playedFreeMatchToday(user, "1");
        playedFreeMatchToday(user, "1");
        HomeActivity activity = home(user);

        tapRow(activity, "General Knowledge");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("You don't have enough coins for this match.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, user.coin);
        assertFalse(screen(activity) instanceof GameTypeFragment);
    }

    @Test
    public void aRapidMatchShownFreeToAMemberIsPlayedWithoutCoins() {
        State.User user = newUser("gita");
        // A gold plan with two free rapid matches of quiz 2 today still goes straight to game
        // type. Coins stay at 100, and no confirmation is tapped.
        user.planType = "gold";
        user.coin = 100;
        // two free rapid fire matches played today
        playedFreeMatchToday(user, "2");
        playedFreeMatchToday(user, "2");
        HomeActivity activity = home(user);

        tapRow(activity, "Rapid Fire Sports");
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof GameTypeFragment);
        assertEquals(100, user.coin);
    }

    @Test
    public void paidQuizDetailShowsPrizeFeeTimesAndRankingScheme() {
        HomeActivity activity = home(newUser("pia"));

        tapRow(activity, "Weekend Mega Quiz");
        assertTrue(screen(activity) instanceof QuizDetailFragment);
        String start, join;
        int taken = 0;
        // Taken slots and times are read under the server lock. The times are formatted with
        // AppConfig.changeDateInMonth, the same way the screen shows them.
        synchronized (server.state) {
            for (State.Join paid : server.state.joins) {
                taken += paid.quizId.equals("3") && paid.gameType.equals("paid") ? 1 : 0;
            }
            start = AppConfig.changeDateInMonth(server.state.quizzes.get("3").get("game_start").getAsString());
            join = AppConfig.changeDateInMonth(server.state.quizzes.get("3").get("Join_time").getAsString());
        }
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("50"));
        assertTrue(texts.contains("Start Time : " + start));
        assertTrue(texts.contains("Join Time : " + join + " to " + start));
        assertTrue(texts.contains("Total Slots : 100"));
        // Remaining slots are 100 minus the paid joins of quiz 3. The label the screen builds ends
        // in a space, so the expected text keeps it.
        assertTrue(texts.contains("Slots Remaining : " + (100 - taken) + " "));

        click(activity, R.id.ranking_schemes_tv);
        List<String> scheme = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(scheme.toString(), scheme.contains("Rank 1"));
        assertTrue(scheme.contains("Rs 500"));
        assertTrue(scheme.contains("Rank 2 - 5"));
        assertTrue(scheme.contains("Rs 100"));
    }

    @Test
    public void joiningThroughTheWalletLowersTheWallet() {
        State.User user = newUser("wanda");
        user.money = 200;
        HomeActivity activity = home(user);

        tapRow(activity, "Weekend Mega Quiz");
        click(activity, R.id.join);

        // The 50 fee shown on the detail screen comes out of the wallet, so 200 becomes 150. Money
        // is a double, hence the delta.
        assertEquals(150.0, user.money, 0.001);
        List<String> dialog = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(dialog.toString(), dialog.contains("You have joined Weekend Mega Quiz. We will notify you before it starts."));
    }

    @Test
    public void aJoinTappedOfflineCanBeTappedAgainOnline() {
        State.User user = newUser("otto");
        user.money = 200;
        HomeActivity activity = home(user);
        tapRow(activity, "Weekend Mega Quiz");

        // The active NetworkInfo is saved, then cleared so the app sees no network. Restoring it
        // lets the second tap join.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.join);
        assertEquals("No internet.", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(activity, R.id.join);

        // A single 50 charge means the offline tap took nothing: 200 - 50 = 150.
        assertEquals(150.0, user.money, 0.001);
    }

    @Test
    public void aWalletTooLowForTheFeeGoesToPayment() {
        State.User user = newUser("paul");
        user.money = 20;
        HomeActivity activity = home(user);

        tapRow(activity, "Weekend Mega Quiz");
        click(activity, R.id.join);

        // With 20 in the wallet against the 50 fee, the app starts PaymentActivity for the
        // shortfall of 50 - 20 = 30, and the wallet stays at 20.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Paid Game", intent.getStringExtra("type"));
        assertEquals("30", intent.getStringExtra("amount"));
        assertEquals(20.0, user.money, 0.001);
    }

    @Test
    public void joiningACoinQuizLowersTheCoins() {
        State.User user = newUser("cora");
        user.coin = 150;
        HomeActivity activity = home(user);

        tapRow(activity, "Coin Challenge");
        click(activity, R.id.join);

        // The coin quiz costs 100, so 150 - 100 = 50. Success is shown in a dialog rather than a
        // toast.
        assertEquals(50, user.coin);
        List<String> dialog = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(dialog.toString(), dialog.contains("You have joined Coin Challenge. We will notify you before it starts."));
    }

    @Test
    public void aCoinQuizLeftBeforeTheJoinComesBackIsStillJoined() {
        State.User user = newUser("cleo");
        user.coin = 150;
        HomeActivity activity = home(user);
        tapRow(activity, "Coin Challenge");

        // the user goes back before the booking's answer comes
        activity.findViewById(R.id.join).performClick();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();

        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals(50, user.coin);
    }

    @Test
    public void aCoinQuizIsRefusedWhenTheCoinsAreShort() {
        State.User user = newUser("carl");
        user.coin = 30;
        HomeActivity activity = home(user);

        tapRow(activity, "Coin Challenge");
        click(activity, R.id.join);

        // With 30 coins below the 100 needed, the coins stay the same and the refusal appears in a
        // dialog.
        assertEquals(30, user.coin);
        List<String> dialog = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(dialog.toString(), dialog.contains("You don't have enough coins to join this quiz."));
    }
}
