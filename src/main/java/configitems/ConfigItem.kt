package configitems

/** One config item a CameraConfig hands out. */
open class ConfigItem
