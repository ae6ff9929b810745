// Stand-in for the Google Places API of Play services (com.google.android.gms.location.places; not served):
// answers from the run's places file (see stubs.maps.MapHost).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = new ArrayList<>(predictions);
    }

    @Override
    public Status getStatus() {
        // Always success here, while the Places API reports failures such as network errors
        // through this status.
        return Status.RESULT_SUCCESS;
    }

    public int getCount() {
        return predictions.size();
    }

    public AutocompletePrediction get(int i) {
        return predictions.get(i);
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    public void release() {
        predictions.clear();
    }
}
