/*
 * Exercises the ad-mediation custom events under Robolectric. Each test hands an adapter a
 * Recorder in place of the mediation SDK's listener and drives request, show and destroy calls
 * against a set-up UnityPlayerActivity. It then compares the ordered event names the Recorder
 * collected. Private adapter state is read by reflection through field. Build.VERSION.SDK_INT is
 * rewritten to simulate an older device and restored afterwards.
 */
package com.DortaVel.AdsMediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.admarvel.android.ads.AdMarvelView;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.presage.Presage;

@RunWith(RobolectricTestRunner.class)
public class AdsMediationTest {

	/** Stands for the mediation SDK: records what each adapter tells it. */
	static class Recorder implements CustomEventBannerListener, CustomEventInterstitialListener {
		/**
		 * Banner and interstitial callbacks append to this one list, so assertions check order as
		 * well as kind. Both onReceivedAd overloads log the same name.
		 */
		final List<String> events = new ArrayList<>();
		/**
		 * Only the banner overload fills view, so it stays null for interstitials.
		 */
		View view;

		public void onReceivedAd(View v) { view = v; events.add("received"); }
		public void onReceivedAd() { events.add("received"); }
		public void onFailedToReceiveAd() { events.add("failed"); }
		public void onClick() { events.add("click"); }
		public void onDismissScreen() { events.add("dismiss"); }
		public void onPresentScreen() { events.add("present"); }
		public void onLeaveApplication() { events.add("leave"); }
	}

	/**
	 * Built and taken through setup so it has a base context. Tests that need an activity without
	 * one use new Activity() instead.
	 */
	private final Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

