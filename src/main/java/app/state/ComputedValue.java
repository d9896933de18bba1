package app.state;

import app.runtime.LambdaBase;

import kotlin.jvm.functions.Function1;

/**
 * A value source whose value is computed from a {@link StateValueMap}.
 * Equality and hashing are based on the compute function.
 */
public final class ComputedValue implements ValueSource {

    /**
     * The function that computes the value based on the state map.
     */
    public final LambdaBase function;

    /**
     * Creates a new computed value with the given compute function.
     *
     * @param function The function that computes the value
     */
    public ComputedValue(Function1 function) {

        // The cast requires a LambdaBase subclass; any other Function1 fails here with
        // ClassCastException.
        this.function = (LambdaBase) function;
    }

    /**
     * Computes the value based on the given value map.
     *
     * @param map The state value map to use for computation
     * @return The computed value
     */
    @Override
    public final Object compute(StateValueMap map) {
        // The map is passed through unchanged, and whatever the function returns, null included,
        // is the result.
        return ((Function1) this.function).invoke(map);
    }

    /**
     * Two ComputedValue objects are considered equal if they have equal compute functions.
     *
     * @param obj The object to compare with
     * @return Whether the objects are equal
     */
    @Override
    public final boolean equals(Object obj) {
        // Identity matches first; otherwise only another ComputedValue with an equal function is
        // equal.
        if (this != obj) {

            if (obj instanceof ComputedValue) {
                ComputedValue that = (ComputedValue) obj;

                if (this.function.equals(that.function)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    /**
     * Returns the hash code of the compute function, consistent with equals.
     *
     * @return The hash code of the compute function
     */
    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    /**
     * Returns a string representation of this object.
     *
     * @return A string representation of the computed value holder
     */
    @Override
    public final String toString() {

        // The label reads "ComputedValueHolder", not the class name.
        return "ComputedValueHolder(compute=" + this.function + ")";
    }
}
