package runtime

/** kotlin's Result, under the name camerax/handlers/PigeonMessageHandler imports it by. */
typealias Result<T> = kotlin.Result<T>
