/*
 * Stand-in for Android's Geocoder under Robolectric, registered in robolectric.properties.
 * Robolectric's own answers only what a test sets on one Geocoder, and Buyer1 makes its own. This
 * one reverse-geocodes from the Places stand-in's place list, stubs/main/places.txt: the places
 * with a city within half a degree of the point, nearest first, each as an Address with its city as
 * locality and its address as first line. A point with none gets an empty list.
 */
package com.ixvonia.geolivefarm.stubs;

import android.location.Address;
import android.location.Geocoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {

	@Implementation
	protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) throws IOException {
		List<Address> addresses = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				ShadowGeocoder.class.getResourceAsStream("/places.txt"), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] fields = line.split("\\|");
				double placeLatitude = Double.parseDouble(fields[2]), placeLongitude = Double.parseDouble(fields[3]);
				if (fields[1].isEmpty() || Math.hypot(placeLatitude - latitude, placeLongitude - longitude) > 0.5)
					continue;
				Address address = new Address(Locale.getDefault());
				address.setAddressLine(0, fields[0]);
				address.setLocality(fields[1]);
				address.setLatitude(placeLatitude);
				address.setLongitude(placeLongitude);
				addresses.add(address);
			}
		}
		addresses.sort(Comparator.comparingDouble((Address address) ->
				Math.hypot(address.getLatitude() - latitude, address.getLongitude() - longitude)));
		return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
	}
}
