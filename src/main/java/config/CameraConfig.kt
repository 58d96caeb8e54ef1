package config

import configitems.ConfigItem

/** Hands each config item to its listeners. */
interface CameraConfig {
    interface ItemListener {
        fun onItem(item: ConfigItem)
    }
}
