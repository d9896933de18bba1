// Stand-in for a holder of a releasable reference (only the members this app calls).
package holder

import app.state.Releasable

class ReferenceHolder(@JvmField var reference: Releasable?)
