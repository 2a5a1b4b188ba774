/*
 * Calls RestAPITask and Util directly on the test thread against a TestServer and checks what is
 * sent and how each reply maps to a status. A GET should carry the pairs in its query and a POST
 * in its body.
 */
package com.velrevan.bangalorebusroute.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrevan.bangalorebusroute.TestServer;
import com.velrevan.bangalorebusroute.model.ServerResponse;
import com.velrevan.bangalorebusroute.network.Network;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestAPITaskTest {

	/**
	 * Created anew for each test and stopped in stop.
	 */
	private final TestServer server = new TestServer();
	private final List<NameValuePair> pairs = Arrays.<NameValuePair>asList(
			new BasicNameValuePair("from", "Hebbal"), new BasicNameValuePair("to", "Domlur"));

	public RestAPITaskTest() throws Exception {
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void getAndPostSendFromAndToAndAnswerTheBody() {
		server.body = "[[]]";
		ServerResponse response = new RestAPITask(server.url(), Network.RequestMethod.GET, pairs).makeRESTCall();
		assertEquals(ServerResponse.RESPONSE_SUCCESS, response.getStatus());
		// The test expects the body back with a newline appended.
		assertEquals("[[]]\n", response.getJson());
		new RestAPITask(server.url(), Network.RequestMethod.POST, pairs).makeRESTCall();
		// POST records "null" because it has no query, and its pairs arrive form-encoded in the
		// body.
		assertEquals(Arrays.asList("GET from=Hebbal&to=Domlur ", "POST null from=Hebbal&to=Domlur"), server.requests);
	}

	@Test
	public void failuresAnswerTheirStatus() throws Exception {
		// The HTTP status here is still 200, so INVALID_JSON must come from the body's content.
		server.body = "Bad Request";
		assertEquals(ServerResponse.RESPONSE_INVALID_JSON,
				new RestAPITask(server.url(), Network.RequestMethod.GET, pairs).makeRESTCall().getStatus());
		// A refused connection yields HOST_UNAVAILABLE rather than an exception.
		assertEquals(ServerResponse.RESPONSE_HOST_UNAVAILABLE,
				new RestAPITask(TestServer.deadUrl(), Network.RequestMethod.GET, pairs).makeRESTCall().getStatus());
	}

	@Test
	public void isValidJSONTakesObjectsAndArraysOnly() {
		// Objects and arrays pass; plain text and null do not.
		assertTrue(Util.isValidJSON("{\"Hop\":1}"));
		assertTrue(Util.isValidJSON("[]"));
		assertFalse(Util.isValidJSON("Bad Request"));
		assertFalse(Util.isValidJSON(null));
	}
}
