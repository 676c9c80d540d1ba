/*
 * Checks the result, history, statistics, leaderboard and ad-coin screens of HomeActivity against
 * the test backend. Most tests first create data by calling the backend's endpoints directly
 * through post(); play() walks a whole quiz through get-first-question and correct-answer. Only
 * then does home() open HomeActivity, so the screens show what the server kept. Screens are
 * reached through the drawer, tabs and tiles, each step settled before the next, and list rows are
 * found by their visible text and tapped through tapRow.
 */
package com.cylemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylemex.activities.AddMobActivity;
import com.cylemex.activities.HomeActivity;
import com.cylemex.adapters.QuestionAdapter;
import com.cylemex.dto.QuestionResult;
import com.cylemex.fragments.InDepthAnalaysisFragment;
import com.cylemex.fragments.LeaderboardFramnet;
import com.cylemex.fragments.MyStatisticFragment;
import com.cylemex.fragments.QuestionAnswerFragment;
import com.cylemex.fragments.ResultFragment;
import com.cylemex.stub.State;
import com.cylemex.utils.Constant;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Quiz results, completed quizzes, the history, my statistics, the leaderboard and ad coins. */
public class HistoryTest extends AppTestBase {

    /** Calls an endpoint of the stand-in as the app's multipart calls do. */
    private static JsonObject post(String endpoint, String... parts) throws IOException {
        // parts holds names and values in turn: parts[0] is the first field name and parts[1] its
        // value. An odd count leaves the last name without a value and fails on parts[i + 1].
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < parts.length; i += 2) {
            body.addFormDataPart(parts[i], parts[i + 1]);
        }
        // Uses its own OkHttpClient and a blocking execute(), so the reply is read before post
        // returns and nothing is left for settle() to wait on. try-with-resources closes the
        // response after its body is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(Constant.BASE_URL + endpoint)
                .post(body.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Plays a quiz through the game's endpoints as QuizFragment calls them, answering question n
     * right or wrong as right[n - 1] says and letting the time run out on the questions after.
     */
    private static void play(State.User user, String quizId, String quizType, String gameType, String opponent, boolean... right) throws IOException {
        // The first reply carries question 1 in allrecord. Each correct-answer reply carries the
        // next question the same way, until status is not "1" or is_terminated is "yes".
        JsonObject answer = post("get-first-question", "quiz_id", quizId, "user_id", user.id, "quiz_type", quizType,
                "game_type", gameType, "opponet_username", opponent, "user_plan_type", "free");
        // no counts questions from 1 and is also sent as question_no.
        for (int no = 1; answer.get("status").getAsString().equals("1") && !"yes".equals(string(answer, "is_terminated")); no++) {
            JsonObject question = answer.getAsJsonObject("allrecord");
            // Questions past the end of right count as timed out: ok is false and the answer sent
            // below is empty.
            boolean ok = no <= right.length && right[no - 1];
            String type = string(question, "quiz_type_question");
            // a fill-in answer is typed in lower case, which the game takes as right
            String correct = type.equals("fill_the_blank") ? string(question, "currect_answer").toLowerCase() : string(question, "correct_option");
            // The wrong answer is chosen to differ from the correct one: "nothing" for a blank,
            // the other of yes and no, and option2 when option1 is right, otherwise option1.
            String wrong = type.equals("fill_the_blank") ? "nothing" : type.equals("yes_no")
                    ? (correct.equals("yes") ? "no" : "yes") : (correct.equals("option1") ? "option2" : "option1");
            // user_original_ans is the right answer, the wrong one, or "" for a question whose
            // time ran out. time_completed is 5 for every question.
            answer = post("correct-answer", "user_id", user.id, "time_completed", "5", "quiz_id", quizId,
                    "question_id", string(question, "id"), "correct_ans", ok ? "yes" : "no", "opponet_username", opponent,
                    "plus_point", string(question, "plus_point"), "minus_point", string(question, "minus_point"),
                    "question_time", string(question, "question_time"), "user_quiz_type", quizType, "rapid_point", "",
                    "helpline_taken", "false", "game_type", gameType, "life_line_taken", "no",
                    "question_no", String.valueOf(no), "user_original_ans", ok ? correct : no <= right.length ? wrong : "");
        }
    }

    /**
     * A missing key reads as "", so a question with no quiz_type_question takes the mcq branch of
     * the wrong-answer choice in play().
     */
    private static String string(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    private static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Calls the activity's drawer handler with the menu item, as a tap on it would, without
     * opening the drawer.
     */
    private static void drawer(HomeActivity activity, int item) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(item));
        settle();
    }

