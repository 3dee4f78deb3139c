/*
 * Feeds a RecyclerView with place suggestions for the typed text. The Filter sends the text to the
 * PlacesClient on a worker thread and waits for the answer there; publishResults then swaps the
 * list and redraws on the main thread. A row tap takes the prediction at the holder's position,
 * fetches that place with its address and coordinates, and passes it to the listener given to
 * setClickListener. The filter, the row binding and the taps all read and write mResultList.
 */
package com.ixvonia.geolivefarm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixvonia.geolivefarm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Address suggestions for the typed text, one row each. Tapping a row fetches that place and hands
 * it to the click listener.
 */
public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder> implements Filterable {
	private final Context mContext;
	private final PlacesClient mPlacesClient;
	private List<AutocompletePrediction> mResultList = new ArrayList<>();
	private ClickListener mClickListener;

	public PlacesAutoCompleteAdapter(Context context) {
		mContext = context;
		// Places.initialize must already have run, or createClient throws IllegalStateException.
		mPlacesClient = Places.createClient(context);
	}

	public void setClickListener(ClickListener clickListener) {
		mClickListener = clickListener;
	}

	public interface ClickListener {
		void click(Place place);
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	// One filter for every address field, so a newer query drops the ones still waiting.
	private final Filter mFilter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Runs off the main thread, so it may wait for the client's answer.
			FilterResults results = new FilterResults();
			// A null constraint leaves results with null values and count 0, which publishResults
			// turns into an empty list, so the rows are cleared.
			if (constraint != null) {
				try {
					// Tasks.await blocks this worker until the client's task completes; a failed
					// task comes out as ExecutionException.
					List<AutocompletePrediction> predictions = Tasks.await(mPlacesClient.findAutocompletePredictions(
							FindAutocompletePredictionsRequest.newInstance(constraint.toString()))).getAutocompletePredictions();
					results.values = predictions;
					results.count = predictions.size();
				} catch (ExecutionException | InterruptedException e) {
					// After a failure the results stay empty, so the list is cleared just as for a
					// null query.
					e.printStackTrace();
				}
			}
			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The list is replaced only here, on the main thread, so getItemCount and
			// onBindViewHolder read the same list between redraws.
			mResultList = results.values != null ? (List<AutocompletePrediction>) results.values : new ArrayList<AutocompletePrediction>();
			notifyDataSetChanged();
		}
	};

	@Override
	public PredictionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PredictionHolder(LayoutInflater.from(mContext).inflate(R.layout.place_recycler_item_layout, parent, false));
	}

	/**
	 * getFullText(null) asks for the whole suggestion text, with no style on the matched part.
	 */
	@Override
	public void onBindViewHolder(PredictionHolder holder, int position) {
		((TextView) holder.itemView).setText(mResultList.get(position).getFullText(null));
	}

	@Override
	public int getItemCount() {
		return mResultList.size();
	}

	public class PredictionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		PredictionHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The holder's current position indexes the same mResultList that bound this row.
			AutocompletePrediction item = mResultList.get(getAdapterPosition());
			// Only address and coordinates are asked for, so the place handed on carries just
			// these two fields.
			FetchPlaceRequest request = FetchPlaceRequest.newInstance(item.getPlaceId(), Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG));
			// The fetch is asynchronous and only a success listener is attached, so a failed fetch
			// calls nothing here.
			mPlacesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
				@Override
				public void onSuccess(FetchPlaceResponse response) {
					// setClickListener must have run before any row is tapped, because the
					// listener is called with no null check.
					mClickListener.click(response.getPlace());
				}
			});
		}
	}
}
