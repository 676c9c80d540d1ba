// Stand-in for AdColony (com.adcolony.sdk.AdColonyAppOptions): the options are taken and not used.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
