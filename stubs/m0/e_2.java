// Stand-in for CameraX's backported-fix status (R8 name); BackportedFixQuirk treats ordinals 0 and 3 as "issue present".
package m0;

public enum e_2 {
    NotFixed, Fixed, NotApplicable, Unknown
}
