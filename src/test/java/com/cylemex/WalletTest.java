/*
 * Runs the wallet, coin, plan, KYC and bank-account screens through the navigation drawer of one
 * HomeActivity, checking toasts, screen texts and the server's user fields. Payments start
 * PaymentActivity for a result with request code 1. pay runs that activity until it finishes and
 * hands its result back to HomeActivity, as the system would. The static PaymentGateway.paidByTest
 * flag chooses whether the gateway answers paid or canceled, and it is reset after each test. Two
 * tests recreate the activity inside a lock on server.state, then read the new instance through
 * the static HomeActivity.activity.
 */
package com.cylemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.stub.PaymentGateway;
import com.cylemex.stub.State;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The wallet, buying coins, prime membership, and the payment they go through. */
public class WalletTest extends AppTestBase {

    /**
     * The trailing space is part of the app's toast text, and assertEquals compares it exactly.
     */
    private static final String CANCELED = "Payment Canceled by the User or Failed Please Contact to Admin ";

    @After
    public void gatewayUnpaidAgain() {
        // The flag is static and outlives a test, so it is cleared after each one to keep the next
        // test's gateway refusing.
        PaymentGateway.paidByTest = false;
    }

    /** Picks a drawer item as a tap on it does. */
    private static void drawer(HomeActivity activity, int item) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // The selected item is passed straight to the activity's listener, so the drawer never
        // needs to be opened.
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(item));
        settle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Only sets the text and does not settle, because typing alone starts no work. The following
     * click settles.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs the PaymentActivity that the screen started until the gateway has answered, and hands
     * its result back to HomeActivity (request code 1). Returns the result code.
     */
    private static int pay(HomeActivity home) {
        // Each payment must target PaymentActivity with request code 1, or HomeActivity's result
        // handling would not receive it.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        // setup() takes the payment activity through create, start and resume. The loop then
        // settles until the activity calls finish, after which its result code and intent are set.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
        settleUntil(payment::isFinishing);
        int resultCode = shadowOf(payment).getResultCode();
        // The payment's own result intent goes back to HomeActivity, and settle() lets it handle
        // the result before the toast is read.
        shadowOf(home).receiveResult(request.intent, resultCode, shadowOf(payment).getResultIntent());
        settle();
        return resultCode;
    }

    /** Wallet → withdraw the amount → the bank account list (KYC approved). */
    private static void openAccounts(HomeActivity home, String amount) {
        drawer(home, R.id.nav_my_wallet);
        type(home, R.id.withdraw_et, amount);
        click(home, R.id.withdraw);
    }

    private static void addAccount(HomeActivity home) {
        fillAccount(home);
        click(home, R.id.submit_BT);
    }

    /**
     * Opens the add form and fills all five fields without submitting, so a test can choose when
     * the submit happens.
     */
    private static void fillAccount(HomeActivity home) {
        click(home, R.id.add_account_BT);
        type(home, R.id.name_tv, "Asha Rao");
        type(home, R.id.account_no_tv, "123456789012");
        type(home, R.id.ifsc_code_tv, "SBIN0001234");
        type(home, R.id.bank_name_tv, "State Bank");
        type(home, R.id.branch_name_tv, "MG Road");
    }

    /** The n-th row of the list on screen. */
    private static View row(HomeActivity home, int n) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so n
        // must be on screen.
        RecyclerView list = home.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    @Test
    public void addingMoneyReachesTheGatewayWhichRefuses() {
        State.User user = newUser("payless");
        HomeActivity home = home(user);

        drawer(home, R.id.nav_my_wallet);
        click(home, R.id.load_money);
        type(home, R.id.amount_et, "100");
        click(home, R.id.add_money_BT);

        // paidByTest is false here, so the gateway cancels, the canceled toast shows, and the
        // wallet stays at 0.
        assertEquals(Activity.RESULT_CANCELED, pay(home));
        assertEquals(CANCELED, ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.money, 0);
    }

    @Test
    public void addingMoneyPaidAtTheGatewayRaisesTheWallet() {
        State.User user = newUser("payer");
        HomeActivity home = home(user);
        PaymentGateway.paidByTest = true;

        drawer(home, R.id.nav_my_wallet);
        assertTrue(texts(home).contains("Cash balance: \u20B90"));
        click(home, R.id.load_money);
        type(home, R.id.amount_et, "150");
        click(home, R.id.add_money_BT);

        assertEquals(Activity.RESULT_OK, pay(home));
        assertEquals("\u20B9150 added to your wallet.", ShadowToast.getTextOfLatestToast());
        // back on the wallet, which shows the new balance
        assertTrue(texts(home).contains("Cash balance: \u20B9150"));
    }

    @Test
    public void aPaidResultWithAnEmptyTokenStillRaisesTheWallet() {
        State.User user = newUser("tokenless");
        HomeActivity home = home(user);

        drawer(home, R.id.nav_my_wallet);
        click(home, R.id.load_money);
        type(home, R.id.amount_et, "120");
        click(home, R.id.add_money_BT);
        // a paid result whose token came back empty
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // PaymentActivity is skipped, and HomeActivity gets a RESULT_OK whose result string ends
        // in an empty token. The 120 must still be added.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("result", "txnId=310000009:status=Paid:orderId=9:paymentId=BRN310000009:token=")
                .putExtra("type", "Add Money").putExtra("amount", "120"));
        settle();

        assertEquals("\u20B9120 added to your wallet.", ShadowToast.getTextOfLatestToast());
        assertEquals(120, user.money, 0);
    }

    @Test
    public void turningTheDeviceWhileTheWalletLoadsKeepsTheApp() {
        State.User user = newUser("turner");
        user.money = 80;
        HomeActivity home = home(user);

        // Picking the wallet and recreating the activity both happen while the test holds
        // server.state's lock, before settle() lets the balance answer be handled. The new
        // activity must then show the home screen with the balance of 80.
        synchronized (server.state) {
            // the balance is still on its way when the device turns
            NavigationView navigationView = home.findViewById(R.id.nav_view);
            home.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_my_wallet));
            shadowOf(Looper.getMainLooper()).idle();
            home.recreate();
        }
        settle();

        // the turned screen is home again, with the balance
        assertEquals("80", ((TextView) HomeActivity.activity.findViewById(R.id.wallet)).getText().toString());
    }

    @Test
    public void kycDocumentIsSentAndThenPending() {
        State.User user = newUser("kycuser");
        HomeActivity home = home(user);
        byte[] document = "identity card".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A11");
        // Reading the content Uri through the resolver yields these bytes, so the server's stored
        // upload can be compared byte for byte.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(document));

        openAccounts(home, "300");
        click(home, R.id.choose_image_BT);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker's ACTION_GET_CONTENT request is answered with the registered Uri, as a file
        // chooser would answer.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        click(home, R.id.submit_BT);

        assertEquals("KYC submitted. It will be verified soon.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(document, server.state.uploads.get("/public/uploads/kyc/" + user.id + "_kyc.jpg"));
        // back on the wallet, a withdrawal now waits for the approval
        click(home, R.id.withdraw);
        assertEquals("Your KYC is pending.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankAccountIsAddedListedAndRemoved() {
        State.User user = newUser("banker");
        user.kycStatus = "approved";
        user.money = 500;
        HomeActivity home = home(user);

        openAccounts(home, "300");
        assertTrue(texts(home).contains("No bank account added yet."));
        addAccount(home);
        assertEquals("Bank account added.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(home).contains("Asha Rao"));
        assertTrue(texts(home).contains("A/C No: 123456789012"));

        // Removing the only account brings the empty-list text back.
        row(home, 0).findViewById(R.id.remove_tv).performClick();
        settle();
        assertEquals("Bank account removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(home).contains("No bank account added yet."));
    }

    @Test
    public void turningTheDeviceWhileAnAccountIsAddedKeepsIt() {
        State.User user = newUser("turning");
        user.kycStatus = "approved";
        user.money = 500;
        HomeActivity home = home(user);

        openAccounts(home, "300");
        fillAccount(home);
        // The submit and the recreate both happen under the lock, so the answer is handled only by
        // the new activity. The account must still be saved and listed there.
        synchronized (server.state) {
            // the answer is still on its way when the device turns
            home.findViewById(R.id.submit_BT).performClick();
            home.recreate();
        }
        settle();

        assertEquals("Bank account added.", ShadowToast.getTextOfLatestToast());
        openAccounts((HomeActivity) HomeActivity.activity, "300");
        assertTrue(texts(HomeActivity.activity).contains("Asha Rao"));
    }

    @Test
    public void withdrawalLowersTheWalletWithinItsRange() {
        State.User user = newUser("withdrawer");
        user.kycStatus = "approved";
        user.money = 500;
        HomeActivity home = home(user);

        openAccounts(home, "150");
        // 150 is below the 200 minimum, so only a toast shows and the user stays on the wallet to
        // retry with 300.
        assertEquals("you can withdraw amount between min 200 to max 20000.", ShadowToast.getTextOfLatestToast());

        type(home, R.id.withdraw_et, "300");
        click(home, R.id.withdraw);
        addAccount(home);
        row(home, 0).findViewById(R.id.withdraw_tv).performClick();
        settle();

        assertEquals("Withdraw request of \u20B9300 sent.", ShadowToast.getTextOfLatestToast());
        // 500 - 300 leaves a cash balance of 200.
        assertTrue(texts(home).contains("Cash balance: \u20B9200"));
    }

    @Test
    public void buyingCoinsGoesThroughTheGateway() {
        State.User user = newUser("coinbuyer");
        HomeActivity home = home(user);

        drawer(home, R.id.nav_buy_coin);
        assertTrue(texts(home).contains("100 Coins"));
        assertTrue(texts(home).contains("\u20B9 10"));
        row(home, 0).findViewById(R.id.buy_tv).performClick();
        assertEquals(Activity.RESULT_CANCELED, pay(home));
        assertEquals(CANCELED, ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.coin);

        PaymentGateway.paidByTest = true;
        row(home, 0).findViewById(R.id.buy_tv).performClick();
        assertEquals(Activity.RESULT_OK, pay(home));
        assertEquals("100 coins added.", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user.coin);
        // the payment went into the wallet and paid for the pack from there
        assertEquals(0, user.money, 0);
    }

    @Test
    public void buyingAPlanGoesThroughTheGateway() {
        State.User user = newUser("member");
        HomeActivity home = home(user);

        drawer(home, R.id.nav_prime_member);
        assertTrue(texts(home).contains("Silver"));
        RecyclerView plans = home.findViewById(R.id.recycler_view);
        // Gold is the second plan. Scrolling lays out its row before the texts are read.
        plans.scrollToPosition(1);
        settle();
        assertTrue(texts(home).contains("Gold"));
        click(home, R.id.buy_BT);
        assertEquals(Activity.RESULT_CANCELED, pay(home));
        assertEquals(CANCELED, ShadowToast.getTextOfLatestToast());
        assertEquals("free", user.planType);

        PaymentGateway.paidByTest = true;
        click(home, R.id.buy_BT);
        assertEquals(Activity.RESULT_OK, pay(home));
        assertEquals("You are now a gold member.", ShadowToast.getTextOfLatestToast());
        assertEquals("gold", user.planType);
        // the bought plan shows the days it has left
        assertTrue(texts(home).contains("Remaining Days: 89"));
    }
}
