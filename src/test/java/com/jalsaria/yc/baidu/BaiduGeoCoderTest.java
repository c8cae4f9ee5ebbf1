/*
 * Sends one GET and one POST through BaiduGeoCoder, each with a location parameter. It then checks
 * that each reply from the server the runner provides names the expected nearest city. A shared
 * handler adds each reply body, or a failure line, to one list.
 */
package com.jalsaria.yc.baidu;

import static org.junit.Assert.assertTrue;

import com.jalsaria.sdk.Rig;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import stubserver.StubServerRunner;

@RunWith(StubServerRunner.class)
public class BaiduGeoCoderTest {

	/**
	 * Synchronized because the handler may add to the list from another thread while the test
	 * polls its size.
	 */
	final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
	final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int status, Header[] headers, byte[] body) {
			answers.add(new String(body, StandardCharsets.UTF_8));
		}

		@Override
		public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
			// A failure is recorded rather than thrown, so the wait still ends and the assertion
			// message shows the status and error.
			answers.add("failed " + status + " " + error);
		}
	};

	static RequestParams at(String location) {
		RequestParams params = new RequestParams();
		params.add("location", location);
		return params;
	}

	@Test
	public void getAndPostAnswerWithTheNearestCity() throws Exception {
		// The first reply is awaited before posting, so index 0 holds the GET's answer and index 1
		// the POST's.
		BaiduGeoCoder.get("", at("23.1,113.3"), handler);
		Rig.waitFor("get answered", () -> answers.size() == 1);
		BaiduGeoCoder.post(null, at("22.5,114.1"), handler);
		Rig.waitFor("post answered", () -> answers.size() == 2);
		assertTrue(answers.get(0), answers.get(0).contains("\"city\":\"广州\""));
		assertTrue(answers.get(1), answers.get(1).contains("\"city\":\"深圳\""));
	}
}
