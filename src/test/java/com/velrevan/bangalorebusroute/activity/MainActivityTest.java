/*
 * Runs MainActivity end to end in Robolectric against a fresh TestServer, driving it through
 * AppLauncher.search and rows. Each test then checks what reached the server, what the list shows
 * and which Toast appeared.
 */
package com.velrevan.bangalorebusroute.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velrevan.bangalorebusroute.TestServer;
import com.velrevan.bmtcbusroutes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Two plans; a padded From and a missing duration show as the Hop getters give them. */
	private static final String PLANS = "[[{\"Hop\":1,\"From\":\" Hebbal \",\"To\":\"Marathahalli\",\"Via\":\"Nagavara\","
			+ "\"bus_nos\":\"500D\",\"distance\":\"18.5 km\",\"duration\":\"74 min\"},"
			+ "{\"Hop\":2,\"From\":\"Marathahalli\",\"To\":\"Domlur\",\"Via\":\"HAL\",\"bus_nos\":\"335E, 333G\","
			+ "\"distance\":\"6.5 km\"}], [{\"Hop\":1,\"bus_nos\":\"G4\"}]]";

	/**
	 * JUnit builds a new instance for each test, so every test gets its own server. The empty
	 * constructor exists only to declare TestServer's IOException.
	 */
	private final TestServer server = new TestServer();

	public MainActivityTest() throws Exception {
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the activity that the manifest's launcher filter names, with the url extra. */
	private MainActivity start(String url) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolves the activity from the manifest's launcher filter, so these tests also fail if
		// MainActivity stops being the launcher; the cast below would then throw.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(type, intent.putExtra("url", url)).setup().get();
	}

	@Test
	public void searchListsPlansThenLegsThenVia() throws Exception {
		server.body = PLANS;
		RecyclerView list = AppLauncher.search(start(server.url()), " Hebbal ", "Domlur");
		// From arrives trimmed, and the empty GET body leaves the trailing space.
		assertEquals(Arrays.asList("GET from=Hebbal&to=Domlur "), server.requests);
		// One row per plan: the first plan's two legs are joined with " > ", and the second plan
		// has only G4.
		assertEquals(Arrays.asList("500D > 335E, 333G", "G4"), AppLauncher.rows(list));

		list.getChildAt(0).performClick();
		// The second leg has no duration, so its last field is empty.
		assertEquals(Arrays.asList(" Hebbal | Marathahalli | 500D | 18.5 km | 74 min",
				" Marathahalli | Domlur | 335E, 333G | 6.5 km | "), AppLauncher.rows(list));
		// Tapping the second leg shows its Via, "HAL".
		list.getChildAt(1).performClick();
		assertEquals("HAL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorsShowAMessage() throws Exception {
		MainActivity activity = start(server.url());
		// A blank From is rejected before any request, so the server records nothing.
		AppLauncher.search(activity, " ", "Domlur");
		assertEquals(activity.getString(R.string.ask_from_to), ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), server.requests);

		// Resetting is needed because search stops waiting at any existing Toast, and the
		// assertion must read the new one.
		ShadowToast.reset();
		// A refused connection maps to host_unavailable.
		AppLauncher.search(start(TestServer.deadUrl()), "Hebbal", "Domlur");
		assertEquals(activity.getString(R.string.host_unavailable), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// The server still answers its default "[]", so there are no plans and no_route is shown;
		// "Nowhere" itself plays no part.
		AppLauncher.search(start(server.url()), "Hebbal", "Nowhere");
		assertEquals(activity.getString(R.string.no_route), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// A 200 reply that is not JSON maps to invalid_json.
		server.body = "Bad Request";
		AppLauncher.search(start(server.url()), "Hebbal", "Domlur");
		assertEquals(activity.getString(R.string.invalid_json), ShadowToast.getTextOfLatestToast());
	}
}
