// Emarsys SDK stand-in: the in-app message's WebView client under its R8 name, as the page-finished step reads it (a: its listener).
package kd

interface b_2 {
    val a: app.content.PageFinishedListener
}
