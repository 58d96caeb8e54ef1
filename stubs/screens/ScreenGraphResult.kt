// Emarsys SDK stand-in (renamed): the request worker's completion handler, told when a request fails.
package screens

import listeners.ResponseListener

class ScreenGraphResult(@JvmField val listener: ResponseListener)
