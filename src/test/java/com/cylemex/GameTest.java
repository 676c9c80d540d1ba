/*
 * Drives HomeActivity's quiz screens end to end against the test backend, tapping views as a user
 * would and then checking the screens and the server's stored state. Each test creates its own
 * user and reaches QuizFragment, either through openRow followed by the Single and Start buttons,
 * or through openGame. Answers go through answer(), which reads the static QuizFragment.question
 * to choose which control to tap. click and clickDialog call settle() after each tap, so the app's
 * network replies and queued main-looper work finish before the next step. The few checks that
 * must see a screen mid-change tap without settling.
 */
package com.cylemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.activities.HomeActivity;
import com.cylemex.fragments.H2HFragment;
import com.cylemex.fragments.HomeFragment;
import com.cylemex.fragments.PaidResultFragment;
import com.cylemex.fragments.QuizFragment;
import com.cylemex.fragments.SearchOpponentFragment;
import com.cylemex.fragments.SingleResultFragment;
import com.cylemex.stub.State;
import com.cylemex.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Playing a quiz, its helplines and quitting, and the result screens with feedback. */
public class GameTest extends AppTestBase {

    /** Quiz 1's ten questions, answered partly right and partly wrong, one answer per question. */
    private static final String[] MIXED = {
            "option2",  // mcq, right: +10
            "no",       // yes_no, wrong: -5
            "tokyo",    // fill_the_blank, right (case does not matter): +10
            "option1",  // image, wrong: -5
            "option3",  // mcq, right: +10
            "no",       // yes_no, right: +10
            "option2",  // mcq, the free game's bonus question 7, right: +20
            "option1",  // audio, right: +10
            "5",        // fill_the_blank, wrong: -5
            "option2"}; // video, right: +10

    /** Home, then the Live row of that quiz, as the user taps it. */
    private static HomeActivity openRow(State.User user, String quizName) {
        // home() writes the login and settles, so the home list has loaded its rows before the
        // text is searched for.
        HomeActivity activity = home(user);
        View view = find(activity.getWindow().getDecorView(), quizName);
        assertNotNull("no row shows " + quizName, view);
        // Climbs from the matching TextView to the view whose parent is the RecyclerView, which is
        // the row's item view, so the tap lands on the whole row rather than on its label.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return activity;
    }

    /** A free single game: the quiz's row, Single, and the instructions' Start. */
    private static HomeActivity startFreeSingle(State.User user) {
        // Quiz 1 is the General Knowledge row. MIXED and the other answer lists below follow its
        // ten questions in order.
        HomeActivity activity = openRow(user, "General Knowledge");
        click(activity, R.id.single);
        click(activity, R.id.start);
        return activity;
    }

