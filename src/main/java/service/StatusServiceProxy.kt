package service

import android.os.IBinder
import app.delegates.RemoteProxy

/** The map's UI settings behind the renderer's binder: each getter a transaction answered with an int (non-zero is true). */
class StatusServiceProxy(remote: IBinder) : RemoteProxy(DESCRIPTOR, remote) {
    companion object {
        const val DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate"
    }
}
