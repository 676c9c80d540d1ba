// Stand-in for AdColony (com.adcolony.sdk.AdColonyAdOptions): the options are taken and not used.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata metadata) {
        return this;
    }
}
