// Stand-in for Firebase Installations' delete step (its work is a server's): the installation's id is dropped.
package appdata

import com.google.firebase.installations.FirebaseInstallations
import java.util.concurrent.Callable

class StoreTask(private val installations: FirebaseInstallations) : Callable<Void?> {
    override fun call(): Void? {
        installations.id = null
        return null
    }
}
