/*
 * Provides two shared single-argument functions selected by kind. Kind 0 accepts a list, ignores
 * it and returns Unit, while any other kind casts its argument to TextCommand and then throws.
 */
package app.state.misc;

import app.runtime.LambdaBase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SimpleFunction extends LambdaBase implements Function1 {

    /**
     * Both shared instances pass arity 1 to LambdaBase, matching Function1.
     */
    public static final SimpleFunction emptyListMapper = new SimpleFunction(1, 0);

    public static final SimpleFunction throwingAction = new SimpleFunction(1, 1);
    public final int kind;

    public SimpleFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    List list = (List) obj;

                    return Unit.INSTANCE;
                }
            default:
                {
                    TextCommand command = (TextCommand) obj;

                    throw null;
                }
        }
    }
}
