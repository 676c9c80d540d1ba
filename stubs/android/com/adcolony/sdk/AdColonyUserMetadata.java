// Stand-in for AdColony (com.adcolony.sdk.AdColonyUserMetadata): the metadata is taken and not used.
package com.adcolony.sdk;

public class AdColonyUserMetadata {

    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }
}
