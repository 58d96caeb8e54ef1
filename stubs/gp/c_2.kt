// Stand-in for Coil's shared utilities (R8 name): reading a loads the class.
package gp

object c_2 {
    @JvmField
    val a: Any = Any()
}
