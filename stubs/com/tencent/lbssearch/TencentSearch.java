// Replaces Tencent lbssearch's TencentSearch (not served). The real client asks the Tencent place server,
// which this workplace has no route to; this replacement answers from the query itself: a keyword that is
// a "lat,lng" pair gives that place, any other keyword is a place name looked up with the device's own
// geocoder (android.location.Geocoder; no places when it knows none or fails), and the places around a
// point are those the geocoder knows there. The answer reaches the listener on the main thread, after the
// call returns, as the real client's does.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.util.List;

public class TencentSearch {
    private final Context context;
    private static final java.util.concurrent.ExecutorService SEARCHES = java.util.concurrent.Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TencentSearch");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context;
    }

    public void suggestion(SuggestionParam param, HttpResponseListener<BaseObject> listener) {
        String keyword = param.getKeyword();
        if (keyword == null || keyword.trim().isEmpty()) {
            mainHandler.post(() -> listener.onFailure(-1, "keyword is empty", new IllegalArgumentException("keyword")));
            return;
        }
        // The geocoder may ask a server: off the main thread, one query after the other (answers keep their order).
        SEARCHES.execute(() -> {
            SuggestionResultObject result = new SuggestionResultObject();
            SuggestionResultObject.SuggestionData place = placeAt(keyword.trim());
            if (place != null) {
                result.data.add(place);
            } else {
                result.data.addAll(placesNamed(keyword.trim()));
            }
            result.count = result.data.size();
            answer(result, listener);
        });
    }

    /** The places around the param's location (at most 10), as the device's geocoder finds them there. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        SEARCHES.execute(() -> {
            Geo2AddressResultObject result = new Geo2AddressResultObject();
            try {
                result.result.pois.addAll(places(new Geocoder(context).getFromLocation(
                        param.getLocation().getLatitude(), param.getLocation().getLongitude(), 10)));
            } catch (Exception e) {
                // No places when the geocoder fails.
            }
            answer(result, listener);
        });
    }

    private void answer(BaseObject result, HttpResponseListener<BaseObject> listener) {
        result.status = 0;
        result.message = "query ok";
        mainHandler.post(() -> listener.onSuccess(200, result));
    }

    /** The places the device's geocoder finds under a name (at most 10). */
    private List<SuggestionResultObject.SuggestionData> placesNamed(String name) {
        try {
            return places(new Geocoder(context).getFromLocationName(name, 10));
        } catch (Exception e) {
            return new java.util.ArrayList<>();
        }
    }

    /** The geocoder's addresses that have a position, as places. */
    private static List<SuggestionResultObject.SuggestionData> places(List<Address> found) {
        List<SuggestionResultObject.SuggestionData> places = new java.util.ArrayList<>();
        if (found == null) {
            return places;
        }
        for (Address address : found) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            place.title = address.getFeatureName() != null ? address.getFeatureName() : line;
            place.address = line != null ? line : address.getLatitude() + "," + address.getLongitude();
            place.location = new Location(address.getLatitude(), address.getLongitude());
            places.add(place);
        }
        return places;
    }

    /** The place a "lat,lng" keyword names, or null for any other keyword. */
    private static SuggestionResultObject.SuggestionData placeAt(String keyword) {
        String[] parts = keyword.split("[,，\\s]+");
        if (parts.length != 2) {
            return null;
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return null;
        }
        SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
        place.title = keyword;
        place.address = lat + "," + lng;
        place.location = new Location(lat, lng);
        return place;
    }
}
