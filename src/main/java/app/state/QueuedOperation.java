/*
 * Empty base class that PutOperation and RemoveOperation extend, with no members.
 */
package app.state;

public abstract class QueuedOperation {}
