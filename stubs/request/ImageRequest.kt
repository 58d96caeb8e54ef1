// Stand-in for Coil's image request (renamed): what to load.
package request

class ImageRequest(@JvmField val data: Any?)
