// Stand-in for the AdMarvel SDK's video ad activity com.admarvel.android.ads.AdMarvelVideoActivity:
// no ad network is reached here, and the interstitial stand-in shows its test ad without launching
// it.
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelVideoActivity extends Activity {
}
