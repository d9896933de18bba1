/*
 * Handles calls made on reflection proxies that stand in for billing listener interfaces; kind
 * picks the one method name it reacts to. For kinds 0 and 1 it reads the listener argument through
 * no-argument getters found by reflection, turns the values into a DeveloperBillingEvent or
 * UserChoiceEvent, and posts it to the ListenerDispatcher inside a DispatchTask that also carries
 * the BillingClientHolder. For any other kind it reads a BillingResult and reporting details and
 * completes a ResultCallback once with success or failure. A call whose method name doesn't match
 * does nothing, and every call returns null.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.state.DispatchTask;
import dispatch.ListenerDispatcher;
import app.callbacks.ResultCallback;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import support.ContextOps;

public final class BillingProxyHandler implements InvocationHandler {
    // 0: developer provided billing, 1: alternative billing, otherwise: billing program reporting details
    public final int kind;
    /**
     * Holds a ListenerDispatcher for kinds 0 and 1 and a ResultCallback for any other kind; invoke
     * casts it on that basis.
     */
    public final Object callback;
    /**
     * Holds a BillingClientHolder for kinds 0 and 1 and a BillingMode for any other kind.
     */
    public final Object session;

    /**
     * The caller must pair kind with objects of the matching types, or the casts in invoke throw
     * ClassCastException on the first call.
     */
    public BillingProxyHandler(int kind, Object callback, Object session) {
        this.kind = kind;
        this.callback = callback;
        this.session = session;
    }

    /**
     * Takes the holder first and the dispatcher second, the reverse of the general constructor,
     * and always sets kind 1.
     */
    public BillingProxyHandler(BillingClientHolder session, ListenerDispatcher callback) {
        this.kind = 1;
        this.session = session;
        this.callback = callback;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object proxy, Method method, Object[] args) {
        switch (this.kind) {
            case 0: {
                BillingClientHolder holder = (BillingClientHolder) this.session;
                ListenerDispatcher dispatcher = (ListenerDispatcher) this.callback;
                // Matching is by method name alone, so parameter types are not checked, and any
                // other method on the proxy falls through with no effect.
                if (Intrinsics.areEqual(method.getName(), "onUserSelectedDeveloperBilling")) {
                    BillingLog.debug("=== USER SELECTED DEVELOPER PROVIDED BILLING ===");
                    // Only the first argument is read; if args is null, details and every getter
                    // below stay null, so the event is posted with null strings and no products.
                    Object details = args != null ? args[0] : null;
                    BillingLog.debug("DeveloperProvidedBillingDetails received (sensitive fields redacted)");
                    try {
                        Class<?> detailsClass = details != null ? details.getClass() : null;
                        // getMethod with a null parameter array finds the public no-argument
                        // getter; if it is missing, NoSuchMethodException jumps to the catch below
                        // and no event is posted.
                        Method tokenGetter = detailsClass != null ? detailsClass.getMethod("getExternalTransactionToken", null) : null;
                        Object tokenValue = tokenGetter != null ? tokenGetter.invoke(details, null) : null;
                        String token = tokenValue instanceof String ? (String) tokenValue : null;
                        // Null values and blank strings both become null. The
                        // link URI, original id and offer token below follow the same rule.
                        String finalTransactionToken = (token == null || StringsKt.isBlank(token)) ? null : token;
                        Method linkUriGetter = detailsClass != null ? detailsClass.getMethod("getLinkUri", null) : null;
                        Object linkUriValue = linkUriGetter != null ? linkUriGetter.invoke(details, null) : null;
                        String linkUri = linkUriValue instanceof String ? (String) linkUriValue : null;
                        String finalLinkUri = (linkUri == null || StringsKt.isBlank(linkUri)) ? null : linkUri;
                        Method originalIdGetter = detailsClass != null ? detailsClass.getMethod("getOriginalExternalTransactionId", null) : null;
                        Object originalIdValue = originalIdGetter != null ? originalIdGetter.invoke(details, null) : null;
                        String originalId = originalIdValue instanceof String ? (String) originalIdValue : null;
                        String finalOriginalExternalTransactionId = (originalId == null || StringsKt.isBlank(originalId)) ? null : originalId;
                        Method productsGetter = detailsClass != null ? detailsClass.getMethod("getProducts", null) : null;
                        Object productsValue = productsGetter != null ? productsGetter.invoke(details, null) : null;
                        Iterable productList = productsValue instanceof List ? (List) productsValue : null;
                        // A missing or non-List product value is replaced by an empty list, so the loop
                        // always has something to iterate.
                        if (productList == null) {
                            productList = CollectionsKt.emptyList();
                        }
                        // Each item needs a String id and a type of exactly "inapp" or "subs";
                        // null items and any other type are skipped. An item with id "a", type
                        // "subs" and offer token "  " becomes ExternalProduct("a", null, Subs).
                        ArrayList products = new ArrayList();
                        Iterator it = productList.iterator();
                        while (it.hasNext()) {
                            Object item = it.next();
                            ExternalProduct product = null;
                            if (item != null) {
                                Class<?> itemClass = item.getClass();
                                // A missing getter or a failing invoke on any one item ends the
                                // whole try, so one bad item stops the event from being posted.
                                Method idGetter = itemClass.getMethod("getId", null);
                                Object idValue = idGetter.invoke(item, null);
                                String id = idValue instanceof String ? (String) idValue : null;
                                if (id != null) {
                                    Object typeValue = itemClass.getMethod("getType", null).invoke(item, null);
                                    String type = typeValue instanceof String ? (String) typeValue : null;
                                    ProductType productType = Intrinsics.areEqual(type, "inapp") ? ProductType.InApp : Intrinsics.areEqual(type, "subs") ? ProductType.Subs : null;
                                    if (productType != null) {
                                        Method offerTokenGetter = itemClass.getMethod("getOfferToken", null);
                                        Object offerTokenValue = offerTokenGetter.invoke(item, null);
                                        String offerToken = offerTokenValue instanceof String ? (String) offerTokenValue : null;
                                        product = new ExternalProduct(id, (offerToken == null || StringsKt.isBlank(offerToken)) ? null : offerToken, productType);
                                    }
                                }
                            }
                            if (product != null) {
                                products.add(product);
                            }
                        }
                        DeveloperBillingEvent developerBillingEvent = new DeveloperBillingEvent(finalTransactionToken, finalLinkUri, finalOriginalExternalTransactionId, products);
                        // Developer billing events go out with task code 3; the alternative
                        // billing branch uses 2.
                        dispatcher.post(new DispatchTask(3, holder, developerBillingEvent));
                    } catch (Exception e) {
                        // Reflection errors arrive here, including InvocationTargetException when
                        // a getter itself throws; the failure is logged and nothing is posted.
                        BillingLog.error("Error processing developer billing details", "OpenIapModule", e);
                    }
                    // The closing banner is logged whether the event was posted or not.
                    BillingLog.debug("==========================================");
                    break;
                }
                break;
            }
            case 1: {
                BillingClientHolder holder = (BillingClientHolder) this.session;
                ListenerDispatcher dispatcher = (ListenerDispatcher) this.callback;
                if (Intrinsics.areEqual(method.getName(), "userSelectedAlternativeBilling")) {
                    BillingLog.debug("=== USER SELECTED ALTERNATIVE BILLING ===");
                    Object details = args != null ? args[0] : null;
                    BillingLog.debug("UserChoiceDetails received (sensitive fields redacted)");
                    try {
                        Class<?> detailsClass = details != null ? details.getClass() : null;
                        // All getters are resolved before any of them is invoked. Here token and
                        // originalId are only checked for null, not for blankness.
                        Method tokenGetter = detailsClass != null ? detailsClass.getMethod("getExternalTransactionToken", null) : null;
                        // The original transaction id getter may be missing; a lookup failure leaves it null
                        Object originalIdLookup;
                        // Lookup of this one getter is wrapped in a Kotlin Result failure; the
                        // instanceof check below turns that failure into a null Method, so a
                        // missing getter only leaves originalId null and doesn't abort.
                        if (detailsClass != null) {
                            try {
                                originalIdLookup = detailsClass.getMethod("getOriginalExternalTransactionId", null);
                            } catch (Throwable e) {
                                originalIdLookup = ResultKt.createFailure(e);
                            }
                        } else {
                            originalIdLookup = null;
                        }
                        Method originalIdGetter = (Method) (originalIdLookup instanceof Result.Failure ? null : originalIdLookup);
                        // Unlike the original id getter, a missing products getter throws straight
                        // to the outer catch.
                        Method productsGetter = detailsClass != null ? detailsClass.getMethod("getProducts", null) : null;
                        Object tokenValue = tokenGetter != null ? tokenGetter.invoke(details, null) : null;
                        String token = tokenValue instanceof String ? (String) tokenValue : null;
                        Object originalIdValue = originalIdGetter != null ? originalIdGetter.invoke(details, null) : null;
                        String originalId = originalIdValue instanceof String ? (String) originalIdValue : null;
                        Object productsValue = productsGetter != null ? productsGetter.invoke(details, null) : null;
                        List productList = productsValue instanceof List ? (List) productsValue : null;
                        // Both a token and a List of products are required; an empty list still
                        // passes and posts an event with no products, while a null token or
                        // non-List products only logs a warning.
                        if (token != null && productList != null) {
                            ArrayList products = new ArrayList();
                            Iterator it = productList.iterator();
                            while (it.hasNext()) {
                                Object item = it.next();
                                ExternalProduct product = null;
                                if (item != null) {
                                    Class<?> itemClass = item.getClass();
                                    Method idGetter = itemClass.getMethod("getId", null);
                                    Object idValue = idGetter.invoke(item, null);
                                    String id = idValue instanceof String ? (String) idValue : null;
                                    if (id != null) {
                                        Object typeValue = itemClass.getMethod("getType", null).invoke(item, null);
                                        String type = typeValue instanceof String ? (String) typeValue : null;
                                        ProductType productType = Intrinsics.areEqual(type, "inapp") ? ProductType.InApp : Intrinsics.areEqual(type, "subs") ? ProductType.Subs : null;
                                        if (productType != null) {
                                            Method offerTokenGetter = itemClass.getMethod("getOfferToken", null);
                                            Object offerTokenValue = offerTokenGetter.invoke(item, null);
                                            String offerToken = offerTokenValue instanceof String ? (String) offerTokenValue : null;
                                            product = new ExternalProduct(id, (offerToken == null || StringsKt.isBlank(offerToken)) ? null : offerToken, productType);
                                        }
                                    }
                                }
                                if (product != null) {
                                    products.add(product);
                                }
                            }
                            // collectionSizeOrDefault reads the size of the products ArrayList, so
                            // the id list is sized to match it; ids keep the product order.
                            ArrayList productIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                            Iterator productIt = products.iterator();
                            while (productIt.hasNext()) {
                                productIds.add(((ExternalProduct) productIt.next()).id);
                            }
                            BillingLog.debug("External transaction token received");
                            BillingLog.debug("Products: " + productIds);
                            // originalId can be null here, either from a missing getter or a
                            // non-String value.
                            UserChoiceEvent userChoiceEvent = new UserChoiceEvent(token, productIds, products, originalId);
                            dispatcher.post(new DispatchTask(2, holder, userChoiceEvent));
                        } else {
                            BillingLog.warn("Failed to extract user choice details", "OpenIapModule");
                        }
                    } catch (Exception e) {
                        BillingLog.error("Error processing user choice details", "OpenIapModule", e);
                    }
                    BillingLog.debug("==========================================");
                    break;
                }
                break;
            }
            default: {
                ResultCallback continuation = (ResultCallback) this.callback;
                BillingMode billingProgram = (BillingMode) this.session;
                if (Intrinsics.areEqual(method.getName(), "onCreateBillingProgramReportingDetailsResponse")) {
                    // The result is taken from the first argument and the details from the second;
                    // getOrNull gives null when only one argument is passed, which is then treated
                    // as a failure.
                    Object resultArg = args != null ? args[0] : null;
                    BillingResult billingResult = resultArg instanceof BillingResult ? (BillingResult) resultArg : null;
                    Object reportingDetails = args != null ? ArraysKt.getOrNull(args, 1) : null;
                    // Any of three cases fails: no BillingResult, a response code other than 0, or
                    // no details. With code 0 but null details the callback fails with the error
                    // made from that BillingResult; with no result at all it fails with
                    // MissingResultException.
                    if (billingResult == null || billingResult.getResponseCode() != 0 || reportingDetails == null) {
                        AtomicBoolean logEnabled = BillingLog.enabled;
                        BillingLog.error("Reporting details creation failed: " + (billingResult != null ? billingResult.getDebugMessage() : null), "OpenIapModule", null);
                        ResultCallback.fail(continuation, billingResult != null ? ContextOps.toError(billingResult) : new MissingResultException("Missing Billing Program reporting result"));
                        break;
                    } else {
                        try {
                            Object tokenValue = reportingDetails.getClass().getMethod("getExternalTransactionToken", null).invoke(reportingDetails, null);
                            String token = tokenValue instanceof String ? (String) tokenValue : null;
                            BillingLog.debug("Billing program reporting token created");
                            // Only a null token is rejected; a blank token is passed on unchanged.
                            if (token == null) {
                                ResultCallback.fail(continuation, new PurchaseErrorException("Missing external transaction token"));
                                break;
                            } else {
                                // The BillingMode held in session is paired with the token, so the
                                // callback learns which program the token belongs to.
                                ResultCallback.succeed(continuation, new BillingProgramReportingDetails(billingProgram, token));
                                break;
                            }
                        } catch (Exception e) {
                            AtomicBoolean logEnabled = BillingLog.enabled;
                            BillingLog.error("Failed to extract token: " + e.getMessage(), "OpenIapModule", e);
                            // When the exception has no message its simple class name is used, so
                            // a message-less NullPointerException fails the callback with
                            // "NullPointerException".
                            ResultCallback.fail(continuation, new PurchaseErrorException(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage()));
                            break;
                        }
                    }
                }
                break;
            }
        }
        // Returning null is what a void listener method expects from the proxy.
        return null;
    }
}