    private static void click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Selects the tab at that index in the first TabLayout with id tabs found in the window, then
     * settles for the tab's list.
     */
    private static void tab(HomeActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        settle();
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of a list under root that shows that text. */
    private static void tapRow(View root, String text) {
        // As in GameTest's openRow, the code climbs to the RecyclerView's child so the whole row
        // gets the tap.
        View view = find(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * Only visible views are matched, and a hidden group's children are skipped, so a text in
     * another tab or a hidden section cannot match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void quizResultsListThePlayedQuizAndOpenItsResultReviewAndAnalysis() throws IOException {
        State.User user = newUser("hazel");
        // right, wrong, right, then the time runs out on the other seven: 20 earned, 40 lost
        play(user, "1", "single", "free", "", true, false, true);
        HomeActivity activity = home(user);

        drawer(activity, R.id.nav_quiz_result);
        // Tab 2 lists the free quizzes. The paid test below uses tab 1.
        tab(activity, 2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("General Knowledge"));
        // 20 − 40 = −20, with 3 questions attempted and 2 of them right, as the analysis checks
        // further down.
        assertTrue(texts.contains("Score: -20/100"));

        tapRow(activity.findViewById(R.id.recycler_view), "General Knowledge");
        assertTrue(screen(activity) instanceof ResultFragment);
        assertTrue(activity.findViewById(R.id.single_ll).isShown());
        assertEquals("-20", text(activity, R.id.your_score_tv_single));
        assertEquals("100", text(activity, R.id.total_points_tv_single));
        assertEquals("20", text(activity, R.id.points_earned_tv_single));
        assertEquals("40", text(activity, R.id.negative_points_tv_single));

        click(activity, R.id.review_answer);
        assertTrue(screen(activity) instanceof QuestionAnswerFragment);
        texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Which planet is known as the Red Planet?"));
        assertTrue(texts.contains("Mars"));
        assertTrue(texts.contains("Tokyo"));
        // The blank is shown as typed, in lower case, and coloured green because the game counted
        // it right.
        assertEquals(activity.getResources().getColor(R.color.green),
                ((TextView) find(activity.findViewById(R.id.recycler_view), "tokyo")).getCurrentTextColor());
        // the fourth question, further down, ran out of time
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(3);
        settle();
        assertTrue(texts(activity).toString(), texts(activity).contains("Not Attempted"));

        activity.onBackPressed();
        settle();
        click(activity, R.id.in_depth_analysis_single);
        assertTrue(screen(activity) instanceof InDepthAnalaysisFragment);
        // 2 correct of 3 attempted. The first bar holds the 20 points earned.
        assertEquals("2", text(activity, R.id.correct));
        assertEquals("3", text(activity, R.id.attempted));
        BarChart chart = activity.findViewById(R.id.bargraph);
        assertEquals(20f, chart.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0.001f);

        // left again before its reply comes, the analysis leaves the result screen running
        activity.onBackPressed();
        settle();
        // Only executePendingTransactions runs, not settle(), so the analysis screen shows while
        // its reply is still outstanding. Going back then must leave ResultFragment on screen.
        activity.findViewById(R.id.in_depth_analysis_single).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(activity) instanceof InDepthAnalaysisFragment);
        activity.onBackPressed();
        settle();
        assertTrue(screen(activity) instanceof ResultFragment);
    }

    @Test
    public void aReviewRowShowsTheCongratulationOnlyForItsOwnAnswer() {
        HomeActivity activity = home(newUser("rhea"));
        // a right answer that most players got wrong, then a wrong one, shown in the same row view
        List<QuestionResult> answers = new Gson().fromJson("["
                + "{question: 'Capital of Peru?', option1: 'Quito', option2: 'Lima', option3: 'La Paz', option4: 'Bogota',"
                + " correct_option: 'option2', quiz_type_question: 'mcq', user_original_ans: 'option2', toughest_percentage: '85'},"
                + "{question: 'Capital of Chile?', option1: 'Santiago', option2: 'Lima', option3: 'La Paz', option4: 'Bogota',"
                + " correct_option: 'option1', quiz_type_question: 'mcq', user_original_ans: 'option3', toughest_percentage: '85'}]",
                new TypeToken<List<QuestionResult>>() {}.getType());
        // Builds QuestionAdapter on its own, with a new RecyclerView as the parent, so one view
        // holder can be bound twice as a recycled row would be.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        QuestionAdapter adapter = new QuestionAdapter(activity, answers);
        QuestionAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);

        // Row 0: the user chose option2, the right answer, and the congratulation shows.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.conratulation.getVisibility());
        // Row 1 in the same holder: option3, "La Paz", is wrong. The congratulation made visible
        // for row 0 must be hidden again.
        adapter.bindViewHolder(row, 1);
        assertEquals("La Paz", row.user.getText().toString());
        assertEquals(View.GONE, row.conratulation.getVisibility());
    }

    @Test
    public void aPaidQuizResultShowsTheRankThePrizeAndTheWinners() throws IOException {
        State.User user = newUser("hugo");
        // Adds 50 to the wallet and pays quiz 3's entry from it, so the paid game's first question
        // is not refused.
        post("add-money-in-wallet", "user_id", user.id, "amount", "50", "payment_status", "paid", "transaction_id", "T200");
        post("join-paid-game-through-wallet", "user_id", user.id, "quiz_id", "3");
        // All ten answers are right, giving the 100 asserted below.
        play(user, "3", "single", "paid", "", true, true, true, true, true, true, true, true, true, true);
        HomeActivity activity = home(user);

        drawer(activity, R.id.nav_quiz_result);
        tab(activity, 1);
        tapRow(activity.findViewById(R.id.recycler_view), "Weekend Mega Quiz");
        assertTrue(activity.findViewById(R.id.paid_ll).isShown());
        assertEquals("100", text(activity, R.id.your_score_tv_paid));
        // every right answer ranks first, or shares the best score with who played before
        String rank = text(activity, R.id.rank_paid);
        assertEquals(rank.equals("1") ? "\u20B9 500" : "\u20B9 100", text(activity, R.id.prize_tv_paid));
        assertTrue(texts(activity).toString(), texts(activity).contains(rank.equals("1") ? "hugo\n is a Genius." : "hugo\n"));

        click(activity, R.id.share);
        // The share button starts a chooser. Its EXTRA_INTENT is the send intent that carries the
        // text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I have just played \"Weekend Mega Quiz\" & win with score \"100/100\". Join league arena to play with your friends!",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aHeadToHeadResultShowsBothPlayersAndTheWinner() throws IOException {
        State.User opponent = newUser("omid");
        State.User user = newUser("rosa");
        // omid plays first with one right answer, then rosa with two, each naming the other as
        // opponent. The rest of both games time out.
        play(opponent, "2", "rapid", "free", "rosa", true);
        play(user, "2", "rapid", "free", "omid", true, true);
        HomeActivity activity = home(user);

        drawer(activity, R.id.nav_quiz_result);
        tab(activity, 2);
        // The free-results row names the opponent as "vs omid".
        assertTrue(texts(activity).contains("vs omid"));
        tapRow(activity.findViewById(R.id.recycler_view), "Rapid Fire Sports");
        assertTrue(activity.findViewById(R.id.h2h_ll).isShown());
        assertEquals("-20/100", text(activity, R.id.your_score_tv_h2h));
        assertEquals("omid", text(activity, R.id.opponent_name_h2h));
        assertEquals("-35/100", text(activity, R.id.opponent_score_tv_h2h));
        // rosa's -20 is above omid's -35, so only rosa's winner mark shows.
        assertTrue(activity.findViewById(R.id.user_winner_h2h).isShown());
        assertTrue(!activity.findViewById(R.id.opponent_winner_h2h).isShown());
    }

    @Test
    public void completedTabListsThePlayedQuizzes() throws IOException {
        State.User user = newUser("carl");
        // Two right answers on quiz 1: 20 − 8 × 5 = −20.
        play(user, "1", "single", "free", "", true, true);
        HomeActivity activity = home(user);

        // Tab 1 here belongs to the home screen's own tabs. Its free_quiz_rv lists the completed
        // free quizzes.
        tab(activity, 1);
        View free = activity.findViewById(R.id.free_quiz_rv);
        tapRow(free, "General Knowledge");
        assertTrue(screen(activity) instanceof ResultFragment);
        assertEquals("-20", text(activity, R.id.your_score_tv_single));
    }

    @Test
    public void historyShowsTheMovesOfTheWalletAndTheCoins() throws IOException {
        State.User user = newUser("wanda");
        // Wallet: 200 added and 50 paid to join quiz 3 leave 150. Coins: 20 from an ad and 15
        // spent on an extra match of quiz 1 leave 5.
        post("add-money-in-wallet", "user_id", user.id, "amount", "200", "payment_status", "paid", "transaction_id", "T100");
        post("join-paid-game-through-wallet", "user_id", user.id, "quiz_id", "3");
        post("add-admoc-coins", "user_id", user.id, "amount", "20");
        post("spend-coins-for-extra-match", "user_id", user.id, "quiz_id", "1", "coin_amount", "15");
        HomeActivity activity = home(user);

        click(activity, R.id.wallet_ll);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Total Balance: 150"));
        assertTrue(texts.contains("+ 200"));
        assertTrue(texts.contains("- 50"));
        assertTrue(texts.contains("Joined Weekend Mega Quiz"));

        tab(activity, 1);
        texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Total Coins: 5"));
        assertTrue(texts.contains("+ 20"));
        assertTrue(texts.contains("- 15"));
        assertTrue(texts.contains("Extra match: General Knowledge"));

        // opened from the coin tile, the Wallet tab still switches back to the wallet
        activity.onBackPressed();
        settle();
        click(activity, R.id.coin_ll);
        tab(activity, 0);
        assertTrue(texts(activity).contains("Total Balance: 150"));
    }

    @Test
    public void myStatisticsAndTheLeaderboardShowTheUsersNumbers() throws IOException {
        State.User user = newUser("stella");
        synchronized (server.state) {
            // Gives stella 150 points before she plays, under the state lock.
            server.state.move(user, "point", 150, "Opening balance");
        }
        // one right of ten
        play(user, "1", "single", "free", "", true);
        HomeActivity activity = home(user);

        click(activity, R.id.level_show_ll);
        assertTrue(screen(activity) instanceof MyStatisticFragment);
        assertEquals("stella", text(activity, R.id.user_name));
        assertEquals("115", text(activity, R.id.total_points));
        assertEquals("1", text(activity, R.id.match_played));
        assertEquals("0", text(activity, R.id.match_won));
        assertEquals("10", text(activity, R.id.performance));
        // The expected rank comes from the server's own ranking, because users from the other
        // tests share the same state.
        String rank = server.state.rank(user);
        assertEquals(rank, text(activity, R.id.current_rank));
        // Read from the static field on MyStatisticFragment once the screen has loaded.
        assertEquals("Pawn", MyStatisticFragment.currentLevel);

        activity.onBackPressed();
        settle();
        click(activity, R.id.rank_ll);
        assertTrue(screen(activity) instanceof LeaderboardFramnet);
        View row = find(activity.findViewById(R.id.recycler_view), "stella");
        assertNotNull(row);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Rank : " + rank));
        assertTrue(texts.contains("PQ : 10.00"));
    }

    @Test
    public void anAdOnTheCompletedTabRaisesTheCoins() {
        State.User user = newUser("adil");
        HomeActivity activity = home(user);

        tab(activity, 1);
        // The tap only starts AddMobActivity, and Robolectric does not launch activities that are
        // started this way. So the activity is built from the captured intent and set up here.
        click(activity, R.id.extra_coins);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMobActivity.class.getName(), intent.getComponent().getClassName());
        AddMobActivity ad = Robolectric.buildActivity(AddMobActivity.class, intent).setup().get();
        settle();

        // Setting up the ad activity credits 10 coins, shows the toast and finishes it. The coin
        // history then lists the 10 coins with their reason.
        assertEquals("10 coins added to your account.", ShadowToast.getTextOfLatestToast());
        assertTrue(ad.isFinishing());
        click(activity, R.id.coin_ll);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("Total Coins: 10"));
        assertTrue(texts.contains("Coins for watching an ad"));
    }
}
