// Replaces Tencent lbssearch's TencentSearch (not served). The real client asks the Tencent place server,
// which this workplace has no route to; this replacement answers from the query itself: a keyword that is
// a "lat,lng" pair gives that place, any other keyword gives no places. The answer reaches the listener on
// the main thread, after the call returns, as the real client's does.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

public class TencentSearch {
    private final Context context;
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
        SuggestionResultObject result = new SuggestionResultObject();
        SuggestionResultObject.SuggestionData place = placeAt(keyword.trim());
        if (place != null) {
            result.data.add(place);
        }
        result.count = result.data.size();
        result.status = 0;
        result.message = "query ok";
        mainHandler.post(() -> listener.onSuccess(200, result));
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
