/*
 * Shows the balance passed in through newInstance and sends the typed amount to PaymentActivity as
 * an "Add Money" payment. The balance travels only in the arguments Bundle, which Android keeps
 * when it recreates the fragment.
 */
package com.cylemex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylemex.R;
import com.cylemex.activities.HomeActivity;
import com.cylemex.activities.PaymentActivity;
import com.cylemex.utils.App;
import com.cylemex.utils.AppConfig;
import com.cylemex.utils.Constant;

/**
 * Add money: shows the balance the wallet passed in and pays the entered amount through
 * PaymentActivity. HomeActivity credits the wallet once the payment comes back paid.
 */
public class LoadMoneyFragment extends Fragment {

    TextView balanceTv;
    EditText amountET;

    /**
     * Use this factory rather than the constructor, because onCreateView reads the "balance"
     * argument and a fragment built without one has no arguments at all.
     */
    public static LoadMoneyFragment newInstance(String balance) {
        LoadMoneyFragment fragment = new LoadMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.setTitle("Add Money");
        HomeActivity.enableViews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load_money, container, false);
        balanceTv = view.findViewById(R.id.balance_tv);
        amountET = view.findViewById(R.id.amount_et);

        // The cash_balance string is followed directly by the passed balance, with nothing added
        // between them.
        balanceTv.setText(String.format("%s%s", getResources().getString(R.string.cash_balance), getArguments().getString("balance")));

        view.findViewById(R.id.add_money_BT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = amountET.getText().toString();
                // AppConfig.isStringExist is the only check; the amount is passed on as typed, as
                // a String.
                if (AppConfig.isStringExist(amount)) {
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra("type", "Add Money");
                    intent.putExtra("amount", amount);
                    // Mobile and name come from preferences and are empty strings if they were
                    // never stored.
                    intent.putExtra("mobile", App.pref.getString(Constant.phone_no, ""));
                    intent.putExtra("name", App.pref.getString("full_name", ""));
                    // The request code 1 result returns to the activity, not to this fragment.
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    AppConfig.showToast("Please enter amount.");
                }
            }
        });
        return view;
    }
}
