// Stand-in for the Google Places API of Play services (com.google.android.gms.location.places; not served):
// answers from the run's places file (see stubs.maps.MapHost).
// Autocomplete: places whose name or address holds the text, those inside the bounds first (bounds bias, not limit).
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import stubs.maps.MapHost;

public class GeoDataApi {
    GeoDataApi() {
    }

    /**
     * The filter argument is ignored, whereas the Places API restricts predictions to a given
     * filter's place types or country.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer await() {
                List<AutocompletePrediction> inside = new ArrayList<>(), outside = new ArrayList<>();
                for (MapHost.Place p : MapHost.search(query)) {
                    boolean in = bounds != null && bounds.contains(new LatLng(p.lat, p.lng));
                    (in ? inside : outside).add(new AutocompletePrediction(p.id, p.name, p.address, query.trim()));
                }
                inside.addAll(outside);
                return new AutocompletePredictionBuffer(inside);
            }
        };
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new PendingResult<PlaceBuffer>() {
            @Override
            public PlaceBuffer await() {
                List<Place> places = new ArrayList<>();
                for (String id : placeIds) {
                    MapHost.Place p = MapHost.byId(id);
                    if (p != null) places.add(new Place(p.id, p.name, p.address, new LatLng(p.lat, p.lng)));
                }
                return new PlaceBuffer(places);
            }
        };
    }
}
