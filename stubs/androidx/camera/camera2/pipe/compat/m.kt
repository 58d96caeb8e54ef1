// Stand-in for camera2-pipe's compat layer of a camera (R8 name): keeps the value bound to it.
package androidx.camera.camera2.pipe.compat

class m {
    @JvmField var bound: Any? = null
}
