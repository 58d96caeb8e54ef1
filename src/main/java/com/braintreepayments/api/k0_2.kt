package com.braintreepayments.api

import app.callbacks.ReplyCallback
import app.mapsplugin.CircleTapReplyHandler

/** Dart's reply to MapsCallbackApi.onLongPress (the maps plugin's reply handler under its R8 name). */
class k0_2(callback: ReplyCallback, channelName: String) : CircleTapReplyHandler(callback, channelName)