	/**
	 * Reads a field declared directly on the owner's runtime class. getDeclaredField does not
	 * search superclasses, so an inherited field would throw NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void inMobiAndSupersonicFailAtOnceOnSdk21AndAbove() throws Exception {
		Recorder banner = new Recorder();
		InMobiCustomEvent inMobiBanner = new InMobiCustomEvent();
		inMobiBanner.requestBannerAd(banner, activity, "InMobi", "app-id", null, null, null);
		// After the failure no banner view is kept, and destroy is then called with the view still
		// null.
		assertNull(field(inMobiBanner, "bannerView"));
		inMobiBanner.destroy();
		assertEquals(Arrays.asList("failed"), banner.events);

		Recorder inter = new Recorder();
		InMobiIntestitial inMobi = new InMobiIntestitial();
		inMobi.requestInterstitialAd(inter, activity, "InMobi", "app-id", null, null);
		assertNull(inMobi.interstitial);
		// Showing after the failed request still reaches the listener, so leave follows failed in
		// the recorded list.
		inMobi.showInterstitial();
		inMobi.destroy();
		assertEquals(Arrays.asList("failed", "leave"), inter.events);

		Recorder sonic = new Recorder();
		SupersonicIntestitial supersonic = new SupersonicIntestitial();
		supersonic.requestInterstitialAd(sonic, activity, "Supersonic", "app-key", null, null);
		assertNull(supersonic.ssaPub);
		assertNull(SupersonicIntestitial.Instance);
		// The static lifecycle hooks are called while Instance is null; the test expects them to
		// return without throwing.
		SupersonicIntestitial.onPause(activity);
		SupersonicIntestitial.onResume(activity);
		SupersonicIntestitial.onDestroy(activity);
		supersonic.destroy();
		assertEquals(Arrays.asList("failed", "leave"), sonic.events);
	}

	@Test
	public void belowSdk21SupersonicShowsItsAdAndInMobiReportsAFailedSetup() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is set to 19 here. The finally block restores the saved level and clears
		// SupersonicIntestitial.Instance, so later tests start from the same state.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			Recorder sonic = new Recorder();
			SupersonicIntestitial supersonic = new SupersonicIntestitial();
			supersonic.requestInterstitialAd(sonic, activity, "Supersonic", "app-key", null, null);
			supersonic.showInterstitial();
			// At level 19 the request reports received, and showing the ad adds dismiss.
			assertEquals(Arrays.asList("received", "dismiss"), sonic.events);

			// A banner view cannot be built for an activity that has no context yet.
			Recorder banner = new Recorder();
			new InMobiCustomEvent().requestBannerAd(banner, new Activity(), "InMobi", "app-id", null, null, null);
			assertEquals(Arrays.asList("failed"), banner.events);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
			SupersonicIntestitial.Instance = null;
		}
	}

	@Test
	public void inMobiSlotIsTheLargestThatFitsTheScreen() {
		// Each case pairs a Robolectric qualifier string (screen width and height in dp, plus
		// density) with the slot number getOptimalSlotSize must return. The last two cases both
		// expect 15.
		String[][] cases = {
				{"w800dp-h480dp-mdpi", "11"},
				{"w480dp-h800dp-hdpi", "12"},
				{"w360dp-h640dp-xhdpi", "15"},
				{"w300dp-h400dp-xhdpi", "15"}};
		for (String[] c : cases) {
			// setQualifiers only affects activities built after it, so a fresh activity is built
			// for each case.
			RuntimeEnvironment.setQualifiers(c[0]);
			Activity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
			// The qualifier string is the assertion message, so a failure names its case.
			assertEquals(c[0], Integer.valueOf(c[1]), InMobiCustomEvent.getOptimalSlotSize(a));
		}
	}

	@Test
	public void lumataBannerArrivesVisibleAndReportsClickAndClose() {
		Recorder rec = new Recorder();
		LumataCustomEvent lumata = new LumataCustomEvent();
		lumata.requestBannerAd(rec, activity, "Lumata", "site-1", null, null, null);
		// The banner reports received during the request itself, before any click.
		assertEquals(Arrays.asList("received"), rec.events);
		assertTrue(rec.view instanceof AdMarvelView);
		assertEquals(View.VISIBLE, rec.view.getVisibility());
		// The request carried the app's version (manifest versionName) to the SDK.
		assertTrue(ShadowLog.getLogsForTag("AdMarvel").get(0).msg.contains("APP_VERSION=1.0"));
		rec.view.performClick();
		ViewGroup ad = (ViewGroup) rec.view;
		// The last child of the ad view is clicked to close it. Together with the click on the
		// view itself, this appends click and then dismiss.
		ad.getChildAt(ad.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList("received", "click", "dismiss"), rec.events);
		lumata.destroy();

		Recorder empty = new Recorder();
		// An empty site id yields failed, with no received.
		new LumataCustomEvent().requestBannerAd(empty, activity, "Lumata", "", null, null, null);
		assertEquals(Arrays.asList("failed"), empty.events);

		// The ad view cannot be built for an activity that has no context yet.
		Recorder broken = new Recorder();
		new LumataCustomEvent().requestBannerAd(broken, new Activity(), "Lumata", "site-1", null, null, null);
		assertEquals(Arrays.asList("failed"), broken.events);
	}

	@Test
	public void lumataInterstitialShowsTheAdThatArrived() {
		Recorder empty = new Recorder();
		LumataIntestitial none = new LumataIntestitial();
		// With an empty site id the request fails, and showInterstitial then adds nothing, so the
		// list holds only failed.
		none.requestInterstitialAd(empty, activity, "Lumata", "", null, null);
		none.showInterstitial();
		assertEquals(Arrays.asList("failed"), empty.events);

		Recorder rec = new Recorder();
		LumataIntestitial lumata = new LumataIntestitial();
		lumata.requestInterstitialAd(rec, activity, "Lumata", "site-1", null, null);
		assertEquals(Arrays.asList("received"), rec.events);
		lumata.showInterstitial();
		assertEquals(Arrays.asList("received", "dismiss"), rec.events);
	}

	@Test
	public void oguryRequestLooksUpTheAdOncePresageStarted() throws Exception {
		Recorder rec = new Recorder();
		OguryInterstitial ogury = new OguryInterstitial();
		ogury.requestInterstitialAd(rec, activity, "Ogury", "", null, null);
		// The request starts Presage with the activity's base context, read back from the
		// singleton's private context field.
		assertSame(activity.getBaseContext(), field(Presage.getInstance(), "context"));
		ogury.showInterstitial();
		assertEquals(Arrays.asList("received", "dismiss"), rec.events);

		// A Presage given no context finds nothing.
		Recorder none = new Recorder();
		new OguryInterstitial().requestInterstitialAd(none, new Activity(), "Ogury", "", null, null);
		assertEquals(Arrays.asList("failed"), none.events);
	}
}
