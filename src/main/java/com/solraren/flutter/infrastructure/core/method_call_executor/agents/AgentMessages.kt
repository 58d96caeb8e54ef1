package com.solraren.flutter.infrastructure.core.method_call_executor.agents

/**
 * Builds the agents' messages around a method name. The same helper sits in the merged
 * app.util.ResourceUtils.
 */
object AgentMessages {
    /** Appends the method's name and replaceWith to the builder and returns all of its text. */
    fun appendMethodName(componentMethod: AgentMethod, stringBuilder: StringBuilder, replaceWith: String): String {
        stringBuilder.append(componentMethod.method)
        stringBuilder.append(replaceWith)
        return stringBuilder.toString()
    }
}
