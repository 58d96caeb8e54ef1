package com.braintreepayments.api

import app.callbacks.ReplyCallback
import app.mapsplugin.CircleTapReplyHandler

/** Dart's reply to the maps plugin's onCameraMove (an R8-merged class of the maps plugin under this package), checked as every MapsCallbackApi reply is. */
class c3_2(callback: ReplyCallback, channelName: String) : CircleTapReplyHandler(callback, channelName)
