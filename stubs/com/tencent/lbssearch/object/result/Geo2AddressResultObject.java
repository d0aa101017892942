// Replaces Tencent lbssearch's Geo2AddressResultObject (not served): the places around a point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        /** Each place as a suggestion gives it: title, address and location. */
        public List<SuggestionResultObject.SuggestionData> pois = new ArrayList<>();
    }
}
