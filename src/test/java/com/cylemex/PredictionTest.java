/*
 * Robolectric tests that drive the prediction quiz from the Live list through its detail screen, a
 * wallet or gateway-paid join, the five questions, quitting, backgrounding and the result list,
 * checking both the screens and the stub server's state. The helpers find views by their exact
 * shown text or by id, click them, and then call settle() so the queued work and fragment changes
 * finish before anything is asserted. Reads and writes of server.state happen inside synchronized
 * blocks on that state. share() recomputes the expected answer bars from every stored answer to
 * quiz "5". The gateway flag is reset after each test.
 */
package com.cylemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.dialogs.prediction_game.ImageDialog;
import com.cylemex.dialogs.prediction_game.VideoDialog;
import com.cylemex.fragments.PredictionQuizDetailFragment;
import com.cylemex.fragments.prediction_game.PredictionQuizFragment;
import com.cylemex.fragments.prediction_game.PredictionResultFragment;
import com.cylemex.stub.PaymentGateway;
import com.cylemex.stub.State;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** A prediction quiz's detail and join, playing it, and its result. */
public class PredictionTest extends AppTestBase {

    /**
     * Exact text of the quiz's row in the Live and result lists; tapRow and row find the row by
     * this whole string.
     */
    private static final String QUIZ = "Cricket Final Prediction";
    /**
     * Message of the closing alert, which a finished game, a quit game and a timed-out game all
     * show.
     */
    private static final String FINISHED = "Your Answer is submitted successfully you will notify when Result will be Declared.";

