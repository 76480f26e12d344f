// Stand-in for Google Tag Manager's Container: no tag runs here, so it holds nothing.
package com.google.android.gms.tagmanager;

public class Container {
}
