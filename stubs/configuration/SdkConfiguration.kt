// Stand-in for the Emarsys SDK's configuration (renamed): the project, the client's host id and authorization, the device.
package configuration

import device.DeviceInfo

class SdkConfiguration(
    @JvmField val project: String?,
    @JvmField val host: String?,
    @JvmField val authorization: String?,
    @JvmField val deviceInfo: DeviceInfo
)
