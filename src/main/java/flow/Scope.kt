package flow

/** kotlinx-coroutines' FlowCollector under its renamed name. */
typealias Scope = kotlinx.coroutines.flow.FlowCollector<Any?>
