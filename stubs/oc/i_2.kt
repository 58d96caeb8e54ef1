// Emarsys SDK stand-in: Mobile Engage's contact calls (set a contact by field id and value, clear it).
package oc

import ja.CompletionListener

interface i_2 {
    fun a(contactFieldId: Int, contactFieldValue: String, completionListener: CompletionListener?)

    fun b(completionListener: CompletionListener?)
}
