package app.state;

/** A readable and writable state value. */
public interface ObservableValue {
    Object getValue();

    void setValue(Object value);
}
