// Stand-in for the Google Places API of Play services (com.google.android.gms.location.places; not served):
// answers from the run's places file (see stubs.maps.MapHost).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class PlaceBuffer implements Result {
    private final List<Place> places;

    PlaceBuffer(List<Place> places) {
        this.places = new ArrayList<>(places);
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int i) {
        return places.get(i);
    }

    public void release() {
        places.clear();
    }
}
