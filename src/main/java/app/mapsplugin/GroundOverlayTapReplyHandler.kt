package app.mapsplugin

import app.callbacks.ReplyCallback

/** Dart's reply to onGroundOverlayTap, checked as every MapsCallbackApi reply is. */
class GroundOverlayTapReplyHandler(callback: ReplyCallback, channelName: String) : CircleTapReplyHandler(callback, channelName)
