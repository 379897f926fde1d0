package stubs.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing service, which can't be had here: the binder that
 * binding "com.android.vending.billing.InAppBillingService.BIND" (package com.android.vending)
 * reaches. A host without Play registers it; under Robolectric through ShadowApplication's
 * setComponentNameAndServiceForBindServiceForIntent. It answers unpaid: nothing is owned and a
 * purchase ends cancelled, unless a test calls own or completePurchases. Purchases are signed with
 * a key of its own, which the app does not hold.
 * <p>
 * Its buy intent stands for Play's purchase screen and carries the result that screen returns:
 * RESPONSE_CODE, and for a completed purchase INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE. A host
 * without that screen hands the intent back to the purchase's request code, with RESULT_OK when
 * RESPONSE_CODE is 0 and RESULT_CANCELED otherwise.
 */
public final class InAppBillingStandIn extends IInAppBillingService.Stub {

    public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";

    private final Context context;
    /** Owned items: sku to purchase data. */
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    private boolean completePurchases;
    private KeyPair keys;
    private int purchases;

    public InAppBillingStandIn(Context context) {
        this.context = context;
    }

    /** Makes sku owned, as if bought earlier and not consumed. */
    public synchronized void own(String sku) {
        owned.put(sku, purchaseData(context.getPackageName(), sku, ""));
    }

    /** Makes the following purchases complete (paid) instead of ending cancelled. */
    public synchronized void completePurchases() {
        completePurchases = true;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent result = new Intent(PURCHASE_ACTION).putExtra("RESPONSE_CODE", 1);
        if (completePurchases) {
            String data = purchaseData(packageName, sku, developerPayload);
            owned.put(sku, data);
            result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                    .putExtra("INAPP_DATA_SIGNATURE", sign(data));
        }
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, ++purchases, result, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        ArrayList<String> signatures = new ArrayList<String>();
        for (String data : owned.values()) {
            signatures.add(sign(data));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    /** 0 once the owned item with this token is consumed; 8 (not owned) when there is none. */
    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> item : owned.entrySet()) {
            if (item.getValue().contains("\"purchaseToken\":\"" + purchaseToken + "\"")) {
                owned.remove(item.getKey());
                return 0;
            }
        }
        return 8;
    }

    private String purchaseData(String packageName, String sku, String developerPayload) {
        try {
            return new JSONObject().put("orderId", "standin." + (++purchases)).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("developerPayload", developerPayload)
                    .put("purchaseToken", "token." + purchases + "." + sku).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** SHA1withRSA under the stand-in's own key, made on first use. */
    private String sign(String data) {
        try {
            if (keys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(data.getBytes());
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
