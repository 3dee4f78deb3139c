/*
 * Stand-in for the Google Places SDK's place request (see Places). Every place has all the fields
 * the app asks for, so the field list is not kept.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
	private final String mPlaceId;

	private FetchPlaceRequest(String placeId) {
		mPlaceId = placeId;
	}

	public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
		return new FetchPlaceRequest(placeId);
	}

	public String getPlaceId() {
		return mPlaceId;
	}
}
