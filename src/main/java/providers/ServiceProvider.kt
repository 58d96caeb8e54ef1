package providers

/** Firebase's user-agent publisher, under the name the merged component factory asks for it. */
typealias ServiceProvider = com.google.firebase.platforminfo.UserAgentPublisher
