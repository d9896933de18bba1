/*
 * Immutable value holding a billing flow mode, a set of billing programs and a choice screen
 * render mode, with equals, hashCode and toString built from all three fields.
 */
package app.billing2;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class BillingConnectionConfiguration {
    public final BillingFlow clientMode;
    public final Set billingPrograms;
    public final RenderMode choiceScreenType;

    public BillingConnectionConfiguration(BillingFlow clientMode, Set billingPrograms, RenderMode choiceScreenType) {
        this.clientMode = clientMode;
        this.billingPrograms = billingPrograms;
        this.choiceScreenType = choiceScreenType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BillingConnectionConfiguration)) {
            return false;
        }
        BillingConnectionConfiguration configuration = (BillingConnectionConfiguration) other;
        // Mode and render mode are compared by reference with != and ==, while the program set
        // uses equals, so two sets with the same elements still match.
        if (this.clientMode != configuration.clientMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.billingPrograms, configuration.billingPrograms)) {
            return false;
        }
        return this.choiceScreenType == configuration.choiceScreenType;
    }

    @Override
    public final int hashCode() {
        // Fields are mixed in the order mode, programs, render mode, each step multiplied by 31;
        // with hashes 1, 2 and 3 the result is (2 + 1 * 31) * 31 + 3 = 1026. A null field throws
        // NullPointerException here.
        int hashCode = (this.billingPrograms.hashCode() + (this.clientMode.hashCode() * 31)) * 31;
        return this.choiceScreenType.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        // The labels billingClientMode and billingChoiceScreenType differ from the field names, so
        // log output won't match the field names exactly.
        return "BillingConnectionConfiguration(billingClientMode=" + this.clientMode + ", billingPrograms=" + this.billingPrograms + ", billingChoiceScreenType=" + this.choiceScreenType + ")";
    }
}
