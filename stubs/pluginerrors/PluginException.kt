// Stand-in for a plugin's error (renamed): the code and message a pigeon reply carries.
package pluginerrors

class PluginException(@JvmField val code: String, @JvmField val errorMessage: String?) : Throwable(errorMessage)
