// Stand-in for AdColony (com.adcolony.sdk.AdColonyInterstitial): never handed out, since no
// request is filled.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    public boolean show() {
        return false;
    }
}
