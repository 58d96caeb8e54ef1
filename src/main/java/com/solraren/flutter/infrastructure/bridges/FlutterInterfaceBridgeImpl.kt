/*
 * Forwards crash reports, events, replay data and external-view registration to static methods of
 * FlutterInterface through reflection. Each call looks up the target by a name from
 * FlutterInterfaceChannel and exact parameter types, makes it accessible, and invokes it with a
 * null receiver. Nothing is cached, so the lookup repeats on every call. Scroll events are
 * dropped.
 */
package com.solraren.flutter.infrastructure.bridges

import android.view.View
import com.solraren.android.api.bridge.flutter.ExternalViewGraphListener
import com.solraren.android.api.bridge.flutter.FlutterInterface

internal class FlutterInterfaceBridgeImpl : FlutterInterfaceBridge {
  override fun sendCrashReports(reports: List<ByteArray>) {
    val methodName = FlutterInterfaceChannel.SEND_CRASH_REPORTS.value
    val argClass = List::class.java
    val interfaceClass = FlutterInterface::class.java
    // getDeclaredMethod matches exact parameter types. List::class.java is the raw java.util.List,
    // so the element type plays no part in the match. It throws NoSuchMethodException if no such
    // method is declared.
    val method = interfaceClass.getDeclaredMethod(methodName, argClass)
    // The declared method may be non-public, so it is made accessible before invoke.
    method.isAccessible = true
    // A null receiver works only for static methods. Exceptions thrown by the target come back
    // wrapped in InvocationTargetException.
    method.invoke(null, reports)
  }

  override fun sendEvent(json: String) {
    val methodName = FlutterInterfaceChannel.SEND_EVENT.value
    val argClass = String::class.java
    val interfaceClass = FlutterInterface::class.java
    val method = interfaceClass.getDeclaredMethod(methodName, argClass)
    method.isAccessible = true
    method.invoke(null, json)
  }

  override fun sendScrollEvent(
    offsetX: Int,
    offsetY: Int,
  ) {
    // No-op
  }

  override fun sendNorlaVoProtoDataList(protoDataList: List<ByteArray>) {
    val methodName = FlutterInterfaceChannel.SEND_SESSION_REPLAY_PROTO_DATA_LIST.value
    val argClass = List::class.java
    val interfaceClass = FlutterInterface::class.java
    val method = interfaceClass.getDeclaredMethod(methodName, argClass)
    method.isAccessible = true
    method.invoke(null, protoDataList)
  }

  override fun registerExternalView(
    view: View,
    listener: ExternalViewGraphListener,
  ) {
    val methodName = FlutterInterfaceChannel.EXTERNAL_VIEW_REGISTERER.value
    val argClasses: Array<Class<*>> = arrayOf(View::class.java, ExternalViewGraphListener::class.java)
    val interfaceClass = FlutterInterface::class.java
    // The array is spread into the vararg of parameter types, so this matches a two-parameter
    // method taking a View and an ExternalViewGraphListener.
    val method = interfaceClass.getDeclaredMethod(methodName, *argClasses)
    method.isAccessible = true
    method.invoke(null, view, listener)
  }

  override fun unRegisterExternalView(view: View) {
    val methodName = FlutterInterfaceChannel.EXTERNAL_VIEW_UNREGISTERER.value
    val argClasses: Array<Class<*>> = arrayOf(View::class.java)
    val interfaceClass = FlutterInterface::class.java
    val method = interfaceClass.getDeclaredMethod(methodName, *argClasses)
    method.isAccessible = true
    method.invoke(null, view)
  }
}