    /** Opens the game as the screen before it does (SearchOpponentFragment, QuizDetailFragment). */
    private static void openGame(HomeActivity activity, String type) {
        // Puts QuizFragment in place directly instead of going through the screen before it, so a
        // caller sets that screen's static opponent fields first; Start on the instructions then
        // begins the game.
        HomeActivity.addFragment(QuizFragment.newInstance(type), false);
        settle();
        click(activity, R.id.start);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null if none does. Unlike HistoryTest's find, it does not skip hidden views.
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
     * findViewById returns the first view with that id in the window. settle() then lets the reply
     * and any fragment change land before the caller checks anything.
     */
    private static void click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Acts on the most recently shown AlertDialog only, so it must come right after the step that
     * opened that dialog.
     */
    private static void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    /**
     * The fragment now in R.id.container, which the tests treat as the screen being shown.
     */
    private static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Answers the question on screen as a user does: a media question's dialog is closed first,
     * then the option, Yes/No, or the typed blank is tapped.
     */
    private static void answer(HomeActivity activity, String answer) {
        // The first switch only closes the media dialog that image, audio and video questions open
        // over the options. The second switch then taps by question type, so a media question
        // passes through both.
        switch (QuizFragment.question.getQuizTypeQuestion()) {
            case "image":
            case "audio":
            case "video":
                Dialog media = ShadowDialog.getLatestDialog();
                assertTrue(media.isShowing());
                media.findViewById(R.id.close).performClick();
                settle();
                break;
        }
        switch (QuizFragment.question.getQuizTypeQuestion()) {
            case "yes_no":
                // "yes" maps to answer_1; any other string, including "no", maps to answer_2.
                click(activity, answer.equals("yes") ? R.id.answer_1 : R.id.answer_2);
                break;
            case "fill_the_blank":
                ((EditText) activity.findViewById(R.id.answer)).setText(answer);
                // The text is typed into R.id.answer before submit_BT is tapped, so the typed
                // string is what the game checks.
                click(activity, R.id.submit_BT);
                break;
            default:
                // An mcq answer has the form "optionN", and charAt(6) is the digit after the six
                // letters of "option". For example, "option3" gives '3' - '1' = 2, which taps
                // answer_3.
                click(activity, new int[]{R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4}[answer.charAt(6) - '1']);
        }
    }

    /**
     * Answers go in order, one per question. Each tap settles, which brings up the next question
     * before the following answer is given.
     */
    private static void play(HomeActivity activity, String... answers) {
        for (String answer : answers) {
            answer(activity, answer);
        }
    }

    @Test
    public void aFreeSingleGameEndsOnTheSingleResultWithItsScore() {
        State.User user = newUser("asha_game");
        HomeActivity activity = startFreeSingle(user);
        // The first question is already on screen when startFreeSingle returns, numbered as "Q 1.
        // ".
        assertTrue(texts(activity).contains("Q 1. Which planet is known as the Red Planet?"));

        // Only the first three answers go through play(), because question 4's image dialog is
        // handled step by step below.
        play(activity, Arrays.copyOfRange(MIXED, 0, 3));
        // question 4's time runs from when its image is closed
        TextView timer = activity.findViewById(R.id.timer);
        // While the image dialog is still open, the clock has not started.
        assertEquals("0:00", timer.getText().toString());
        // continue_tv closes the image. After settling, the timer text parses as a number above
        // 14, showing that the clock started only when the image closed.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_tv).performClick();
        settle();
        assertTrue(timer.getText().toString(), Double.parseDouble(timer.getText().toString()) > 14);
        // answer_1 is option1, the wrong MIXED[3]. play() then resumes from index 4.
        click(activity, R.id.answer_1);
        play(activity, Arrays.copyOfRange(MIXED, 4, MIXED.length));

        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof SingleResultFragment);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("General Knowledge"));
        // MIXED traces to 10+10+10+20+10+10+10 = 80 earned and 3 × 5 = 15 lost, so the score shown
        // is 80 − 15 = 65 of 100.
        assertEquals("65", ((TextView) activity.findViewById(R.id.your_score_tv)).getText().toString());
        assertEquals("100", ((TextView) activity.findViewById(R.id.total_points_tv)).getText().toString());
        assertEquals("80", ((TextView) activity.findViewById(R.id.points_earned_tv)).getText().toString());
        assertEquals("15", ((TextView) activity.findViewById(R.id.negative_points_tv)).getText().toString());
        // The server keeps one answer per question played, ten for this user. The count is read
        // under the same server.state lock that newUser takes.
        synchronized (server.state) {
            int kept = 0;
            for (State.Answer answer : server.state.answers) {
                kept += answer.userId.equals(user.id) ? 1 : 0;
            }
            assertEquals(10, kept);
        }
    }

    @Test
    public void anAudioThatFailsToLoadIsReportedAndLetGo() {
        // Collects every MediaPlayer shadow the app creates, so the player for question 8 is the
        // last one in the list.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the question's audio stream takes a second to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.Attach_URL + "question.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 1000));
        HomeActivity activity = startFreeSingle(newUser("olga_game"));
        // Seven answers bring up question 8, MIXED's audio question.
        play(activity, Arrays.copyOfRange(MIXED, 0, 7));

        // question 8's audio prepares without holding up the screen
        Dialog audio = ShadowDialog.getLatestDialog();
        assertTrue(audio.isShowing());
        // The MediaInfo above gives the stream a 1000 ms preparation delay. The player is still
        // PREPARING while the dialog is already showing, so the screen did not wait for it.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        // the stream fails: the user is told, and the dialog closes and lets the player go
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        settle();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(!audio.isShowing());
        // END means the player was released after the error, not just stopped or reset.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aRightNoIsMarkedRightAndYesIsNot() {
        HomeActivity activity = startFreeSingle(newUser("nora_game"));
        play(activity, "option2", "yes", "tokyo", "option4", "option3");

        // question 6: "no" is right; the marks as the tap leaves them, before the next question
        activity.findViewById(R.id.answer_2).performClick();
        // Checked straight after performClick, without settle(), because the next question
        // replaces these marks once the main looper runs. second_* is the mark of the second
        // button, the one that was tapped.
        assertTrue(activity.findViewById(R.id.second_correct_RL).isShown());
        assertTrue(!activity.findViewById(R.id.second_wrong_RL).isShown());
        assertTrue(!activity.findViewById(R.id.first_correct_RL).isShown());
        settle();
    }

    @Test
    public void aHeadToHeadGameEndsOnH2HWithBothScores() {
        // Both users exist before either plays, so each one can name the other as the opponent.
        State.User bela = newUser("bela_h2h");
        State.User arjun = newUser("arjun_h2h");
        // bela plays first against arjun, all right
        HomeActivity activity = openRow(bela, "General Knowledge");
        // openGame skips SearchOpponentFragment, so the static fields it would leave for
        // QuizFragment are set here. They stay set across tests and games until overwritten, which
        // is why arjun's game below reuses the empty image.
        SearchOpponentFragment.opponentName = "arjun_h2h";
        SearchOpponentFragment.opponentImage = "";
        openGame(activity, "h2h");
        // All ten answers are right for bela: nine at 10 plus the bonus question 7 at 20 give the
        // 110 that arjun later sees as the opponent score.
        play(activity, "option2", "yes", "Tokyo", "option4", "option3", "no", "option2", "option1", "0", "option2");
        assertTrue(screen(activity) instanceof H2HFragment);
        // arjun has not played yet, so the H2H screen offers refresh and keeps the result block
        // hidden.
        assertTrue(activity.findViewById(R.id.refresh).isShown());
        assertTrue(!activity.findViewById(R.id.result_LL).isShown());

        // home() saves arjun's id as the logged-in user and builds a new HomeActivity on the same
        // server state.
        activity = openRow(arjun, "General Knowledge");
        SearchOpponentFragment.opponentName = "bela_h2h";
        openGame(activity, "h2h");
        assertEquals("110", ((TextView) activity.findViewById(R.id.opponent_score)).getText().toString());
        play(activity, MIXED);

        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof H2HFragment);
        // arjun's MIXED game scores 65, as in the single game. That is below bela's 110, so the
        // opponent's winner mark shows.
        assertEquals("65/100", ((TextView) activity.findViewById(R.id.your_score_tv)).getText().toString());
        assertEquals("110/100", ((TextView) activity.findViewById(R.id.opponent_score_tv)).getText().toString());
        assertEquals("bela_h2h", ((TextView) activity.findViewById(R.id.opponent_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.opponent_winner).isShown());

        // a screen opened from the drawer and left again brings the result back as it was
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Calls the drawer handler directly, as a tap on Quiz Result would, then goes back. H2H
        // must rebuild with the same scores and with result_LL showing.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_quiz_result));
        settle();
        activity.onBackPressed();
        settle();
        assertTrue(screen(activity) instanceof H2HFragment);
        assertEquals("65/100", ((TextView) activity.findViewById(R.id.your_score_tv)).getText().toString());
        assertTrue(activity.findViewById(R.id.result_LL).isShown());
    }

    @Test
    public void aPaidGameEndsOnThePaidResult() {
        State.User user = newUser("kiran_game");
        // Writes the join straight into the server state under its lock, as if the user had
        // already paid 50 to join quiz 3, the Weekend Mega Quiz row.
        synchronized (server.state) {
            // joined and paid on the detail screen before
            State.Join join = new State.Join();
            join.userId = user.id;
            join.quizId = "3";
            join.gameType = "paid";
            join.amount = 50;
            join.date = State.now();
            server.state.joins.add(join);
        }
        HomeActivity activity = openRow(user, "Weekend Mega Quiz");
        openGame(activity, "paid");
        play(activity, "option1", "yes", "Agra", "option3", "option2", "no");
        // question 7 of a paid game asks whether it is the bonus question
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        play(activity, "option3", "option2", "1950", "option4");

        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof PaidResultFragment);
        assertEquals("1", ((TextView) activity.findViewById(R.id.rank_paid)).getText().toString());
        assertEquals("110", ((TextView) activity.findViewById(R.id.your_score_tv_paid)).getText().toString());
        assertEquals("₹ 500", ((TextView) activity.findViewById(R.id.prize_tv_paid)).getText().toString());
        assertTrue(texts(activity).contains("kiran_game\n is a Genius."));
    }

    @Test
    public void aGameThatCannotStartLeavesItsScreenOnOk() {
        // not joined: the paid game's first question is refused
        HomeActivity activity = openRow(newUser("dev_game"), "Weekend Mega Quiz");
        // Adds QuizFragment without tapping Start, because the refusal arrives as an alert as soon
        // as the screen asks for its first question.
        HomeActivity.addFragment(QuizFragment.newInstance("paid"), false);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have not joined this quiz.", shadowOf(dialog).getMessage().toString());

        // After OK, all of the manager's fragments are searched rather than only R.id.container,
        // so the check passes wherever HomeFragment sits.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        boolean home = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            home |= fragment instanceof HomeFragment;
        }
        assertTrue(home);
    }

    @Test
    public void fiftyFiftyRemovesTwoOptions() {
        HomeActivity activity = startFreeSingle(newUser("lena_game"));
        // Four answers bring up question 5, an mcq whose right option is option3 (MIXED[4]).
        play(activity, "option2", "yes", "tokyo", "option4");

        // question 5, round 2: the helpline opens, and 50-50 keeps the right option 3 and option 4
        click(activity, R.id.help_line_LL);
        click(activity, R.id.fifty_fifty);
        assertTrue(screen(activity) instanceof QuizFragment);
        // INVISIBLE rather than GONE, so the removed options keep their place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.answer_1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.answer_2).getVisibility());
        assertTrue(activity.findViewById(R.id.answer_3).isShown());
        assertTrue(activity.findViewById(R.id.answer_4).isShown());
    }

    @Test
    public void theHelplineClosesBeforeTheQuestionsTimeRunsOut() {
        HomeActivity activity = startFreeSingle(newUser("hana_game"));
        play(activity, "option2", "yes", "tokyo", "option4");

        // question 5 has 15 seconds; with 3 left the helpline no longer opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        click(activity, R.id.help_line_LL);
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof QuizFragment);
    }

    @Test
    public void quittingAsksFirst() {
        HomeActivity activity = startFreeSingle(newUser("quinn_game"));
        // One right answer of 10 points is on the score before quitting.
        play(activity, "option2");

        activity.onBackPressed();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Quit Game?", shadowOf(dialog).getMessage().toString());
        // NEGATIVE keeps the game going. The second back press asks again, and POSITIVE ends the
        // game on the single result showing the 10 points earned so far.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(activity) instanceof QuizFragment);

        activity.onBackPressed();
        settle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen(activity) instanceof SingleResultFragment);
        assertEquals("10", ((TextView) activity.findViewById(R.id.your_score_tv)).getText().toString());
    }

    @Test
    public void feedbackIsKeptAndEmptyFeedbackIsNotSent() {
        State.User user = newUser("fara_game");
        HomeActivity activity = startFreeSingle(user);
        // Quits at question 1 only to reach the result screen that holds the feedback form.
        activity.onBackPressed();
        settle();
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // An empty field only produces a toast. The loop at the end checks that the server kept no
        // empty feedback.
        click(activity, R.id.submit_BT);
        assertEquals("Please Describe your Experience to share your Feedback.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.feedback_et)).setText("Loved the questions");
        click(activity, R.id.submit_BT);
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        // A successful send clears the field.
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_et)).getText().toString());
        synchronized (server.state) {
            // The newest feedback is the last in the list, so it is the one this test just sent.
            State.Feedback kept = server.state.feedbacks.get(server.state.feedbacks.size() - 1);
            assertEquals(user.id, kept.userId);
            assertEquals("1", kept.quizId);
            assertEquals("Loved the questions", kept.feedback);
            for (State.Feedback feedback : server.state.feedbacks) {
                assertTrue(!feedback.feedback.isEmpty());
            }
        }
    }
}
