// Stand-in for Coil's image sizes (R8 names): a size (h_2), the source's own size (b_2), a size in pixels, and how an image is scaled into a size (g_2).
package cp

abstract class h_2

object b_2 : h_2()

data class PixelSize(@JvmField val a: Int, @JvmField val b: Int) : h_2()

enum class g_2 { FILL, FIT }
