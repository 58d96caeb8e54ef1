package io.flutter.plugins.firebase.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** firebase_messaging's receiver of a push (com.google.android.c2dm.intent.RECEIVE): the message goes to the messaging service, and the broadcast ends when the service's work does. */
class FlutterFirebaseMessagingReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pending = goAsync()
        FlutterFirebaseMessagingPlugin.dispatcher.sendIntent(intent).addOnCompleteListener { pending?.finish() }
    }
}
