// Stand-in for React Native's modal OnRequestCloseListener (only a type here).
package M6;

public interface e_2 {
}
