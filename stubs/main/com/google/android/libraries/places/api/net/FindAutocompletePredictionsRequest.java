/*
 * Stand-in for the Google Places SDK's autocomplete request (see Places).
 */
package com.google.android.libraries.places.api.net;

public final class FindAutocompletePredictionsRequest {
	private final String mQuery;

	private FindAutocompletePredictionsRequest(String query) {
		mQuery = query;
	}

	public static FindAutocompletePredictionsRequest newInstance(String query) {
		return new FindAutocompletePredictionsRequest(query);
	}

	public String getQuery() {
		return mQuery;
	}
}
