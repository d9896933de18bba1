/*
 * Marks a state type as derived; it declares no members.
 */
package app.state;

public interface DerivedValueState {}
