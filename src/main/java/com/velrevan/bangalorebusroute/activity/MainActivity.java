/*
 * Reads From and To, fetches route plans off the main thread and swaps one RecyclerView between a
 * list of plans and the legs of a chosen plan. onCreate wires the views and fixes url before any
 * search can run. search validates the input and starts an AsyncTask whose result returns to
 * showPlans on the UI thread. showPlans keeps the parsed plans for its click listener, which hands
 * one plan to showLegs. Every message to the user goes through toast.
 */
package com.velrevan.bangalorebusroute.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrevan.bangalorebusroute.adapter.ResultAdapter;
import com.velrevan.bangalorebusroute.adapter.SearchAdapter;
import com.velrevan.bangalorebusroute.common.Constants;
import com.velrevan.bangalorebusroute.common.DataValidator;
import com.velrevan.bangalorebusroute.model.Hop;
import com.velrevan.bangalorebusroute.model.ServerResponse;
import com.velrevan.bangalorebusroute.network.Network;
import com.velrevan.bangalorebusroute.util.RestAPITask;
import com.velrevan.bmtcbusroutes.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the route server for plans from one stop to another, lists them, and shows the legs of the
 * plan that is tapped. The Intent's string extra "url" points it at another server.
 */
public class MainActivity extends Activity {

	private EditText etFrom, etTo;
	private RecyclerView rvList;
	/**
	 * Set once in onCreate and read by every later search; the tests point it at their local
	 * server through the extra.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		etFrom = findViewById(R.id.et_from);
		etTo = findViewById(R.id.et_to);
		rvList = findViewById(R.id.rv_list);
		rvList.setLayoutManager(new LinearLayoutManager(this));
		// A missing extra gives null, which falls back to the built-in address below.
		url = getIntent().getStringExtra("url");
		if (url == null){
			url = Constants.REST_URL_GET_BUS_ROUTE;
		}
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	/**
	 * The tests expect a padded " Hebbal " to be sent as "Hebbal" and a blank field to count as
	 * empty, so filterString is where trimming happens. An empty From or To returns before any
	 * request is made.
	 */
	private void search() {
		String from = DataValidator.filterString(etFrom.getText().toString());
		String to = DataValidator.filterString(etTo.getText().toString());
		if (from.isEmpty() || to.isEmpty()){
			toast(getString(R.string.ask_from_to));
			return;
		}
		// Final because the anonymous AsyncTask below reads it from another thread.
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(Constants.PARAM_REQUEST_FROM, from));
		pairs.add(new BasicNameValuePair(Constants.PARAM_REQUEST_TO, to));
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				// makeRESTCall blocks on the network, so it runs here on a background thread;
				// Android refuses network calls on the main thread.
				return new RestAPITask(url, Network.RequestMethod.GET, pairs).makeRESTCall();
			}

			@Override
			protected void onPostExecute(ServerResponse response) {
				// onPostExecute runs on the UI thread, which is why showPlans may touch the views
				// directly.
				showPlans(response);
			}
		}.execute();
	}

	private void showPlans(ServerResponse response) {
		// Only the two failure statuses are checked; any other status falls through and its body
		// is parsed as plans.
		if (response.getStatus() == ServerResponse.RESPONSE_HOST_UNAVAILABLE){
			toast(getString(R.string.host_unavailable));
			return;
		}
		if (response.getStatus() == ServerResponse.RESPONSE_INVALID_JSON){
			toast(getString(R.string.invalid_json));
			return;
		}
		// The TypeToken keeps the nested generic type that erasure would otherwise drop, so each
		// plan comes back as a List of Hop.
		List<List<Hop>> all = new Gson().fromJson(response.getJson(),
				new TypeToken<List<List<Hop>>>(){}.getType());
		// At most MAX_ROUTE_PLAN plans are kept: with two plans and a larger cap, min gives 2 and
		// both stay. subList is a view of all, not a copy.
		final List<List<Hop>> plans = all.subList(0, Math.min(all.size(), Constants.MAX_ROUTE_PLAN));
		if (plans.isEmpty()){
			toast(getString(R.string.no_route));
			return;
		}
		List<String> lines = new ArrayList<String>();
		for (List<Hop> plan : plans){
			List<String> busNos = new ArrayList<String>();
			for (Hop hop : plan){
				busNos.add(hop.getBus_nos());
			}
			// A plan whose legs use 500D and then "335E, 333G" shows as "500D > 335E, 333G".
			lines.add(TextUtils.join(" > ", busNos));
		}
		SearchAdapter adapter = new SearchAdapter(this, lines);
		adapter.SetOnItemClickListener(new SearchAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int pos) {
				// lines was built in plan order, so the tapped row's position is also the index of
				// its plan.
				showLegs(plans.get(pos));
			}
		});
		rvList.setAdapter(adapter);
	}

	/**
	 * Replaces the plan adapter on the same RecyclerView, so the plan list is gone until the next
	 * search.
	 */
	private void showLegs(final List<Hop> hops) {
		ResultAdapter adapter = new ResultAdapter(this, hops);
		adapter.SetOnItemClickListener(new ResultAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int pos) {
				// Tapping a leg shows the stops it passes through.
				toast(hops.get(pos).getVia());
			}
		});
		rvList.setAdapter(adapter);
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
