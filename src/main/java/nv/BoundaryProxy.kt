package nv

import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/** androidx.webkit's boundary reflection helper under its renamed name, for handlers that are present. */
object BoundaryProxy {
    @JvmStatic
    fun <T> castToSuppLibClass(clazz: Class<T>, handler: InvocationHandler?): T =
        checkNotNull(BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler))
}
