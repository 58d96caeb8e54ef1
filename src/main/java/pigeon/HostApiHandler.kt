package pigeon

/** The host API of core/impl/b_2 kind 5: answers a Request. */
interface HostApiHandler : Messages.HostApi {
    fun handle(request: Messages.Request?): Any?
}
