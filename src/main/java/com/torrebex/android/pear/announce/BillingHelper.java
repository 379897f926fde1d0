package com.torrebex.android.pear.announce;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.json.JSONException;

/**
 * Google Play in-app billing (version 3) for LibraryModel: binds the billing service, starts a
 * purchase and checks what comes back against the public key, lists the owned items and consumes
 * them. Listeners are called on the main thread.
 */
public final class BillingHelper {
    private static final String TAG = "BillingHelper";

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String publicKey;
    private boolean debugLogging;
    private BillingConnection connection;
    volatile IInAppBillingService service;
    private SetupFinishedListener setupListener;
    private int purchaseRequestCode;
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String publicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public final void setDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Binds the billing service. The listener then learns whether in-app billing is supported;
     * when the service can't be bound it learns that at once.
     */
    public final void startSetup(SetupFinishedListener listener) {
        setupListener = listener;
        connection = new BillingConnection(this);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
        }
    }

    final void onConnected(IBinder binder) {
        if (connection == null) {
            return;
        }
        service = IInAppBillingService.Stub.asInterface(binder);
        int response = 3;
        try {
            if (service != null) {
                response = service.isBillingSupported(3, context.getPackageName(), "inapp");
            }
        } catch (RemoteException e) {
            response = -1001;
        }
        log("setup response: " + response);
        setupListener.onSetupFinished(new BillingResult(response,
                response == 0 ? "Setup successful." : "In-app billing is not available."));
    }

    public final void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        purchaseListener = null;
    }

    /**
     * Opens Google Play's purchase screen for the result to come back to requestCode through
     * handleActivityResult. When it can't be opened, as for an item already owned (response 7),
     * the listener hears the failure at once.
     */
    public final void startPurchase(Activity activity, String sku, String itemType, int requestCode,
            PurchaseFinishedListener listener, String developerPayload) {
        log("purchase of " + sku);
        BillingResult result = new BillingResult(3, "Billing service unavailable on device.");
        try {
            if (service != null) {
                Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, itemType, developerPayload);
                int response = buy.getInt("RESPONSE_CODE");
                if (response == 0) {
                    purchaseRequestCode = requestCode;
                    purchaseListener = listener;
                    PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                    activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                }
                result = new BillingResult(response,
                        response == 7 ? "You already own this item." : "Unable to buy the item.");
            }
        } catch (RemoteException e) {
            result = new BillingResult(-1001, "Unable to buy the item.");
        } catch (IntentSender.SendIntentException e) {
            result = new BillingResult(-1004, "Unable to open the purchase screen.");
        }
        listener.onPurchaseFinished(result, null);
    }

    /**
     * Returns false unless this is the result of the pending purchase. Otherwise it tells the
     * purchase listener: a success only for a purchase whose data carries a signature valid under
     * the public key.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        int response = (resultCode == Activity.RESULT_OK && data != null) ? data.getIntExtra("RESPONSE_CODE", 0) : 1;
        log("purchase response: " + response);
        BillingResult result = new BillingResult(response, response == 1 ? "Purchase cancelled." : "Purchase failed.");
        BillingPurchase purchase = null;
        if (response == 0) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (!com.sysabex.a.a.b_2.a(publicKey, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                result = new BillingResult(-1003, "Purchase signature verification failed.");
            } else {
                try {
                    purchase = new BillingPurchase(purchaseData);
                    result = new BillingResult(0, "Purchase successful.");
                } catch (JSONException e) {
                    result = new BillingResult(-1002, "Bad purchase data.");
                }
            }
        }
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Lists the owned items off the main thread. Item details are not asked for (querySkuDetails,
     * moreSkus): nothing reads them.
     */
    public final void loadInventory(boolean querySkuDetails, List<String> moreSkus, InventoryFinishedListener listener) {
        new Thread(new BillingTask(this, listener, null, null)).start();
    }

    /**
     * Consumes an owned item off the main thread, so that it can be bought again.
     */
    public final void consumeAsync(BillingPurchase purchase, ResultCallback callback) {
        new Thread(new BillingTask(this, null, purchase, callback)).start();
    }

    /**
     * Every owned item must carry a signature valid under the public key.
     */
    final EntryIndex queryInventory() throws ServiceException {
        IInAppBillingService billing = service;
        if (billing == null) {
            throw new ServiceException(3, "Billing service unavailable on device.");
        }
        try {
            Bundle owned = billing.getPurchases(3, context.getPackageName(), "inapp", null);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                throw new ServiceException(response, "Unable to list the owned items.");
            }
            List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            EntryIndex inventory = new EntryIndex();
            for (int i = 0; i < data.size(); i++) {
                if (!com.sysabex.a.a.b_2.a(publicKey, data.get(i), signatures.get(i))) {
                    throw new ServiceException(-1003, "Purchase signature verification failed.");
                }
                BillingPurchase purchase = new BillingPurchase(data.get(i));
                inventory.entries.put(purchase.getSku(), purchase);
            }
            return inventory;
        } catch (RemoteException e) {
            throw new ServiceException(-1001, "Unable to list the owned items.", e);
        } catch (JSONException e) {
            throw new ServiceException(-1002, "Bad purchase data.", e);
        }
    }

    final BillingResult consume(BillingPurchase purchase) {
        IInAppBillingService billing = service;
        if (billing == null || purchase == null) {
            return new BillingResult(8, "Nothing to consume.");
        }
        try {
            int response = billing.consumePurchase(3, context.getPackageName(), purchase.token);
            return new BillingResult(response, response == 0 ? "Consumed." : "Unable to consume the item.");
        } catch (RemoteException e) {
            return new BillingResult(-1001, "Unable to consume the item.");
        }
    }

    private void log(String message) {
        if (debugLogging) {
            com.sysabex.a.a.b_2.d(TAG, message);
        }
    }
}
