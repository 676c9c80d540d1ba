/*
 * Runs a two-step hosted payment over OkHttp. It first posts the access code and order id to the
 * RSA key URL and encrypts the amount and currency with the returned key. It then posts the full
 * order form, carrying that encrypted value, to the transaction URL. OkHttp callbacks arrive off
 * the main thread, so each result is passed through runOnUiThread before the dialog or activity is
 * touched. Each failure, and any answer that is not a paid order, ends in finishPayment, which
 * parses the gateway's name=value reply, sets the result for the caller and closes.
 */
package com.cylemex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cylemex.R;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;
import com.cylemex.utils.RSAUtility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pays an amount at the payment gateway. The amount is encrypted with the key from rsa_url, the
 * order is posted to TRANS_URL, and the gateway's answer goes back to the caller as request code 1:
 * RESULT_OK with the payment's "result" when it is paid, RESULT_CANCELED otherwise.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * One client is shared by all instances, so payments reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Both requests send URL-encoded forms whose fields are built by addToPostParams.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * type and amount are copied from the launching intent and sent back in the result; mobile and
     * name are optional billing fields.
     */
    String type, amount, mobile, name, orderId;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        type = getIntent().getStringExtra("type");
        amount = getIntent().getStringExtra("amount");
        mobile = getIntent().getStringExtra("mobile");
        name = getIntent().getStringExtra("name");
        // A plan purchase pays the order that get-order made; any other payment is a new order.
        orderId = getIntent().getStringExtra("orderId");
        // The key request and the order use this same id.
        if (orderId == null) {
            orderId = String.valueOf(System.currentTimeMillis());
        }

        pd = new ProgressDialog(this);
        AppConfig.showLoading(pd, "Please wait..");
        // The loading dialog stays up through both requests and is hidden only in finishPayment.
        getRsaKey();
    }

    private void getRsaKey() {
        String params = addToPostParams("access_code", Constant.access_code) + addToPostParams("order_id", orderId);
        client.newCall(new Request.Builder().url(Constant.rsa_url).post(RequestBody.create(FORM, params)).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, where blocking is allowed, and trimmed so
                // that no stray whitespace or newline ends up in the key.
                final String key = response.body().string().trim();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The plaintext joins amount and currency with the same separator
                        // constants that the form fields use.
                        String vEncVal = "amount" + Constant.PARAMETER_EQUALS + amount + Constant.PARAMETER_SEP
                                + "currency" + Constant.PARAMETER_EQUALS + Constant.currency;
                        // encrypt gives null for a key it can't read
                        String encVal = response.isSuccessful() ? RSAUtility.encrypt(vEncVal, key) : null;
                        // A failed key response, or a key that cannot be used, cancels the payment
                        // without contacting the transaction URL.
                        if (encVal != null) {
                            sendOrder(encVal);
                        } else {
                            finishPayment(null);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishPayment(null);
                    }
                });
            }
        });
    }

    private void sendOrder(String encVal) {
        // Each field ends with the separator, so the finished string has a trailing separator
        // after enc_val.
        StringBuilder params = new StringBuilder();
        params.append(addToPostParams("access_code", Constant.access_code));
        params.append(addToPostParams("merchant_id", Constant.merchant_id));
        params.append(addToPostParams("order_id", orderId));
        params.append(addToPostParams("redirect_url", Constant.redirct_url));
        params.append(addToPostParams("cancel_url", Constant.cancel_url));
        // Billing phone and name are added only when the caller supplied them.
        if (mobile != null) {
            params.append(addToPostParams("billing_tel", mobile));
        }
        if (name != null) {
            params.append(addToPostParams("billing_name", name));
        }
        params.append(addToPostParams("enc_val", encVal));

        client.newCall(new Request.Builder().url(Constant.TRANS_URL).post(RequestBody.create(FORM, params.toString())).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The answer is read and logged whatever the status; a non-success status then
                // discards it and cancels.
                final String answer = response.body().string();
                Log.e("Payment_response", answer);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishPayment(response.isSuccessful() ? answer : null);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishPayment(null);
                    }
                });
            }
        });
    }

    /**
     * The gateway answers "name=value" pairs. Only an order whose order_status is "Paid" goes back
     * as RESULT_OK; a refusal, an unpaid order or no answer at all goes back as RESULT_CANCELED.
     */
    private void finishPayment(String answer) {
        // The dialog is hidden first, so it goes away on both the paid and the cancelled path.
        AppConfig.hideLoading(pd);
        Map<String, String> values = new HashMap<>();
        if (answer != null) {
            // String.split treats the separator constants as regular expressions. A pair is kept
            // only when it splits into exactly two parts, so a pair with an empty value, or with
            // the equals separator inside its value, is dropped.
            for (String pair : answer.trim().split(Constant.PARAMETER_SEP)) {
                String[] nameValue = pair.split(Constant.PARAMETER_EQUALS);
                if (nameValue.length == 2) {
                    values.put(nameValue[0], nameValue[1]);
                }
            }
        }
        // The match is case sensitive; a missing order_status gives null and goes to the cancelled
        // branch.
        if ("Paid".equals(values.get("order_status"))) {
            Intent intent = new Intent();
            // A missing field turns into the text null in this string; for example, a reply with
            // no tracking_id gives txnId=null.
            intent.putExtra("result", "txnId=" + values.get("tracking_id") + ":status=" + values.get("order_status")
                    + ":orderId=" + values.get("order_id") + ":paymentId=" + values.get("bank_ref_no")
                    + ":token=" + values.get("payment_token"));
            intent.putExtra("type", type);
            intent.putExtra("amount", amount);
            // type must not be null here. Buy Coin passes its BuyId through, and Plan Purchase
            // passes its planId and the order id that was paid.
            if (type.equals("Buy Coin")) {
                intent.putExtra("BuyId", getIntent().getStringExtra("BuyId"));
            } else if (type.equals("Plan Purchase")) {
                intent.putExtra("planId", getIntent().getStringExtra("planId"));
                intent.putExtra("orderId", orderId);
            }
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Builds one key=value field, with the value URL-encoded as UTF-8 and the separator appended,
     * ready to concatenate. UTF-8 is a charset every Java platform must support, so the
     * empty-string branch is not reached.
     */
    private static String addToPostParams(String paramKey, String paramValue) {
        try {
            return paramKey + Constant.PARAMETER_EQUALS + URLEncoder.encode(paramValue, "UTF-8") + Constant.PARAMETER_SEP;
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
