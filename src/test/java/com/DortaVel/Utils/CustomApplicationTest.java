/*
 * Checks that Robolectric starts the app with CustomApplication as its application class, and that
 * startup logs Crashlytics lines under the Unity and Fabric tags, one of them exactly crashlytics
 * native OK.
 */
package com.DortaVel.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

	@Test
	public void appStartsCrashReporting() {
		assertEquals(CustomApplication.class, RuntimeEnvironment.getApplication().getClass());
		assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals("crashlytics native OK")));
		assertTrue(ShadowLog.getLogsForTag("Fabric").stream().anyMatch(l -> l.msg.contains("crashlytics")));
	}
}
