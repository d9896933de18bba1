/*
 * Implements a single Function1 whose invoke does one of three jobs, chosen by mode. Mode 0
 * records a state object that was read during a derived-state calculation, along with its nesting
 * level. Mode 1 asks a Play Billing client for billing program reporting details, and any other
 * mode asks it for billing choice info. The int field and the three Object fields mean something
 * different in each mode, so the constructor arguments must match the mode that invoke later
 * dispatches on. Both billing branches build the library's params through reflection and pass a
 * dynamic proxy listener that forwards the async answer to the ResultCallback given to invoke.
 */
package app.state;

import app.billing2.BillingClientHolder;
import app.billing2.BillingFlowFailure;
import app.billing2.BillingLog;
import app.billing2.BillingMode;
import app.billing2.BillingProxyHandler;
import app.billing2.ChoiceInfoProxyHandler;
import app.billing2.GetBillingChoiceInfoParamsAndroid;
import app.billing2.MissingPurchaseException;
import app.billing2.PlayBillingChoiceImageLayout;
import app.billing2.PurchaseErrorException;
import app.callbacks.ResultCallback;
import app.collection.IntValueMap;
import app.scope.NestingLevel;
import app.snapshot.TrackedStateObject;
import kotlin.text.StringsKt;

import com.android.billingclient.api.BillingChoiceInfoResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingProgramReportingDetailsListener;
import com.android.billingclient.api.BillingProgramReportingDetailsParams;
import com.android.billingclient.api.GetBillingChoiceInfoParams;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BillingCallbackAction implements Function1 {
    /**
     * Selects the branch of invoke: 0, 1, or any other value for the billing choice info request.
     */
    public final int mode;
    /**
     * In mode 0 this holds the offset subtracted from the current nesting depth; in both billing
     * modes it is the program number passed to setBillingProgram.
     */
    public final int billingProgram;
    /**
     * The three Object fields are cast per mode: here the derived state, the optional developer
     * billing type, or the client holder.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public BillingCallbackAction(int billingProgram, Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.billingProgram = billingProgram;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds a mode 0 action, with the arguments reordered: offset goes into billingProgram, and
     * state, nesting and dependencies fill the three Object slots in that order.
     */
    public BillingCallbackAction(DerivedValueState state, NestingLevel nesting, IntValueMap dependencies, int offset) {
        this(offset, state, nesting, dependencies, 0);
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                DerivedValueState state = (DerivedValueState) this.firstArg;
                NestingLevel nesting = (NestingLevel) this.secondArg;
                IntValueMap dependencies = (IntValueMap) this.thirdArg;
                // A calculation that reads the very state it is computing would depend on itself,
                // so this read is rejected before anything is recorded.
                if (obj == state) {
                    throw new IllegalStateException("A derived state calculation cannot read itself");
                }
                int offset = this.billingProgram;
                // Only tracked state objects are recorded; any other read is ignored and still
                // returns Unit.
                if (obj instanceof TrackedStateObject) {
                    int level = nesting.depth - offset;
                    int index = dependencies.indexOf(obj);
                    // Keeps the smallest level seen for each object. With depth 5 and offset 2 the
                    // level is 3; if an earlier read stored 1, the entry stays 1. An object not
                    // yet in the map (index below 0) is compared against Integer.MAX_VALUE, so 3
                    // is stored.
                    int minLevel = Math.min(level, index >= 0 ? dependencies.values[index] : Integer.MAX_VALUE);
                    dependencies.set(minLevel, obj);
                }
                return Unit.INSTANCE;
            case 1:
                Integer num = (Integer) this.firstArg;
                BillingClient billingClient = (BillingClient) this.secondArg;
                BillingMode billingMode = (BillingMode) this.thirdArg;
                // In both billing modes, the argument to invoke is the callback that receives the
                // async result.
                ResultCallback callback = (ResultCallback) obj;
                int program = this.billingProgram;
                try {
                    // Never taken; keeps the ClassNotFoundException handler below valid.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    // The listener is a dynamic proxy, so the listener interface is only resolved
                    // at run time; BillingProxyHandler receives the callback and billing mode so
                    // it can translate the library's answer.
                    Object listener = Proxy.newProxyInstance(BillingProgramReportingDetailsListener.class.getClassLoader(), new Class[]{BillingProgramReportingDetailsListener.class}, new BillingProxyHandler(2, callback, billingMode));
                    // Every builder step goes through getMethod, so a library without these
                    // members raises NoSuchMethodException here instead of failing to link.
                    Object builder = BillingProgramReportingDetailsParams.class.getMethod("newBuilder", null).invoke(null, null);
                    Class[] programTypes = {Integer.TYPE};
                    BillingProgramReportingDetailsParams.Builder.class.getMethod("setBillingProgram", programTypes).invoke(builder, Integer.valueOf(program));
                    // The developer billing type is optional. When num is null, this setter is
                    // never looked up, so a library that lacks only this setter still works.
                    if (num != null) {
                        try {
                            Method method = BillingProgramReportingDetailsParams.Builder.class.getMethod("setDeveloperBillingType", Integer.TYPE);
                            int billingType = num.intValue();
                            Object[] typeArgs = new Object[1];
                            typeArgs[0] = Integer.valueOf(billingType);
                            method.invoke(builder, typeArgs);
                        } catch (NoSuchMethodException missingSetter) {
                            BillingLog.error("setDeveloperBillingType not found. Requires Billing Library 9.1.0+", "OpenIapModule", missingSetter);
                            throw new MissingPurchaseException(null);
                        }
                    }
                    Object params = BillingProgramReportingDetailsParams.Builder.class.getMethod("build", null).invoke(builder, null);
                    Object[] callArgs = new Object[2];
                    callArgs[0] = params;
                    callArgs[1] = listener;
                    Class<?> clientClass = billingClient.getClass();
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[0] = BillingProgramReportingDetailsParams.class;
                    parameterTypes[1] = BillingProgramReportingDetailsListener.class;
                    // The lookup uses the declared parameter types rather than the runtime classes
                    // of params and the proxy, so it matches the client's interface signature.
                    clientClass.getMethod("createBillingProgramReportingDetailsAsync", parameterTypes).invoke(billingClient, callArgs);
                    return Unit.INSTANCE;
                } catch (NoSuchMethodException missingMethod) {
                    BillingLog.error("createBillingProgramReportingDetailsAsync not found. Requires Billing Library 8.2.0+ (8.2.1+ for External Offer)", "OpenIapModule", missingMethod);
                    throw new MissingPurchaseException("Billing program reporting details require Play Billing 8.2.0+ (8.2.1+ for External Offer)");
                } catch (ClassNotFoundException missingClass) {
                    BillingLog.error("BillingProgramReportingDetailsParams not found. Requires Billing Library 8.2.0+ (8.2.1+ for External Offer)", "OpenIapModule", missingClass);
                    throw new MissingPurchaseException("Billing program reporting details require Play Billing 8.2.0+ (8.2.1+ for External Offer)");
                } catch (BillingFlowFailure failure) {
                    throw failure;
                } catch (Exception error) {
                    AtomicBoolean atomicBoolean = BillingLog.enabled;
                    BillingLog.error("Failed to create billing program reporting details: " + error.getMessage(), "OpenIapModule", error);
                    throw new PurchaseErrorException(error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName());
                }
            default:
                BillingClientHolder billingClientHolder = (BillingClientHolder) this.firstArg;
                GetBillingChoiceInfoParamsAndroid choiceParams = (GetBillingChoiceInfoParamsAndroid) this.secondArg;
                BillingClient choiceClient = (BillingClient) this.thirdArg;
                ResultCallback choiceCallback = (ResultCallback) obj;
                int choiceProgram = this.billingProgram;
                try {
                    // Never taken; keeps the ClassNotFoundException handler below valid.
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    Object choiceBuilder = GetBillingChoiceInfoParams.class.getMethod("newBuilder", null).invoke(null, null);
                    Class[] choiceProgramTypes = {Integer.TYPE};
                    GetBillingChoiceInfoParams.Builder.class.getMethod("setBillingProgram", choiceProgramTypes).invoke(choiceBuilder, Integer.valueOf(choiceProgram));
                    Class[] layoutTypes = {String.class};
                    Method layoutSetter = GetBillingChoiceInfoParams.Builder.class.getMethod("setPlayBillingChoiceImageLayout", layoutTypes);
                    PlayBillingChoiceImageLayout imageLayout = choiceParams.imageLayout;
                    // The holder's helper turns the layout enum into the string the builder's
                    // setter expects.
                    String layoutValue = BillingClientHolder.layoutValue(billingClientHolder, imageLayout);
                    Object[] layoutArgs = new Object[1];
                    layoutArgs[0] = layoutValue;
                    layoutSetter.invoke(choiceBuilder, layoutArgs);
                    String userLocale = choiceParams.userLocale;
                    // A blank locale is treated like null and the setter is skipped. Otherwise the
                    // tag is parsed, so "en-US" becomes a Locale with language en and country US.
                    if (userLocale != null) {
                        if (StringsKt.isBlank(userLocale)) {
                            userLocale = null;
                        }
                        if (userLocale != null) {
                            Class[] localeTypes = {Locale.class};
                            GetBillingChoiceInfoParams.Builder.class.getMethod("setUserLocale", localeTypes).invoke(choiceBuilder, Locale.forLanguageTag(userLocale));
                        }
                    }
                    Object choiceInfoParams = GetBillingChoiceInfoParams.Builder.class.getMethod("build", null).invoke(choiceBuilder, null);
                    Object[] choiceArgs = new Object[2];
                    choiceArgs[0] = choiceInfoParams;
                    Class[] listenerTypes = {BillingChoiceInfoResponseListener.class};
                    // ChoiceInfoProxyHandler forwards the listener's response to choiceCallback.
                    choiceArgs[1] = Proxy.newProxyInstance(BillingChoiceInfoResponseListener.class.getClassLoader(), listenerTypes, new ChoiceInfoProxyHandler(0, choiceCallback));
                    Class<?> choiceClientClass = choiceClient.getClass();
                    Class[] choiceParameterTypes = new Class[2];
                    choiceParameterTypes[0] = GetBillingChoiceInfoParams.class;
                    choiceParameterTypes[1] = BillingChoiceInfoResponseListener.class;
                    choiceClientClass.getMethod("getBillingChoiceInfoAsync", choiceParameterTypes).invoke(choiceClient, choiceArgs);
                    return Unit.INSTANCE;
                } catch (NoSuchMethodException missingMethod) {
                    BillingLog.error("getBillingChoiceInfoAsync not found. Requires Billing Library 9.1.0+", "OpenIapModule", missingMethod);
                    ResultCallback.fail(choiceCallback, new MissingPurchaseException(null));
                    return Unit.INSTANCE;
                } catch (ClassNotFoundException missingClass) {
                    BillingLog.error("GetBillingChoiceInfoParams not found. Requires Billing Library 9.1.0+", "OpenIapModule", missingClass);
                    ResultCallback.fail(choiceCallback, new MissingPurchaseException(null));
                    return Unit.INSTANCE;
                } catch (Exception error) {
                    AtomicBoolean logEnabled = BillingLog.enabled;
                    BillingLog.error("Failed to get Billing Choice info: " + error.getMessage(), "OpenIapModule", error);
                    ResultCallback.fail(choiceCallback, new PurchaseErrorException(error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName()));
                    return Unit.INSTANCE;
                }
        }
    }
}
