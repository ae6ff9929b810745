// Stand-in for the Google Places API of Play services (com.google.android.gms.location.places; not served):
// answers from the run's places file (see stubs.maps.MapHost).
// No filter is ever built (callers pass null): the class only names the parameter type.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
