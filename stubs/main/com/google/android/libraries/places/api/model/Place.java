/*
 * Stand-in for the Google Places SDK's place (see Places): its address and coordinates.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
	private final String mAddress;
	private final LatLng mLatLng;

	public Place(String address, LatLng latLng) {
		mAddress = address;
		mLatLng = latLng;
	}

	public String getAddress() {
		return mAddress;
	}

	public LatLng getLatLng() {
		return mLatLng;
	}

	public enum Field {
		ADDRESS, LAT_LNG
	}
}
