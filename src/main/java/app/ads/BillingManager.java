/*
 * Connects to the Play Store billing service and reports in-app purchases and item details to a
 * BillingListener. The constructor builds the d_2 client and calls startConnection when the client
 * is not yet connected. startConnection binds the Play Store billing service, and a state-listener
 * result whose code is 0 first reads the owned purchases and then queries details for the
 * configured skus. Owned purchases go straight to listener.onPurchasesUpdated. Item details arrive
 * asynchronously through SkuDetailsResponseHandler, which fills a map and calls
 * listener.onSkuDetails. Every method casts billingClient to d_2, so the client must be that
 * implementation.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zza;

import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.e_2;
import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.j_2;
import e.a.a.a.m;
import e.a.a.a.o;
import e.a.a.a.s;
import e.a.a.a.t;
import e.a.a.a.v;
import e.a.a.a.w;
import e.a.a.a.x;
import e.a.a.a.y;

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
    /**
     * Connection state lives in the client's a field, as checked in startConnection: 1 while
     * connecting, 3 once closed, and 0 after a failed bind.
     */
    public c_2 billingClient;
    public Context context;
    /**
     * May be null, and both result paths check it first; SkuDetailsResponseHandler reads it
     * through this field when results arrive, so replacing it later redirects pending item
     * details.
     */
    public BillingListener listener;
    /**
     * Item ids to query; the list is copied when a query starts, and an empty or null entry makes
     * queryAvailablePrices throw.
     */
    public List<String> skus;

    public BillingManager(Context context, BillingListener listener, List<String> skus) {
        this.context = context;
        this.listener = listener;
        this.skus = skus;

        // register the purchase listener
        RemoveAdsPurchaseListener purchasesUpdatedListener = new RemoveAdsPurchaseListener(this);
        // A null Context is rejected before the client is built, so no binding or receiver
        // registration happens for it.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // Establish connection to billing client
        // register a listener for purchase and other updates
        this.billingClient = new d_2(null, context, purchasesUpdatedListener);
        // Connects only when the new client reports no valid connection; when it already has one,
        // nothing is queried here.
        if (!this.billingClient.a()) {
            startConnection();
        }
    }

    /**
     * Start a billing client connection to Play Store
     * Once connection is setup, all available purchases and list of available item prices are queried
     */
    public final void startConnection() {
        c_2 client = this.billingClient;
        // Called on every outcome of the connection attempt, including the direct calls below;
        // only a code of 0 starts the two queries, and any other code ends the flow with no retry.
        e_2 billingClientStateListener = new e_2() {
            // invoked when the initial setup is complete
            public void a(g_2 billingResult) {
                if (billingResult.a == 0) {
                    // The billing client is ready: pass the purchases the user already owns
                    // to the listener
                    handleInitialPurchaseState();

                    // and query the details of the items that can be bought
                    queryAvailablePrices();
                }
            }
        };

        // Bind the billing client to the Play Store billing service
        d_2 clientImpl = (d_2) client;
        if (clientImpl.a()) {
            zza.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClientStateListener.a(t.k);
        } else {
            // State 1 and state 3 end the call with a result instead of binding again; any other
            // state starts a fresh bind.
            int connectionState = clientImpl.a;
            if (connectionState == 1) {
                zza.b("BillingClient", "Client is already in the process of connecting to billing service.");
                billingClientStateListener.a(t.d);
            } else if (connectionState == 3) {
                zza.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                billingClientStateListener.a(t.l);
            } else {
                // Marked as connecting before binding, so a second startConnection during the bind
                // lands in the state-1 branch.
                clientImpl.a = 1;
                x broadcastManager = clientImpl.d;
                w receiverHolder = broadcastManager.b;
                Context receiverContext = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag limits registration to once per receiver holder, so a retried
                // connection does not register the purchase-update receiver twice.
                if (!receiverHolder.b) {
                    receiverContext.registerReceiver(receiverHolder.c.b, filter);
                    receiverHolder.b = true;
                }
                zza.a("BillingClient", "Starting in-app billing setup.");
                // The state listener is handed to the s object used as the service connection; on
                // a successful bind this method returns without calling the listener itself.
                clientImpl.g = new s(clientImpl, billingClientStateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first resolved service is examined, and it must come from the
                // com.android.vending package and have a class name, or no bind is attempted.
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
                            // The explicit intent carries the value of clientImpl.b to the service
                            // under the playBillingLibraryVersion key.
                            explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (clientImpl.e_4.bindService(explicitIntent, clientImpl.g, Context.BIND_AUTO_CREATE)) {
                                zza.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zza.b("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            zza.b("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Every failed path ends here: the state goes back to 0 so that a later
                // startConnection can try again, and the listener receives t.c.
                clientImpl.a = 0;
                zza.a("BillingClient", "Billing service unavailable on device.");
                billingClientStateListener.a(t.c);
            }
        }
    }

    /**
     * Queries the in-app purchases the user already owns and passes them to the listener.
     */
    private void handleInitialPurchaseState() {
        // Runs synchronously inside the state listener and blocks the calling thread for up to
        // 5000 ms while it waits on the purchase query future.
        d_2 clientImpl = (d_2) this.billingClient;
        h_2.a purchasesResult;

        if (!clientImpl.a()) {
            purchasesResult = new h_2.a(t.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.b("BillingClient", "Please provide a valid SKU type.");
            purchasesResult = new h_2.a(t.f, null);
        } else {
            // A timeout or cancellation maps to t.m and any other exception to t.j; the listener
            // receives purchasesResult.a on success and on failure alike.
            Future future = clientImpl.e(new m(clientImpl, "inapp"), 5000L, null);
            try {
                purchasesResult = (h_2.a) future.get(5000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException | CancellationException e) {
                purchasesResult = new h_2.a(t.m, null);
            } catch (Exception e) {
                purchasesResult = new h_2.a(t.j, null);
            }
        }

        BillingListener billingListener = this.listener;
        if (billingListener != null) {
            billingListener.onPurchasesUpdated(purchasesResult.a);
        }
    }

    /**
     * This method queries the details of all configured in-app items
     */
    private void queryAvailablePrices(){
        // A new map is created on each call and shared with SkuDetailsResponseHandler, which fills
        // it when results arrive.
        HashMap<String, j_2> skuDetailsResult = new HashMap<>();

        // The loop below runs over this copy of skus, not over the field itself.
        List<String> skuList = new ArrayList<>(this.skus);
        c_2 billingClient = this.billingClient;
        SkuDetailsResponseHandler responseListener = new SkuDetailsResponseHandler(this, skuDetailsResult);

        d_2 clientImpl = (d_2) billingClient;

        if (!clientImpl.a()) {
            responseListener.a(t.l, null);
        } else if (TextUtils.isEmpty("inapp")) {
            zza.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            responseListener.a(t.f, null);
        } else {
            ArrayList skuParamList = new ArrayList();
            for (String sku : skuList) {
                // An empty or null id throws before any query is sent, and because this runs
                // inside the state listener, the exception propagates out of that callback.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParamList.add(new v(sku));
            }
            // If e returns null, the handler is called at once with clientImpl.b() and a null
            // list; SkuDetailsResponseHandler drops that result, as it drops the two failure
            // branches above.
            if (clientImpl.e(new o(clientImpl, "inapp", skuParamList, responseListener), 30000L, new y(responseListener)) == null) {
                responseListener.a(clientImpl.b(), null);
            }
        }
    }

    /**
     * Callbacks that this manager delivers: onPurchasesUpdated from handleInitialPurchaseState,
     * and onSkuDetails through SkuDetailsResponseHandler.
     */
    public interface BillingListener {
        void onSkuDetails(HashMap<String, j_2> skuDetailsResult);
        void onPurchasesUpdated(List<h_2> purchases);
        void onResult(h_2 purchase);
    }
}
