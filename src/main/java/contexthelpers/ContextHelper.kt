package contexthelpers

/** The main executor and permission check under the name core/impl/PigeonDispatcher imports them by. */
typealias ContextHelper = contexts.ContextHelper
