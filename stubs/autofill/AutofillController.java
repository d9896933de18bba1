// Stand-in for Compose UI's autofill manager of an owner view (only the members this app calls).
package autofill;

import app.state.IdSet;
import autofillplatform.PlatformAutofill;
import platform.ComposeHostView;

public class AutofillController {
    public final ComposeHostView view;
    public final PlatformAutofill platformManager;
    public final IdSet visibleIds = new IdSet();

    public AutofillController(ComposeHostView view, PlatformAutofill platformManager) {
        this.view = view;
        this.platformManager = platformManager;
    }
}
