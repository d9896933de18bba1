package modules;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** Supplies a new empty list (kind 8, the only kind used). */
public final class EmptyListSupplier implements Function0<ArrayList<Object>> {
    public EmptyListSupplier(int kind) {
    }

    @Override
    public ArrayList<Object> invoke() {
        return new ArrayList<>();
    }
}
