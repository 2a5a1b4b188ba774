/*
 * Performs one blocking HTTP request with Apache HttpClient and wraps the outcome in a
 * ServerResponse. The constructor stores the URL, the request method and the parameter list.
 * makeRESTCall sends the parameters as a form-encoded POST body or as a GET query string, reads
 * the whole response body as UTF-8 text, then checks it with Util.isValidJSON. Every return path
 * builds a ServerResponse from a status code, the first two parameter values and the body text, so
 * the parameter list needs at least two entries.
 */
package com.velrevan.bangalorebusroute.util;

import android.util.Log;

import com.velrevan.bangalorebusroute.common.Constants;
import com.velrevan.bangalorebusroute.model.ServerResponse;
import com.velrevan.bangalorebusroute.network.Network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestAPITask {

	public static final String TAG = "RestAPIUtil";

	/**
	 * Both fields are static and shared by all instances. When an exception occurs, json still
	 * holds the body from the latest completed read by any instance, or null if no read has
	 * completed.
	 */
	static InputStream is = null;
	static String json;
	String URL;
	List<NameValuePair> postparams = new ArrayList<NameValuePair>();
	Network.RequestMethod method;

	public RestAPITask(String url, Network.RequestMethod type, List<NameValuePair> values) { 
		URL = url;
		postparams = values; 
		method = type;
	}

	public ServerResponse makeRESTCall() { // function get json from url

		HttpParams httpParameters = new BasicHttpParams();

		// Both limits are 60000 milliseconds, so a connect or read that stalls fails after a
		// minute and ends up in the IOException handling below.
		HttpConnectionParams.setConnectionTimeout(httpParameters, Constants.CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, Constants.SOCKET_TIMEOUT);

		try {

			if (method == Network.RequestMethod.POST){
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpPost httpPost = new HttpPost(URL);
				httpPost.setEntity(new UrlEncodedFormEntity(postparams));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
	
				is = httpEntity.getContent();
			}else if (method == Network.RequestMethod.GET){
				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				// For parameters from=A and to=B this yields "from=A&to=B", so the request goes to
				// URL?from=A&to=B; the URL field itself is rewritten.
				String paramString = URLEncodedUtils.format(postparams, "utf-8");

				URL += "?" + paramString;

				HttpGet httpGet = new HttpGet(URL);

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();

				is = httpEntity.getContent();
			}

			// Reads line by line through an 8-character buffer and appends "\n" after each line,
			// so a non-empty stored body always ends with a newline.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8); 

			StringBuilder builder = new StringBuilder(); 

			String line = "";
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n"); 
			}
			is.close(); 
			json = builder.toString();

		} catch (UnknownHostException e) {
			// UnknownHostException, UnsupportedEncodingException and ClientProtocolException are
			// subclasses of IOException, so they must be caught before it. Every failure,
			// including any other exception, is reported as RESPONSE_HOST_UNAVAILABLE.
			e.printStackTrace();
			return new ServerResponse(ServerResponse.RESPONSE_HOST_UNAVAILABLE, postparams.get(0).getValue(), 
			 	postparams.get(1).getValue(), json);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return new ServerResponse(ServerResponse.RESPONSE_HOST_UNAVAILABLE, postparams.get(0).getValue(), 
			 	postparams.get(1).getValue(), json);
		}catch (ClientProtocolException e) {
			e.printStackTrace();
			return new ServerResponse(ServerResponse.RESPONSE_HOST_UNAVAILABLE, postparams.get(0).getValue(), 
			 	postparams.get(1).getValue(), json);
		} catch (IOException e) {
			e.printStackTrace();
			return new ServerResponse(ServerResponse.RESPONSE_HOST_UNAVAILABLE, postparams.get(0).getValue(), 
			 	postparams.get(1).getValue(), json);
		} catch (Exception e) {

			Log.e("Buffer Error", "Error converting result " + e.toString());
			return new ServerResponse(ServerResponse.RESPONSE_HOST_UNAVAILABLE, postparams.get(0).getValue(), 
			 	postparams.get(1).getValue(), json);

		}

		// A body that was read but fails Util.isValidJSON gives RESPONSE_INVALID_JSON; only a body
		// that passes gives RESPONSE_SUCCESS.
		if (!Util.isValidJSON(json) ){
			return new ServerResponse(ServerResponse.RESPONSE_INVALID_JSON, postparams.get(0).getValue(), 
				postparams.get(1).getValue(), json);
		}

		return new ServerResponse(ServerResponse.RESPONSE_SUCCESS, postparams.get(0).getValue(), 
				postparams.get(1).getValue(), json); 

	}
}
