/*
 * Writes log entries through LogMonitorInterface using reflection. One instance of that class is
 * built with its no-argument constructor when this bridge is constructed. Each log call then looks
 * up the target method by name from LogMonitorInterfaceMethods and exact parameter types, makes it
 * accessible, and invokes it on that instance. The argument lists are reshaped per level to fit
 * the target signatures.
 */
package com.solraren.flutter.infrastructure.bridges

import com.solraren.android.api.bridge.logmonitor.LogMonitorInterface

internal class LogMonitorInterfaceBridgeImpl : LogMonitorInterfaceBridge {
  /**
   * Initializers run top to bottom, and getInstance reads interfaceClass. That is why this line
   * must stay above the instance line, or the constructor lookup would run on a null class.
   */
  private val interfaceClass = this.getClass()
  private val instance = this.getInstance()

  internal fun getClass(): Class<*> = LogMonitorInterface::class.java

  /**
   * Requires LogMonitorInterface to declare a no-argument constructor, otherwise construction of
   * this bridge throws.
   */
  internal fun getInstance(): Any = this.interfaceClass.getDeclaredConstructor().newInstance()

  override fun logCritical(
    description: String,
    type: String?,
    arguments: Map<String, Any>?,
  ) {
    val method =
      this.interfaceClass.getDeclaredMethod(
        LogMonitorInterfaceMethods.CRITICAL.value,
        String::class.java,
        String::class.java,
        Map::class.java,
      )
    method.isAccessible = true
    method.invoke(this.instance, description, type, arguments)
  }

  override fun logError(
    description: String,
    error: String,
    type: String?,
    arguments: Map<String, Any>?,
  ) {
    val method =
      this.interfaceClass.getDeclaredMethod(
        LogMonitorInterfaceMethods.ERROR.value,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        Map::class.java,
      )
    method.isAccessible = true
    // The target takes five arguments: an empty string fills the second slot, and error moves to
    // the third position.
    method.invoke(this.instance, description, "", error, type, arguments)
  }

  override fun logWarning(
    description: String,
    type: String?,
    arguments: Map<String, Any>?,
  ) {
    val method =
      this.interfaceClass.getDeclaredMethod(
        LogMonitorInterfaceMethods.WARNING.value,
        String::class.java,
        Map::class.java,
      )
    method.isAccessible = true
    // The warning target takes only a description and a map, so type is not forwarded.
    method.invoke(this.instance, description, arguments)
  }
}
