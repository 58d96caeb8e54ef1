/*
 * Forwards XpfInterfaceBridge calls to static methods of XpfInterface, found by reflection under
 * each channel's name. Each caller names the exact parameter types, because the lookup matches the
 * declared signature, not the runtime classes of the arguments.
 */
package com.solraren.flutter.infrastructure.bridges

import android.webkit.WebView
import com.solraren.android.api.bridge.xpf.ExternalBridgeInterface
import com.solraren.android.api.bridge.xpf.XpfInterface
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.heap.HeapInterface

/**
 * Calls the SDK's XpfInterface by reflection, looking each method up by its XpfInterfaceChannel
 * name, as FlutterInterfaceBridgeImpl does for FlutterInterface.
 */
internal class XpfInterfaceBridgeImpl : XpfInterfaceBridge {
  /**
   * types and args must match in count and order, and the target must be static because invoke
   * receives a null instance.
   */
  private fun call(channel: XpfInterfaceChannel, types: Array<Class<*>>, vararg args: Any?) {
    val method = XpfInterface::class.java.getDeclaredMethod(channel.value, *types)
    method.isAccessible = true
    method.invoke(null, *args)
  }

  override fun registerExternalBridge(externalBridge: ExternalBridgeInterface) =
    call(XpfInterfaceChannel.REGISTER_EXTERNAL_BRIDGE, arrayOf(ExternalBridgeInterface::class.java), externalBridge)

  override fun unregisterExternalBridge(externalBridge: ExternalBridgeInterface) =
    call(XpfInterfaceChannel.UNREGISTER_EXTERNAL_BRIDGE, arrayOf(ExternalBridgeInterface::class.java), externalBridge)

  /**
   * The id is declared as a primitive long, so the lookup needs Long::class.javaPrimitiveType; the
   * boxed Long class would not match, and invoke unboxes viewId itself.
   */
  override fun registerWebView(webView: WebView, viewId: Long) =
    call(XpfInterfaceChannel.REGISTER_WEBVIEW, arrayOf(WebView::class.java, Long::class.javaPrimitiveType!!), webView, viewId)

  override fun unregisterWebView(webView: WebView) =
    call(XpfInterfaceChannel.UNREGISTER_WEBVIEW, arrayOf(WebView::class.java), webView)

  /**
   * List::class.java is the erased List type, so it matches the declared parameter whatever its
   * element type.
   */
  override fun trackScreenView(
    screenName: String,
    dynamicVars: List<CustomVar>,
    heapSourceInfo: HeapInterface.HeapSourceInfo,
  ) = call(
    XpfInterfaceChannel.TRACK_SCREEN_VIEW,
    arrayOf(String::class.java, List::class.java, HeapInterface.HeapSourceInfo::class.java),
    screenName, dynamicVars, heapSourceInfo,
  )
}
