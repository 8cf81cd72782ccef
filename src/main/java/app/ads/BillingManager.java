package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zza;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingServiceConnection;
import com.android.billingclient.api.BroadcastManager;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesQuery;
import com.android.billingclient.api.PurchasesUpdatedReceiver;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsQuery;
import com.android.billingclient.api.SkuDetailsQueryTimeout;
import com.android.billingclient.api.SkuParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Handles the interactions with the Play Store through the billing library and keeps
 * the connection to it through the billing client.
 */
public class BillingManager {
    public BillingClient billingClient;
    public Context context;
    public BillingListener listener;
    /**
     * Product IDs to query. Each must be non-empty, or the price query throws.
     */
    public List<String> skus;

    public BillingManager(Context context, BillingListener listener, List<String> skus) {
        this.context = context;
        this.listener = listener;
        this.skus = skus;

        // register the purchase listener
        RemoveAdsPurchaseListener purchasesUpdatedListener = new RemoveAdsPurchaseListener(this);
        // Checked before the billing client is created, so a null context never reaches it.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // Establish connection to billing client
        // register a listener for purchase and other updates
        this.billingClient = new BillingClientImpl(null, context, purchasesUpdatedListener);
        // The connection is started only when isReady() reports false.
        if (!this.billingClient.isReady()) {
            startConnection();
        }
    }

    /**
     * Start a billing client connection to Play Store
     * Once connection is setup, all available purchases and list of available item prices are queried
     */
    public final void startConnection() {
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            // invoked when the initial setup is complete
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only result code 0 loads purchases and prices. Any other code is ignored and
                // nothing retries.
                if (billingResult.getResponseCode() == 0) {
                    // The billing client is ready: pass the purchases the user already owns
                    // to the listener
                    handleInitialPurchaseState();

                    // and query the details of the items that can be bought
                    queryAvailablePrices();
                }
            }
        };

        // Bind the billing client to the Play Store billing service
        BillingClientImpl clientImpl = (BillingClientImpl) this.billingClient;
        // When already connected, the listener is called at once, so purchases and prices are
        // queried again.
        if (clientImpl.isReady()) {
            zza.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClientStateListener.onBillingSetupFinished(BillingResults.OK);
        } else {
            // Per the log messages, 1 means connecting and 3 means closed. Any other state starts
            // a new bind.
            int connectionState = clientImpl.a;
            if (connectionState == 1) {
                zza.b("BillingClient", "Client is already in the process of connecting to billing service.");
                billingClientStateListener.onBillingSetupFinished(BillingResults.CLIENT_CONNECTING);
            } else if (connectionState == 3) {
                zza.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingClientStateListener.onBillingSetupFinished(BillingResults.SERVICE_DISCONNECTED);
            } else {
                // Set before binding so a second call reports "already connecting" instead of
                // binding twice.
                clientImpl.a = 1;
                BroadcastManager broadcastManager = clientImpl.broadcastManager;
                PurchasesUpdatedReceiver receiverHolder = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps the purchases-updated receiver from being registered more than
                // once.
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver(receiverHolder.c.b, filter);
                    receiverHolder.b = true;
                }
                zza.a("BillingClient", "Starting in-app billing setup.");
                clientImpl.g = new BillingServiceConnection(clientImpl, billingClientStateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // The intent is limited to the Play Store package, then made explicit from the
                // first resolved service. It is used only when that service's package matches and
                // it has a name.
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e_4.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(componentName);
                            explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.e_4.bindService(explicitIntent, clientImpl.g, Context.BIND_AUTO_CREATE)) {
                                zza.a("BillingClient", "Service was bonded successfully.");
                                // On a successful bind, the state stays 1.
                                return;
                            }
                            zza.b("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            zza.b("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Every failed path ends here. The state returns to 0 so a later call can retry,
                // and the listener gets BILLING_UNAVAILABLE.
                clientImpl.a = 0;
                zza.a("BillingClient", "Billing service unavailable on device.");
                billingClientStateListener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            }
        }
    }

    /**
     * Queries the in-app purchases the user already owns and passes them to the listener.
     */
    private void handleInitialPurchaseState() {
        BillingClientImpl clientImpl = (BillingClientImpl) this.billingClient;
        Purchase.PurchasesResult purchasesResult;

        if (!clientImpl.isReady()) {
            purchasesResult = new Purchase.PurchasesResult(BillingResults.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.b("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new Purchase.PurchasesResult(BillingResults.INVALID_SKU_TYPE, null);
        } else {
            Future<Purchase.PurchasesResult> future = clientImpl.e(new PurchasesQuery(clientImpl, "inapp"), 5000L, null);
            try {
                purchasesResult = future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new Purchase.PurchasesResult(BillingResults.SERVICE_TIMEOUT, null);
            } catch (Exception e) {
                purchasesResult = new Purchase.PurchasesResult(BillingResults.ERROR, null);
            }
        }

        BillingListener billingListener = this.listener;
        if (billingListener != null) {
            billingListener.onPurchasesUpdated(purchasesResult.getPurchasesList());
        }
    }

    /**
     * This method queries the details of all configured in-app items
     */
    private void queryAvailablePrices(){
        HashMap<String, SkuDetails> skuDetailsResult = new HashMap<>();

        // The query works on a copy, so later changes to skus do not affect it.
        List<String> skuList = new ArrayList<>(this.skus);
        SkuDetailsResponseHandler responseListener = new SkuDetailsResponseHandler(this, skuDetailsResult);

        BillingClientImpl clientImpl = (BillingClientImpl) this.billingClient;

        if (!clientImpl.isReady()) {
            responseListener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            responseListener.onSkuDetailsResponse(BillingResults.INVALID_SKU_TYPE, null);
        } else {
            ArrayList skuParamList = new ArrayList();
            // A null or empty SKU throws before any request is sent.
            for (String sku : skuList) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParamList.add(new SkuParameter(sku));
            }
            // Prices are queried with a 30000 ms limit. When e returns null, the handler is called
            // directly with b()'s result.
            if (clientImpl.e(new SkuDetailsQuery(clientImpl, "inapp", skuParamList, responseListener), 30000L, new SkuDetailsQueryTimeout(responseListener)) == null) {
                responseListener.onSkuDetailsResponse(clientImpl.b(), null);
            }
        }
    }

    /**
     * Callbacks for price details, owned purchases and a single purchase result.
     */
    public interface BillingListener {
        void onSkuDetails(HashMap<String, SkuDetails> skuDetailsResult);
        void onPurchasesUpdated(List<Purchase> purchases);
        void onResult(Purchase purchase);
    }
}
