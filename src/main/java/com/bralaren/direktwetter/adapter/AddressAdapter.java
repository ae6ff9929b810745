/*
 * Results reach the RecyclerView through a Filter. The filter's background step calls
 * getAutocomplete, which blocks on the Places query, copies each prediction and frees the buffer.
 * publishResults then swaps resultList and redraws. onBindViewHolder fills each row from
 * resultList and gives its click the bound prediction. setCleanData empties the shown list without
 * a query, and getItemCount reads a missing list as zero rows.
 */
package com.bralaren.direktwetter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.bralaren.direktwetter.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Lists Google Places autocomplete predictions for the text given to getFilter(); a tap hands the
 * prediction to the listener with null as the third argument. AmapAddressAdapter is its AMap twin
 * (same layout and holder).
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * One span is shared by the primary and secondary text, so the matched parts of both are shown
     * in bold.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private LayoutInflater layoutInflater;
    private GoogleApiClient googleApiClient;
    private LatLngBounds bounds;
    private AutocompleteFilter placeFilter;
    private ItemAddressListener listener;
    /**
     * Null until the first result is published, and null again after a query that returns nothing.
     * getItemCount reads null as zero rows.
     */
    private ArrayList<AutocompletePrediction> resultList;

    public interface ItemAddressListener {
        /** One of place (Google) and poiItem (AMap) is null. */
        void select(View view, AutocompletePrediction place, PoiItem poiItem);
    }

    public AddressAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter, ItemAddressListener listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
        this.placeFilter = filter;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = layoutInflater.inflate(R.layout.address_text_item, viewGroup, false);
        // Uses the AMap adapter's holder class, so both adapters share one row view.
        // onBindViewHolder casts back to it.
        return new AmapAddressAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AmapAddressAdapter.ViewHolder viewHolder = (AmapAddressAdapter.ViewHolder) holder;
        // The lambda captures this item, so a tap reports the prediction last bound to the row.
        // Rebinding a reused row replaces the listener.
        AutocompletePrediction item = resultList.get(position);
        viewHolder.primaryAddress.setText(item.getPrimaryText(STYLE_BOLD));
        viewHolder.secondaryAddress.setText(item.getSecondaryText(STYLE_BOLD));
        viewHolder.itemView.setOnClickListener(v -> listener.select(v, item, null));
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Clears the list in place. If no list was ever published there is nothing to clear, and no
     * redraw happens.
     */
    public void setCleanData() {
        if (resultList != null) {
            resultList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Queries run on the filter's worker thread; the list shows each answer whole, empty when nothing
     * matched or the query failed.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AutocompletePrediction> list = getAutocomplete(constraint);
                // On null (no text, no connection or a failed query), values stays null and count
                // stays 0, so publishResults sets resultList to null and the list shows no rows.
                if (list != null) {
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the whole list instead of merging; the Filter delivers this on the main
                // thread.
                resultList = (ArrayList<AutocompletePrediction>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text used when a result is turned into a string. A null style gives the
                // plain full text.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }

    /**
     * Blocks for up to 60 s; null without text, without a connected client or on a failed query.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        // No request is made without text or a connected client.
        if (constraint == null || !googleApiClient.isConnected()) {
            return null;
        }
        // await blocks the calling thread, so this must run on the filter's worker thread and
        // never on the main thread.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter)
                .await(60, TimeUnit.SECONDS);
        if (!buffer.getStatus().isSuccess()) {
            // The buffer is released on the failure path as well as after copying.
            buffer.release();
            return null;
        }
        ArrayList<AutocompletePrediction> list = new ArrayList<>();
        for (AutocompletePrediction prediction : buffer) {
            // freeze copies the prediction so it stays usable after the buffer is released below.
            list.add(prediction.freeze());
        }
        buffer.release();
        return list;
    }
}
