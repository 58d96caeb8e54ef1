/*
 * Keeps a Context and looks up the system ConnectivityManager only when connectivityManager is
 * first read, then caches it. The default lazy is synchronized, so concurrent first reads resolve
 * it once.
 */
package app.upload2

import android.content.Context
import android.net.ConnectivityManager

// ═══════════════════════════════════════════════════════════════
// ConnectivityProvider
// 作用：懒加载获取 ConnectivityManager
// ═══════════════════════════════════════════════════════════════
//
//
// 设计：对 ConnectivityManager 的简单封装，保留一份上下文引用。
//
class ConnectivityProvider(val context: Context) {

    val connectivityManager: ConnectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
