// Stand-in for a shrinker-made string-building helper class (only the members this app calls).
package com.horcrux.svg;

public final class F0_2 {
    private F0_2() {}

    public static String c(int value, String prefix) {
        return prefix + value;
    }

    public static String h(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
