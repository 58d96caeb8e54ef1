// Emarsys SDK stand-in: Predict's contact calls (set a contact by field id and value, clear it).
package xd

interface h_2 {
    fun g(contactFieldId: Int, contactFieldValue: String)

    fun f()
}
