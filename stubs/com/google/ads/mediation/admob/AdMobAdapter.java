// Stand-in for the Google Mobile Ads SDK's AdMob adapter: only the key its network extras are filed under.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
