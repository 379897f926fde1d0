/*
 * Checks app helpers against fixed expected values: zone bound arrays, time, pace and distance
 * strings, and acceptance of an RSA-signed purchase.
 */
package com.sysabex.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import android.util.Base64;

import com.torrebex.android.pear.announce.LengthUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersBaseTest {

	@Test
	public void zoneBoundsRiseFromTheLactateThreshold() {
		// Both expected arrays equal the input times 0.625, 0.75, 0.875, 1 and 1.125, rounded to
		// nearest: for 153, 95.6 becomes 96 and 172.1 becomes 172.
		assertArrayEquals(new int[] { 100, 120, 140, 160, 180 }, b_2.b(160));
		assertArrayEquals(new int[] { 96, 115, 134, 153, 172 }, com.sysabex.prefs.AppUtils.zoneBounds(153));
	}

	@Test
	public void formatsDurationPaceAndDistance() {
		// Expected strings drop fractions (5.9 gives 0:05) and add hours only from 3600 up: 3725 s
		// is 1 h 2 min 5 s.
		assertEquals("0:05", b_2.a(5.9));
		assertEquals("59:59", b_2.a(3599));
		assertEquals("1:02:05", b_2.a(3725));
		assertEquals("5:30", com.sysabex.prefs.AppUtils.formatPace(330.4));
		// Pace minutes do not roll over into hours: 4500 s is shown as 75:00.
		assertEquals("75:00", com.sysabex.prefs.AppUtils.formatPace(4500.0));
		assertEquals("5.00 km", com.sysabex.prefs.AppUtils.formatDistance(5000, LengthUnit.KM, true));
		assertEquals("1.00", com.sysabex.prefs.AppUtils.formatDistance(1609.344, LengthUnit.MILES, false));
	}

	@Test
	public void acceptsOnlyAPurchaseSignedByTheKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
		String data = "{\"productId\":\"plan_1\",\"purchaseState\":0}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		signer.update(data.getBytes());
		String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

		// Verified against the fresh public key; altered data, an empty signature or another
		// string in place of the key must each give false.
		assertTrue(b_2.a(key, data, signature));
		assertFalse(b_2.a(key, data.replace("plan_1", "plan_2"), signature));
		assertFalse(b_2.a(key, data, ""));
		assertFalse(b_2.a("bm90IGEga2V5", data, signature));
	}
}
