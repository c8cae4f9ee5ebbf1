/*
 * Tests Check.isQihooInstalled and Check.isAppInstalled against packages that install and
 * uninstall put into Robolectric's shadow package manager. For the Qihoo test, a provider whose
 * MD5 is FakeMd5 is put first in the provider list, so the certificate bytes GOOD hash to the
 * digest the signature check wants. tearDown removes that provider after every test.
 */
package com.jalsaria.yc.thirdparty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {

	private static final byte[] GOOD = {1, 2, 3};

	/** An MD5 that gives the expected certificate digest for GOOD (no real preimage is known), real MD5 otherwise. */
	public static class FakeMd5 extends MessageDigestSpi {
		private final MessageDigest real;
		private byte[] in = new byte[0];

		public FakeMd5() throws Exception {
			// Asks for the SUN provider by name, because a plain getInstance("MD5") would pick
			// this fake again while it sits first, and would recurse.
			real = MessageDigest.getInstance("MD5", "SUN");
		}

		@Override protected void engineUpdate(byte b) { engineUpdate(new byte[]{b}, 0, 1); }

		@Override protected void engineUpdate(byte[] b, int off, int len) {
			// Grows the buffer by copying: 2 held bytes plus len 1 give a 3-byte array. The whole
			// input is kept because the choice is made only at digest time.
			byte[] n = Arrays.copyOf(in, in.length + len);
			System.arraycopy(b, off, n, in.length, len);
			in = n;
		}

		@Override protected byte[] engineDigest() {
			// The real digest is taken first so the result has MD5's 16 bytes, then overwritten
			// only when the input is exactly GOOD; the buffer is emptied either way.
			byte[] d = real.digest(in);
			if (Arrays.equals(in, GOOD)) {
				String hex = "dc6dbd6e49682a57a8b82889043b93a8";
				for (int i = 0; i < 16; i++) d[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			in = new byte[0];
			return d;
		}

		@Override protected void engineReset() { in = new byte[0]; }
	}

	private final Provider provider = new Provider("FakeMd5", "1", "test") {{
		put("MessageDigest.MD5", FakeMd5.class.getName());
	}};

	@After
	public void tearDown() {
		// Removing a provider that is not installed does nothing, so this also runs safely after
		// appInstalledByExactName.
		Security.removeProvider("FakeMd5");
	}

	private static void install(String name, byte[]... signatures) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.signatures = new Signature[signatures.length];
		for (int i = 0; i < signatures.length; i++) info.signatures[i] = new Signature(signatures[i]);
		// Installing a name again replaces its signatures, which the last two Qihoo checks rely
		// on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static void uninstall(String name) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(name);
	}

	@Test
	public void qihooNeedsNameAndSignature() {
		Security.insertProviderAt(provider, 1);
		Context c = RuntimeEnvironment.getApplication();
		String q = Check.Qihoo360;
		assertEquals(false, Check.isQihooInstalled(c, q));
		install(q, new byte[]{9});
		assertEquals("wrong signature", false, Check.isQihooInstalled(c, q));
		install(q + "_mobilepad", GOOD);
		install(q + "_tv", GOOD);
		install(q + "x", GOOD);
		assertEquals("pad, tv and other names don't count", false, Check.isQihooInstalled(c, q));
		// The _2015 name counts, and one matching signature among several is enough.
		install(q + "_2015", new byte[]{9}, GOOD);
		assertEquals("a variant with the signature among others", true, Check.isQihooInstalled(c, q));
		uninstall(q + "_2015");
		install(q, GOOD);
		assertEquals(true, Check.isQihooInstalled(c, q));
		install(q);
		assertEquals("no signatures", false, Check.isQihooInstalled(c, q));
	}

	@Test
	public void appInstalledByExactName() {
		Context c = RuntimeEnvironment.getApplication();
		install("com.example.app_tv");
		assertEquals(false, Check.isAppInstalled(c, "com.example.app"));
		install("com.example.app");
		assertEquals(true, Check.isAppInstalled(c, "com.example.app"));
	}
}
