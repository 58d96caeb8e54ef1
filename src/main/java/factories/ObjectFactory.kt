package factories

/** gson's object constructor under the name a merged class implements. */
typealias ObjectFactory = com.google.gson.internal.ObjectConstructor<Any>