    /**
     * Runs after every test, so a test that made the stub gateway pay does not leave it paying for
     * the next one.
     */
    @After
    public void gatewayUnpaidAgain() {
        PaymentGateway.paidByTest = false;
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose whole text equals
     * the given text, visiting children in index order, or null when none matches.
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

    /** Taps the list row that shows that text. */
    private static void tapRow(Activity activity, String text) {
        row(activity, text).performClick();
        settle();
    }

    /** The list row that shows that text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        // Climbs from the matched text to the direct child of the RecyclerView, which is the row
        // that takes the click; the text must sit inside such a row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Looks the view up in the whole activity, clicks it and settles, so a request the click
     * starts has its reply handled before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The fragment currently in HomeActivity's container; most assertions check its type to tell
     * which screen is up.
     */
    private static Fragment screen(HomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view of the question that the prediction quiz shows. */
    private static View question(HomeActivity activity) {
        // The quiz fragment shows each question as a child fragment in its own container with the
        // same id, so this only works while screen() has such a child.
        return screen(activity).getChildFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Presses the positive button of the dialog shown last. */
    private static void ok() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so whatever the confirmation starts has run before the caller goes on.
        settle();
    }

    /** A user with that much money opens the prediction from the Live list and joins it from the wallet. */
    private static HomeActivity joined(String name, double money) {
        // With 50 or 100 in the wallet the fee of 20 is taken from the wallet, so no payment
        // screen comes between the join and the confirmation.
        State.User user = newUser(name);
        user.money = money;
        HomeActivity activity = home(user);
        tapRow(activity, QUIZ);
        click(activity, R.id.join);
        ok();
        return activity;
    }

    /** The share of an answer among all users' answers to a question, as the bars should show it. */
    private static String share(String questionId, String answer) {
        // Counts answers to quiz "5" from every user, the test's own user included once it has
        // answered.
        int count = 0;
        int total = 0;
        // Held so this read does not interleave with other code that synchronizes on the same
        // state.
        synchronized (server.state) {
            for (State.PredictionAnswer given : server.state.predictionAnswers) {
                if (given.quizId.equals("5") && given.questionId.equals(questionId)) {
                    total++;
                    count += given.answer.equals(answer) ? 1 : 0;
                }
            }
        }
        // Float division rounded to a whole percent: 1 of 3 gives 33.33, shown as "33%", and 2 of
        // 3 gives "67%"; with no answers 0/0 is NaN, which Math.round turns into "0%".
        return Math.round(100f * count / total) + "%";
    }

    /** Taps an option of a four-option question and checks the bars against every user's answers. */
    private static void answerOptions(HomeActivity activity, String questionId, int option) {
        // The shares are computed before the tap, from the answers stored before this one is sent.
        String[] shares = {share(questionId, "option1"), share(questionId, "option2"), share(questionId, "option3"), share(questionId, "option4")};
        View view = question(activity);
        // The option is 1-based, so option 2 clicks R.id.answer_2.
        view.findViewById(new int[]{R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4}[option - 1]).performClick();
        // These checks run before settle(), so the bars are read just after the tap, before the
        // screen moves on to the next question.
        assertEquals(shares[0], text(view, R.id.progress_per1));
        assertEquals(shares[1], text(view, R.id.progress_per2));
        assertEquals(shares[2], text(view, R.id.progress_per3));
        assertEquals(shares[3], text(view, R.id.progress_per4));
        // Settles so the next question is in place for the caller.
        settle();
    }

    @Test
    public void aPredictionRowOpensItsDetailAndAWalletJoinStartsTheGame() {
        State.User user = newUser("predictor");
        user.money = 100;
        HomeActivity activity = home(user);

        tapRow(activity, QUIZ);
        assertTrue(screen(activity) instanceof PredictionQuizDetailFragment);
        assertTrue(texts(activity).contains(QUIZ));

        click(activity, R.id.join);
        // The fee of 20 leaves the wallet as soon as join is pressed, before the confirmation: 100
        // becomes 80.
        assertEquals(80.0, user.money, 0.001);
        // Confirms the join dialog, which then starts the game.
        ok();
        // the interstitial is never filled, so the ad screen goes on to the prediction quiz
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof PredictionQuizFragment);
        assertTrue(texts(activity).contains("Predict each answer; the most accurate players win."));
    }

    @Test
    public void aShortWalletPaysTheShortfallAndThenJoins() {
        State.User user = newUser("shortfall");
        user.money = 5;
        HomeActivity activity = home(user);
        // Makes the stub gateway complete the payment on its own, so the payment activity finishes
        // with a result.
        PaymentGateway.paidByTest = true;
        tapRow(activity, QUIZ);
        click(activity, R.id.join);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("Prediction Game", request.intent.getStringExtra("type"));
        // The amount asked for is the shortfall: a fee of 20 less the 5 in the wallet is 15.
        assertEquals("15", request.intent.getStringExtra("amount"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
        // Runs the main looper until the payment activity finishes itself, which sets its result
        // code and intent.
        settleUntil(payment::isFinishing);
        // Hands the payment's result back to the home activity, as the system does when a
        // started-for-result activity finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        settle();

        // the 15 paid in and the fee of 20 went out again
        assertEquals(0.0, user.money, 0.001);
        // Confirms the join once the payment has come back.
        ok();
        assertTrue(screen(activity) instanceof PredictionQuizFragment);
    }

    @Test
    public void eachQuestionTypeShowsTheSharesAndTheLastAnswerFinishes() throws Exception {
        HomeActivity activity = joined("forecaster", 50);
        // Start shows the first question as a child fragment of the quiz screen.
        click(activity, R.id.start);

        assertEquals(" Q 1.) How will the first wicket fall?", text(question(activity), R.id.question));
        // Question 501 is a four-option question; the second option is picked.
        answerOptions(activity, "501", 2);

        View yesNo = question(activity);
        assertEquals(" Q 2.) Will the match go to a super over?", text(yesNo, R.id.question));
        // The yes/no question has two bars: the first shows the share of "yes" and the second the
        // share of "no".
        String yes = share("502", "yes");
        String no = share("502", "no");
        yesNo.findViewById(R.id.answer_2).performClick();
        assertEquals(yes, text(yesNo, R.id.progress_per1));
        assertEquals(no, text(yesNo, R.id.progress_per2));
        settle();

        // Question 3 comes with an image dialog shown over it, and is answered with the third
        // option.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        answerOptions(activity, "503", 3);

        // the video's countdown is the video's length, known once it is prepared; then it closes
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video instanceof VideoDialog);
        assertTrue(video.isShowing());
        // Registers a 3000 ms clip with no preparation delay, so the player below prepares at once
        // and reports that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip");
        player.prepare();
        // Hands the prepared player to the dialog's VideoView listener, which reads the 3000 ms
        // duration from it.
        shadowOf((VideoView) video.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        // 3000 ms is shown as seconds with two decimals, formatted with the default locale as the
        // expected string is.
        assertEquals(String.format("%.2f", 3.0), ((TextView) video.findViewById(R.id.timer)).getText().toString());
        // Moving the clock on by the clip's 3 seconds lets the countdown reach zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!video.isShowing());
        // The fourth question is answered once the video dialog has closed.
        answerOptions(activity, "504", 1);

        View fillUp = question(activity);
        assertEquals(" Q 5.) How many sixes will be hit in the match?", text(fillUp, R.id.question));
        ((EditText) fillUp.findViewById(R.id.answer)).setText("14");
        // The last question is a free-text one; submitting it ends the game.
        fillUp.findViewById(R.id.submit_BT).performClick();
        settle();

        AlertDialog finished = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Finished", shadowOf(finished).getTitle().toString());
        assertEquals(FINISHED, shadowOf(finished).getMessage().toString());
        // Pressing OK on the closing alert leaves the quiz screen.
        finished.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(!(screen(activity) instanceof PredictionQuizFragment));
    }

    @Test
    public void quittingAsksFirstAndCompletesTheGame() {
        HomeActivity activity = joined("quitter", 50);
        click(activity, R.id.start);

        // Back does not leave at once; it raises a confirmation and the quiz screen stays.
        activity.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Quit Game?", shadowOf(quit).getMessage().toString());
        assertTrue(screen(activity) instanceof PredictionQuizFragment);

        // Confirming the quit submits the game, so the same closing alert follows.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(FINISHED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theGameGoesOnAfterTheAppWasInTheBackground() {
        HomeActivity activity = joined("sleeper", 50);
        click(activity, R.id.start);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();

        // the answer's reply comes while the app is in the background
        question(activity).findViewById(R.id.answer_2).performClick();
        // Pause, stop and saved state come in the order the system uses when the app goes to the
        // background; settle() then delivers the pending reply while the activity is stopped.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, new Bundle());
        settle();
        // Restart, start and resume bring the activity back in lifecycle order before the screen
        // is checked.
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        settle();
        // The reply that came while the app was stopped still moved the game on to question 2.
        assertEquals(" Q 2.) Will the match go to a super over?", text(question(activity), R.id.question));

        // the two minutes run on, and their end completes the game
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Settles so the end-of-game submission's reply is handled and its alert is shown.
        settle();
        assertEquals(FINISHED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aGameLeftBeforeItsFirstReplyShowsNothing() {
        State.User user = newUser("latecomer");
        user.money = 50;
        HomeActivity activity = home(user);
        tapRow(activity, QUIZ);
        click(activity, R.id.join);
        // Kept so the last check can show that no newer dialog appeared.
        Dialog join = ShadowDialog.getLatestDialog();
        String end;
        synchronized (server.state) {
            // the prediction closes while the join's dialog is up, undone below
            end = server.state.quizzes.get("5").get("game_end").getAsString();
            server.state.quizzes.get("5").addProperty("game_end", State.now());
        }
        try {
            ((android.support.v7.app.AlertDialog) join).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // the quiz screen asks for its first question, and the app is closed before the reply
            while (!(screen(activity) instanceof PredictionQuizFragment)) {
                // Steps the looper one task at a time instead of settle(), so the loop stops as
                // soon as the quiz screen is attached, before its first reply is handled.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            settle();
            // The join dialog is still the latest dialog, so nothing was shown after the activity
            // was destroyed.
            assertEquals(join, ShadowDialog.getLatestDialog());
        } finally {
            synchronized (server.state) {
                server.state.quizzes.get("5").addProperty("game_end", end);
            }
        }
    }

    @Test
    public void thePredictionResultShowsRankAmountAndTheOtherUsers() {
        State.User user = newUser("oracle");
        // the user's predictions, all five as the outcome turned out
        synchronized (server.state) {
            // Stored straight into the server state before the app opens, so the result screen
            // reads them as this user's answers.
            String[][] given = {{"501", "option2"}, {"502", "no"}, {"503", "option3"}, {"504", "option1"}, {"505", "14"}};
            for (String[] answer : given) {
                State.PredictionAnswer prediction = new State.PredictionAnswer();
                prediction.userId = user.id;
                prediction.quizId = "5";
                prediction.questionId = answer[0];
                prediction.answer = answer[1];
                server.state.predictionAnswers.add(prediction);
            }
        }
        HomeActivity activity = home(user);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // Opens the quiz result list from the drawer, as a tap on that menu item does.
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_quiz_result));
        settle();

        tapRow(activity, QUIZ);
        assertTrue(screen(activity) instanceof PredictionResultFragment);
        View result = screen(activity).getView();
        assertEquals("1", text(result, R.id.rank));
        assertEquals("50", text(result, R.id.your_score_tv));
        assertEquals("\u20B9 300", text(result, R.id.prize_tv));
        List<String> texts = texts(activity);
        // The other users' names are shown with a trailing newline, so the match includes it; on
        // failure the message lists every text on screen.
        assertTrue(texts.toString(), texts.contains("riya\n"));
        assertTrue(texts.contains("meera\n"));
        assertTrue(texts.contains("kabir\n"));

        // feedback on this result is kept against this quiz, whichever quiz the Live tab held
        ((EditText) result.findViewById(R.id.feedback_et)).setText("Close call");
        click(activity, R.id.submit_BT);
        synchronized (server.state) {
            // The newest feedback is the one just submitted, and it carries this quiz's id "5".
            assertEquals("5", server.state.feedbacks.get(server.state.feedbacks.size() - 1).quizId);
        }

        // opened again and left before its reply comes, the result is shown nowhere
        activity.onBackPressed();
        settle();
        // Clicked without settle(), so executePendingTransactions shows the result screen while
        // its request is still unanswered.
        row(activity, QUIZ).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen(activity) instanceof PredictionResultFragment);
        activity.onBackPressed();
        settle();
        // After back and settle(), the late reply did not put the result screen up again.
        assertTrue(!(screen(activity) instanceof PredictionResultFragment));
    }
}
