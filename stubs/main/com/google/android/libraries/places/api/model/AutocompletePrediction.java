/*
 * Stand-in for the Google Places SDK's autocomplete prediction (see Places).
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
	private final String mPlaceId;
	private final String mFullText;

	public AutocompletePrediction(String placeId, String fullText) {
		mPlaceId = placeId;
		mFullText = fullText;
	}

	public String getPlaceId() {
		return mPlaceId;
	}

	/** The whole address; the stand-in marks no matched part, so the style is not used. */
	public SpannableString getFullText(CharacterStyle matchStyle) {
		return new SpannableString(mFullText);
	}
}
