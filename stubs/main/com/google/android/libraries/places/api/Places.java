/*
 * Stand-in for the Google Places SDK, which no registry here serves: the members that Buyer1 and
 * PlacesAutoCompleteAdapter call, over the place list in stubs/main/places.txt (one line a place:
 * address|city|latitude|longitude; its line number, from 0, is its id).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
	private static String sApiKey;

	public static void initialize(Context context, String apiKey) {
		sApiKey = apiKey;
	}

	public static PlacesClient createClient(Context context) {
		if (sApiKey == null)
			throw new IllegalStateException("Places must be initialized first.");
		final List<Place> places = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				Places.class.getResourceAsStream("/places.txt"), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] fields = line.split("\\|");
				places.add(new Place(fields[0], new LatLng(Double.parseDouble(fields[2]), Double.parseDouble(fields[3]))));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new PlacesClient() {
			@Override
			public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
				// The places whose address holds the query, ignoring case.
				String query = request.getQuery().toLowerCase(Locale.ROOT);
				List<AutocompletePrediction> predictions = new ArrayList<>();
				for (int id = 0; id < places.size(); id++) {
					if (places.get(id).getAddress().toLowerCase(Locale.ROOT).contains(query))
						predictions.add(new AutocompletePrediction(String.valueOf(id), places.get(id).getAddress()));
				}
				// Unlike the SDK, which asks Google's service and completes later, this stub keeps
				// every place whose address contains the query, in file order, and returns a task
				// that is already complete.
				return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
			}

			@Override
			public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
				try {
					return Tasks.forResult(new FetchPlaceResponse(places.get(Integer.parseInt(request.getPlaceId()))));
				} catch (RuntimeException e) {
					return Tasks.forException(new IllegalArgumentException("No place with id " + request.getPlaceId()));
				}
			}
		};
	}
}
