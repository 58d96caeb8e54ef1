// Stand-ins for Google Maps' bitmap descriptor and remote-call failure (renamed).
package app.maps.model

import android.os.RemoteException

class MapBitmapDescriptor(@JvmField val remoteObject: Any)

class RemoteCallFailedException(cause: RemoteException) : RuntimeException(cause)
