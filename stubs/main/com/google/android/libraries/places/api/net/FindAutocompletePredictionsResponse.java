/*
 * Stand-in for the Google Places SDK's autocomplete response (see Places).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {
	private final List<AutocompletePrediction> mPredictions;

	public FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
		mPredictions = predictions;
	}

	public List<AutocompletePrediction> getAutocompletePredictions() {
		return mPredictions;
	}
}
