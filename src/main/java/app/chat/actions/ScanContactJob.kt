/*
 * Handles a scanned contact id. It looks up the stored contact by address on the IO dispatcher,
 * then opens ContactDetailActivity for a friend or ScanContactSuccessActivity otherwise, putting
 * the id under "id" in both cases. A ContactNumberEvent is posted on the default EventBus
 * afterwards. The top-level function of the same name wraps an invocation in a suspend
 * CoroutineScope lambda so it can be given to a launcher.
 */
package app.chat.actions

import android.os.Bundle
import com.galverex.chat.ui.activity.contact.ContactDetailActivity
import com.galverex.chat.ui.activity.contact.ScanContactSuccessActivity
import com.galverex.chat.viewmodel.ScanViewModel
import app.call.ContactNumberEvent
import app.chat.dbtasks.ContactByAddress
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScanContactJob(
    private val viewModel: ScanViewModel,
    private val contactId: String
) {
    suspend operator fun invoke() {
        // When no contact is stored for this address the lookup yields null, and that case takes
        // the scan-result branch.
        val contact = withContext(
            Dispatchers.IO,
            ContactByAddress(contactId))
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
        // The event is posted on both branches, after navigation has been requested.
        EventBus.getDefault().post(ContactNumberEvent())
    }
}

/**
 * The launchable form: callers hand ScanContactJob(viewModel, contactId, null) to a coroutine launcher as the body.
 */
fun ScanContactJob(viewModel: ScanViewModel, contactId: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ScanContactJob(viewModel, contactId)() }
