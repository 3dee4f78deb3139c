/*
 * Stand-in for the Google Places SDK's place response (see Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
	private final Place mPlace;

	public FetchPlaceResponse(Place place) {
		mPlace = place;
	}

	public Place getPlace() {
		return mPlace;
	}
}
