// Stand-in for AdColony (com.adcolony.sdk.AdColonyZone): the zone an unfilled request reports.
package com.adcolony.sdk;

public class AdColonyZone {

    AdColonyZone() {
    }
}
