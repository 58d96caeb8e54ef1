// Stand-in for Firebase Performance's application process state.
package gm;

public enum a_2 {
    FOREGROUND,
    BACKGROUND
}
