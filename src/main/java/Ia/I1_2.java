package Ia;

/** Product item of a fetch result; the code only casts to it. */
public interface I1_2 {
}
