// Emarsys SDK stand-in: Mobile Engage keeps the contact it is given; the logging variant (mobile engage off) keeps nothing.
package oc

import ja.CompletionListener

class MobileEngageInternal(private val state: jc.b_2, private val logging: Boolean) : i_2 {
    override fun a(contactFieldId: Int, contactFieldValue: String, completionListener: CompletionListener?) {
        if (!logging) {
            state.contactFieldId = contactFieldId
            state.contactFieldValue = contactFieldValue
        }
        completionListener?.onCompleted(null)
    }

    override fun b(completionListener: CompletionListener?) {
        if (!logging) {
            state.contactFieldId = null
            state.contactFieldValue = null
        }
        completionListener?.onCompleted(null)
    }
}
