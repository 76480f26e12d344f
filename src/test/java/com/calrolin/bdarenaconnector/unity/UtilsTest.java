/*
 * Checks that Utils.pushDataFromJson maps each push JSON key onto BDArenaPushData, falls back to
 * defaults for missing or mistyped keys, and returns null for text that is not JSON.
 */
package com.calrolin.bdarenaconnector.unity;

import static org.junit.Assert.*;

import com.calrolin.bdarenaconnector.data.BDArenaPushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void pushDataFromJsonReadsEveryField() {
		BDArenaPushData d = Utils.pushDataFromJson("{\"body\":\"b\",\"sound\":\"s\",\"content_available\":true,\"badge\":3,"
				+ "\"action_loc_key\":\"a\",\"loc_key\":\"l\",\"loc_args\":[\"x\",2],\"launch_image\":\"i\",\"custom_params\":{\"k\":\"v\"}}");
		// loc_args keeps its mixed string and number values, which print as [x, 2], and
		// custom_params is read as a map.
		assertEquals("b s true 3 a l [x, 2] i v", d.getBody() + " " + d.getSound() + " " + d.isContentAvailable() + " " + d.getBadge()
				+ " " + d.getActionLocKey() + " " + d.getLocKey() + " " + d.getLocArgs() + " " + d.getLaunchImage()
				+ " " + d.getCustomParams().get("k"));
		d = Utils.pushDataFromJson("{\"custom_params\":\"v\"}");
		// A missing body gives an empty string, since a null would print as "null", and missing
		// flags and counts give false and 0.
		assertEquals("false 0", d.getBody() + d.isContentAvailable() + " " + d.getBadge());
		// A custom_params that is not an object yields a null map rather than a failure.
		assertNull(d.getCustomParams());
		assertNull(Utils.pushDataFromJson("not json"));
	}
}
