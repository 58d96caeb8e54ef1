/*
 * Tests UserInfoManager in two roles. The first test uses it as a writer that passes each change
 * to the lambda it is built with. It checks that properties merge, and that a new identity keeps
 * the user id but drops the old properties. The second test runs it as a registration step against
 * one shared client, registering the same listener object twice under the same tag.
 */
package app.userinfo

import com.google.android.gms.common.api.internal.i_2
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.TaskCompletionSource
import g7.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import qg.c0_2
import qg.e_2
import qg.w
import qg.w0_2

class UserInfoManagerTest {
    @Test
    fun eachChangeIsWrittenAndANewIdentityReplacesTheProperties() {
        val written = mutableListOf<UserModel>()
        val manager = UserInfoManager { written.add(it) }
        manager.setIdentity("u1", "Ann", "ann@example.com", mapOf("tier" to "gold"))
        manager.addUserProperties(mapOf("plan" to "pro"))
        manager.setUserId("anon-1")
        assertEquals(UserModel("anon-1", "u1", "Ann", "ann@example.com", mapOf("tier" to "gold", "plan" to "pro")), manager.getUserInfo())
        manager.setIdentity("u2", null, null, null)
        assertEquals(UserModel("anon-1", "u2", null, null, emptyMap()), written.last())
        // There are four writes, one for each of the four mutating calls. The getUserInfo call
        // added none.
        assertEquals(4, written.size)
    }

    @Test
    fun aSecondRegistrationOfTheSameListenerReusesTheFirst() {
        val client = w()
        val listener = Any()
        val tasks = List(2) { TaskCompletionSource<Any?>() }
        val holders = List(2) { i_2(listener, "LocationCallback") }
        // Each holder gets its own manager and completion source, but both accept against the same
        // client.
        holders.forEachIndexed { i, holder -> UserInfoManager(e_2(holder), LocationRequest()).accept(client, tasks[i]) }
        assertTrue(tasks.all { it.task.isComplete })
        assertEquals(1, client.C.size)
        val service = client.w() as w0_2
        val (first, second) = service.registrations.map { it as c0_2 }
        // The client keeps one entry for the listener, and the second registration reuses the
        // first registration object. That object now carries the second holder.
        assertSame(first.registration, second.registration)
        assertSame(holders[1], (second.registration.b as e_2).a)
    }
}
