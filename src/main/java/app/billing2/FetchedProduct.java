package app.billing2;

/** Product item of a fetch result; the code only casts to it. */
public interface FetchedProduct {
}
