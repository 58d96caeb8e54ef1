package pigeon

import io.flutter.plugins.webviewflutter.o_2

/** The webview plugin's PermissionRequest API implementation: core/impl/t_2 kind 4 denies the request. */
open class PermissionRequestHandler : o_2()
