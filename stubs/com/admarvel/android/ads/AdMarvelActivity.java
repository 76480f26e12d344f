// Stand-in for the AdMarvel SDK's ad activity com.admarvel.android.ads.AdMarvelActivity: no ad
// network is reached here, and the interstitial stand-in shows its test ad without launching it.
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelActivity extends Activity {
}
