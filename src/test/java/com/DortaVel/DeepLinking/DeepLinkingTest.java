/*
 * Checks the deep-link handoff. A VIEW intent launches DeepLinking, which starts
 * UnityPlayerActivity and finishes itself. GetDeepLink on the game then returns the URI from the
 * intent it was started with, or an empty string when started without one.
 */
package com.DortaVel.DeepLinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkingTest {

	@Test
	public void linkReachesTheLaunchActivity() {
		DeepLinking link = Robolectric.buildActivity(DeepLinking.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("scopa://table/7"))).setup().get();
		// The intent DeepLinking passed to startActivity is captured here and reused to launch the
		// game.
		Intent started = shadowOf(link).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(link.isFinishing());

		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, started).setup().get();
		assertEquals("scopa://table/7", DeepLinking.GetDeepLink(game));
		assertEquals("", DeepLinking.GetDeepLink(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get()));
	}
}
