package app.chat.actions

import android.os.Bundle
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.viewmodel.ScanViewModel
import app.call.ContactNumberEvent
import app.chat.dbtasks.DeleteContactLambda
import fd.f_2
import fd.m0_2
import org.greenrobot.eventbus.a_2

/**
 * Sends a scanned contact id to the right page, then posts a contact count event.
 */
class ScanContactJob(
    private val viewModel: ScanViewModel,
    private val contactId: String
) {
    suspend operator fun invoke() {
        // A null result counts as a non-friend and leads to the scan result page.
        val contact = f_2.e(
            m0_2.b,
            DeleteContactLambda(contactId)) as Contact?
        // Known friends open their details, everyone else the scan result page
        if (contact != null && contact.isFriend) {
            val extras = Bundle()
            extras.putString("id", contactId)
            viewModel.navigate(ContactDetailActivity::class.java, extras)
        } else {
            val extras = Bundle()
            extras.putString("id", contactId)
            viewModel.navigate(
                ScanContactSuccessActivity::class.java,
                extras
            )
        }
        // Posted after navigation on both paths.
        a_2.b().f(ContactNumberEvent())
    }
}
