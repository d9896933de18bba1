// Stand-in for an unknown library's holder of a result callback (only the members this app calls).
package Ja;

import kotlin.jvm.functions.Function1;

public class d_2 {
    public Function1 c;

    public d_2(Function1 callback) {
        this.c = callback;
    }
}
