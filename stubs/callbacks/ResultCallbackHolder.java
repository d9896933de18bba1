// Stand-in for an unknown library's holder of a result callback (only the members this app calls).
package callbacks;

import kotlin.jvm.functions.Function1;

public class ResultCallbackHolder {
    public Function1 callback;

    public ResultCallbackHolder(Function1 callback) {
        this.callback = callback;
    }
}
