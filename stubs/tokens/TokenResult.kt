// Stand-in for Firebase Cloud Messaging's token fetch result (renamed; the token is a server's): the registration token.
package tokens

class TokenResult(@JvmField val token: String?)
