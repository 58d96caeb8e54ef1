// Stand-in for an unidentified library's processor, which a merged runnable hands one item.
package core

fun interface Processor {
    fun process(item: model.Item)
}
