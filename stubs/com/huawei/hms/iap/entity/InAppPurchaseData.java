// Stand-in for the Huawei in-app purchase SDK's InAppPurchaseData (HMS is served by no registry
// here): the purchase record the store hands back as JSON, with the fields the app reads.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final String purchaseToken;
    private final String productId;
    private final String subscriptionId;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        purchaseToken = object.optString("purchaseToken");
        productId = object.optString("productId");
        subscriptionId = object.optString("subscriptionId");
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }
}
