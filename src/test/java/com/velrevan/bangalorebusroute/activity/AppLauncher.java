/*
 * Drives MainActivity in Robolectric by typing, clicking and idling the main looper, then reads
 * back what the list and Toasts show. run builds the activity with the url extra, searches,
 * prints, and taps the first row if there is one. search and rows are package static so that
 * MainActivityTest reuses them. Reading rows only works after the looper has been idled, because
 * the AsyncTask posts its result to the main thread.
 */
package com.velrevan.bangalorebusroute.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrevan.bmtcbusroutes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric against a route server, such as stubs/RouteServer.java:
 * mvn test -Dtest=AppLauncher -Dfrom=Hebbal -Dto=Domlur [-Durl=...]. It searches, prints the rows
 * (and any Toast) that the screen shows, then taps the first plan and prints its legs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		// Without -Durl, it targets port 8080 on localhost.
		Intent intent = new Intent().putExtra("url", System.getProperty("url", "http://localhost:8080/api/v1/search/"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Empty defaults for from and to make the activity answer with its ask_from_to Toast
		// instead of searching.
		RecyclerView list = search(activity, System.getProperty("from", ""), System.getProperty("to", ""));
		print(list);
		// A tap is made only if plans were shown; the tap swaps the list to that plan's legs,
		// which the second print shows.
		if (list.getChildCount() > 0) {
			list.getChildAt(0).performClick();
			print(list);
		}
	}

	/** Types From and To, taps Search and waits, ten seconds at most, for the list or a Toast. */
	static RecyclerView search(MainActivity activity, String from, String to) throws InterruptedException {
		((EditText) activity.findViewById(R.id.et_from)).setText(from);
		((EditText) activity.findViewById(R.id.et_to)).setText(to);
		activity.findViewById(R.id.btn_search).performClick();
		RecyclerView list = activity.findViewById(R.id.rv_list);
		// 500 rounds of 20 ms give the ten seconds. The loop stops as soon as an adapter is set or
		// any Toast exists, so a Toast left from an earlier search ends it at once.
		for (int i = 0; i < 500 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			// Idling runs the onPostExecute that the background task posted to the main looper.
			shadowOf(getMainLooper()).idle();
		}
		return list;
	}

	/** The text of each row that the list shows, a row's fields joined by " |". */
	static List<String> rows(RecyclerView list) {
		// Idles first so that work posted to the main thread has run before the children are read.
		shadowOf(getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		// getChildCount counts only the rows the RecyclerView has laid out, not every item in its
		// adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(text(list.getChildAt(i)));
		}
		return rows;
	}

	/**
	 * Recurses through the row. Every leaf must be a TextView, because any other plain View fails
	 * the ViewGroup cast.
	 */
	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			texts.add(text(((ViewGroup) view).getChildAt(i)));
		}
		// Fields "A" and "B" join to "A |B"; any spaces seen in a row come from the fields
		// themselves.
		return String.join(" |", texts);
	}

	private static void print(RecyclerView list) {
		for (String row : rows(list)) {
			System.out.println(row);
		}
		// This is the latest Toast so far, which after a tap may still be the one from the search.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
