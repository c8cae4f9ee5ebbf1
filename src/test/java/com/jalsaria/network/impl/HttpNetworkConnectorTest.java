/*
 * Exercises HttpNetworkConnector and JalsariaApiCommand against the stub server run by
 * StubServerRunner, reached at the host named by the jalsaria.host system property. It covers a
 * plain and a zipped POST of tracking logs, commands built from site URLs with their error paths,
 * including one with the server stopped, and the split of a raw URL into uri and parameters. It
 * also checks that the trust manager refuses empty certificate chains. Tests that stop the server
 * restart it in finally, so later tests find it running.
 */
package com.jalsaria.network.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.jalsaria.network.api.BaseApiCommand.ResponseData;
import com.jalsaria.network.api.JalsariaApiCommand;
import com.jalsaria.sdk.Rig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRunner;
import unnamed.SystemTrustManager;

@RunWith(StubServerRunner.class)
public class HttpNetworkConnectorTest {

	final Context ctx = RuntimeEnvironment.getApplication();
	final String host = "http://" + System.getProperty("jalsaria.host");
	/**
	 * Turns status and body into one string such as "200 {...}"; a null body shows as "null".
	 */
	static final HttpNetworkConnector.IResponseHandler TEXT = new HttpNetworkConnector.IResponseHandler() {
		@Override
		public Object handleResponse(int status, byte[] data) {
			return status + " " + (data == null ? null : new String(data, StandardCharsets.UTF_8));
		}
	};

	/**
	 * Builds the single "logs" parameter as JSON text of a one-element array, e.g. marker "post-7"
	 * gives [{"pv":"post-7"}].
	 */
	static Map<String, String> logs(String marker) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("logs", "[{\"pv\":\"" + marker + "\"}]");
		return params;
	}

	@Test
	public void postAndZippedPostCarryTheirJsonBody() throws Exception {
		// nanoTime makes the marker unique to this run, so Rig.received counts only logs sent by
		// this test.
		String track = host + "/api/v2/Adunion.track/", marker = "post-" + System.nanoTime();
		// on this thread; the "[...]" value goes out as a JSON array, not as a string
		String answer = (String) new HttpNetworkConnector().sendHttpRequestSync(ctx, new PostRequest(track, logs(marker), null), TEXT);
		// The answer itself is the assertion message, so a failure shows what the server said.
		assertTrue(answer, answer.startsWith("200 ") && answer.contains("\"received\":1"));

		// zipped, on a pool thread: the listener hears the start, the data and the handler's answer
		final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
		// Callbacks come from a pool thread while this thread polls, hence the synchronized list;
		// onReceiveData may fire many times, but "data" is added once.
		new HttpNetworkConnector().sendHttpRequest(ctx, new ZippedPostRequest(track, logs(marker + "-zip"), null), TEXT,
				new IRequestStatusListener() {
					public void onConnectionStart() { heard.add("start"); }
					public void onReceiveData(long received, long total) { if (!heard.contains("data")) heard.add("data"); }
					public void onProcessingData() { }
					public void onRequestDone(Object obj) { heard.add((String) obj); }
					public void onCancel() { heard.add("cancel"); }
				});
		// Three entries mean start, data and the answer; a cancel would also count but then fails
		// the order checks below.
		Rig.waitFor("zipped answer", () -> heard.size() == 3);
		assertEquals("start", heard.get(0));
		assertEquals("data", heard.get(1));
		assertTrue(heard.get(2), heard.get(2).startsWith("200 ") && heard.get(2).contains("\"received\":1"));
		// The quote after the marker matters: marker + "\"" matches only the plain post's log,
		// because the zipped one has "-zip" before its quote.
		assertTrue(Rig.received(null, marker + "\"") > 0 && Rig.received(null, marker + "-zip\"") > 0);
	}

	@Test
	public void commandsTakeTheQueryOfTheirUrlAndReportErrors() throws Exception {
		// size=2 asks for two ads; phone ads are numbered 1, 6, 11 and so on, so the second one is
		// (6).
		ResponseData two = JalsariaApiCommand.createCommand("http://www.jalsaria.com/list/beijing/ershou?kind=shouji&size=2", true, null)
				.executeSyncWithError(ctx);
		assertNull(two.error);
		String page = new String(two.result, StandardCharsets.UTF_8);
		// split yields one more piece than there are occurrences, e.g. "x dataSourceUrl y
		// dataSourceUrl z" gives 3 pieces, which counts 2.
		assertEquals(2, page.split("dataSourceUrl").length - 1);
		assertTrue(page.contains("九成新手机（6）"));

		// A path the server does not know gives a null result and an error carrying the server's
		// text, not an exception.
		ResponseData missing = JalsariaApiCommand.createCommand(host + "/ad/none", true, null).executeSyncWithError(ctx);
		assertNull(missing.result);
		assertTrue(missing.error.getMessage().contains("unknown ad"));

		// With the server stopped, the connection failure also comes back as an error in
		// ResponseData.
		StubServerRunner.server.stop();
		try {
			ResponseData none = JalsariaApiCommand.createCommand(host + "/ad/none", true, null).executeSyncWithError(ctx);
			assertNull(none.result);
			assertNotNull(none.error);
		} finally {
			StubServerRunner.restart();
		}
	}

	@Test
	public void rawRequestsKeepTheSchemeAndEveryParameter() {
		// The checks run in an instance initializer of an anonymous subclass, so they can reach
		// getApiUri, getApiParams and uri from inside.
		new JalsariaApiCommand("https://www.jalsaria.com/ad/a1?token=YWI=&page=&kind=shouji", null, true) {
			{
				// The https scheme and the path survive; the host becomes the stub's and the query
				// is removed from the uri.
				assertEquals("https://" + System.getProperty("jalsaria.host") + "/ad/a1", getApiUri(uri));
				Map<String, String> params = getApiParams(uri).getParams();
				// Each query parameter is kept whole: a value ending in "=" stays intact and the
				// empty page= becomes "".
				assertEquals("YWI=", params.get("token"));
				assertEquals("", params.get("page"));
				assertEquals("shouji", params.get("kind"));
			}
		};
	}

	@Test
	public void trustManagerRejectsAnEmptyChain() throws Exception {
		SystemTrustManager trust = new SystemTrustManager();
		// Both null and a zero-length array must throw IllegalArgumentException; fail throws
		// AssertionError, which these catch blocks do not take.
		for (X509Certificate[] chain : new X509Certificate[][] { null, new X509Certificate[0] }) {
			try {
				trust.checkServerTrusted(chain, "RSA");
				fail("server chain accepted");
			} catch (IllegalArgumentException expected) {
			}
			try {
				trust.checkClientTrusted(chain, "RSA");
				fail("client chain accepted");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
