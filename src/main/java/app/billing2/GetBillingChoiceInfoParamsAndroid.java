/*
 * Immutable parameters for a Billing Choice info request: a program, an image layout and an
 * optional locale. equals, hashCode and toString follow data-class rules. Two instances with the
 * same three values are therefore interchangeable as map or set keys.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class GetBillingChoiceInfoParamsAndroid {
    public final BillingMode billingProgram;
    public final PlayBillingChoiceImageLayout imageLayout;
    /**
     * Null stands for no locale, and equals, hashCode and toString all accept it.
     */
    public final String userLocale;

    public GetBillingChoiceInfoParamsAndroid(BillingMode billingProgram, PlayBillingChoiceImageLayout imageLayout, String userLocale) {
        // billingProgram and imageLayout go through Intrinsics.checkNotNullParameter. userLocale may be null.
        Intrinsics.checkNotNullParameter(billingProgram, "billingProgram");
        Intrinsics.checkNotNullParameter(imageLayout, "playBillingChoiceImageLayout");
        this.billingProgram = billingProgram;
        this.imageLayout = imageLayout;
        this.userLocale = userLocale;
    }

    /**
     * The method is final, so no subclass can make this equality asymmetric.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetBillingChoiceInfoParamsAndroid)) {
            return false;
        }
        GetBillingChoiceInfoParamsAndroid params = (GetBillingChoiceInfoParamsAndroid) other;
        // billingProgram and imageLayout are compared by reference.
        if (this.billingProgram != params.billingProgram) {
            return false;
        }
        if (this.imageLayout != params.imageLayout) {
            return false;
        }
        // Intrinsics.areEqual treats two null locales as equal and treats null against any string
        // as unequal.
        return Intrinsics.areEqual(this.userLocale, params.userLocale);
    }

    @Override
    public final int hashCode() {
        // Equals 31*(31*h(billingProgram)+h(imageLayout)) + h(userLocale), with a null locale
        // counting as 0.
        int hashCode = (this.imageLayout.hashCode() + (this.billingProgram.hashCode() * 31)) * 31;
        String locale = this.userLocale;
        return hashCode + (locale == null ? 0 : locale.hashCode());
    }

    @Override
    public final String toString() {
        // Logs show this label.
        StringBuilder sb = new StringBuilder("GetBillingChoiceInfoParamsAndroid(billingProgram=");
        sb.append(this.billingProgram);
        sb.append(", playBillingChoiceImageLayout=");
        sb.append(this.imageLayout);
        sb.append(", userLocale=");
        // A null locale is printed as userLocale=null.
        return sb.append(this.userLocale).append(")").toString();
    }
}
