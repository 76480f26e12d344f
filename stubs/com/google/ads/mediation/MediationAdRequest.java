// Stand-in for the legacy AdMob SDK's com.google.ads.mediation.MediationAdRequest: no ad network is
// reached here. The adapters only take it as a parameter.
package com.google.ads.mediation;

public class MediationAdRequest {
}
