package observers

/** What a config item listener (CameraMessageHandler) is made for. */
interface ItemObserver
