package app.state;

/** A slot value that stands for another value. */
public interface ValueWrapper {
    Object unwrap();
}
