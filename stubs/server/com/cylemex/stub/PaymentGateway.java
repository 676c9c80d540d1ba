package com.cylemex.stub;

/**
 * Stand-in for the payment gateway at Constant.TRANS_URL, a billing service: a plain stand-in
 * that answers unpaid.
 */
public class PaymentGateway {

    public PaymentGateway(State state, int port) {
    }

    public PaymentGateway start() {
        return this;
    }
}
