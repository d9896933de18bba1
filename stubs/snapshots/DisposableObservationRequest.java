// Stand-in for the Compose runtime's disposable observation request (type only).
package snapshots;

public class DisposableObservationRequest extends ObservationRequest {}
