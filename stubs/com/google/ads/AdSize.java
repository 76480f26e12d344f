// Stand-in for the legacy AdMob SDK's com.google.ads.AdSize: no ad network is reached here. The
// adapters only take it as a parameter.
package com.google.ads;

public class AdSize {
}
