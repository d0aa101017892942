/*
 * Keeps the local contact, group and user-account tables in step with data fetched through
 * ChatService and the bridge tasks. Each function loads remote data, looks up the matching local
 * row by address or group id, and then either inserts a new row or copies remote fields onto the
 * stored one and writes it back. syncGroups calls collectContactPayload to build a group image,
 * and that call may insert missing member contacts before the group row is saved. importAccount
 * parses account bytes, sets the result on the application instance, and then inserts or updates
 * the stored account. No state is shared beyond the database and the application instance.
 */
package app.chat.send

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.appctx.AppContextHolder
import app.chat.bridge.ChatService
import app.chat.bridge.FetchGroupMetaTask
import app.chat.bridge.LoadFriendsTask
import app.chat.bridge.SyncFriendsWithDetails
import app.chat.bridge.SyncGroupIds
import app.chat.bridge.SyncGroupsWithDetails
import app.chat.dbtasks.ContactDaoHolder
import app.chat.dbtasks.ContactsUpdate
import app.chat.dbtasks.ContactByAddress
import app.chat.dbtasks.FindGroup
import app.chat.dbtasks.DeleteContactsLambda
import app.chat.dbtasks.UpdateGroups
import app.chat.dbtasks.InsertUserAccount
import app.chat.dbtasks.QueryUserAccount
import app.chat.dbtasks.InsertContactLambda
import app.chat.dbtasks.InsertGroup
import app.chat.dbtasks.UpdateUserAccount
import json.JsonUtil
import com.galverex.chat.GalverexApp
import com.galverex.chat.R
import com.galverex.chat.model.bean.Contact
import com.galverex.chat.model.bean.GroupInfo
import com.galverex.chat.model.bean.SyncContact
import com.galverex.chat.model.bean.SyncGroup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

/**
 * Database and bridge tasks run inside Dispatchers.IO blocks, while the ChatService calls run on
 * the caller's dispatcher.
 */
object ContactSync {

// Builds a group image from the avatars of up to nine members; members
// without a local contact are fetched and stored first.
suspend fun collectContactPayload(
    members: List<String>,
    flag: Boolean
): ByteArray {
    // Images are added in member order, and members with no contact or a null avatar add nothing,
    // so the list can hold fewer than nine entries.
    val avatars = mutableListOf<ByteArray>()
    // With 12 members only the first nine are read; syncGroups puts the owner at index 0, so the
    // owner is always among them.
    members.take(9).forEach { addr ->
        var contact = withContext(Dispatchers.IO) {
            ContactByAddress(addr)()
        }
        if (contact == null) {
            // The address is checked and the result is narrowed to a Byte, which getAccountDetail
            // takes together with the address.
            val id = ChatService.validateSearchId(addr).toByte()
            ChatService.getAccountDetail(addr, id)?.let { account ->
                val name = if (!TextUtils.isEmpty(account.name)) account.name else account.addr
                // The fetched contact replaces the null local result so the avatar step below can
                // use it, and flag goes into the last constructor position.
                contact = Contact(
                    account.avatar,
                    name,
                    "",
                    "",
                    account.addr,
                    "",
                    false,
                    account.balance,
                    flag
                )
                withContext(Dispatchers.IO) {
                    // Storing the fetched contact means later calls for the same address find it
                    // locally instead of fetching it again.
                    InsertContactLambda(contact!!)()
                }
            }
        }
        contact?.let {
            // A null avatar is skipped, and an empty one is replaced by the default image.
            if (it.avatar != null) {
                if (it.avatar!!.isEmpty()) {
                    // Empty avatar: use the bundled default image instead
                    val bitmap = BitmapFactory.decodeResource(
                        AppContextHolder.getApplication().resources,
                        R.mipmap.ic_utils_11
                    )
                    val bos = ByteArrayOutputStream()
                    // PNG is lossless, so Bitmap.compress ignores the quality value here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos)
                    avatars.add(bos.toByteArray())
                } else {
                    avatars.add(it.avatar!!)
                }
            }
        }
    }
    // The image list is serialized to JSON, and the UTF-8 bytes of that JSON go to getGroupImage,
    // whose bytes are returned as-is.
    val data = JsonUtil.toJson(avatars).toByteArray()
    return ChatService.getGroupImage(data)
}

suspend fun syncContacts() {
    val result = ArrayList<SyncContact?>()
    val syncContacts = withContext(Dispatchers.IO) {
        SyncFriendsWithDetails(result)()
    }
    // Null entries in the returned list are skipped.
    syncContacts.forEach { syncContact ->
        syncContact?.let { item ->
            val addr = item.account.addr
            val id = ChatService.validateSearchId(addr).toByte()
            // A null account leaves the new contact without an avatar; the two branches below
            // differ only in that field.
            val account = ChatService.getAccountDetail(addr, id)
            var contact: Contact? = null
            val name = if (TextUtils.isEmpty(item.account.name)) item.account.addr else item.account.name!!
            val alias = item.demo.alias ?: ""
            val remark = item.demo.remark ?: ""
            // A missing balance is stored as 0.
            val balance = item.account.balance ?: 0L
            if (account == null) {
                contact = Contact(
                    null,
                    name,
                    alias,
                    remark,
                    item.account.addr,
                    "",
                    false,
                    balance,
                    false
                )
            } else {
                contact = Contact(
                    account.avatar,
                    name,
                    alias,
                    remark,
                    item.account.addr,
                    "",
                    false,
                    balance,
                    false
                )
            }
            var acontact = withContext(Dispatchers.IO) {
                ContactByAddress(item.account.addr)()
            }
            if (acontact == null) {
                contact?.let {
                    withContext(Dispatchers.IO) {
                        InsertContactLambda(it)()
                    }
                }
            } else {
                // Only balance, remark, alias and avatar are merged, so the stored name stays as
                // it was.
                acontact!!.balance = contact!!.balance
                acontact!!.remark = contact!!.remark
                acontact!!.alias = contact!!.alias
                // A null or empty remote avatar leaves the stored avatar in place.
                if (contact!!.avatar != null && !contact!!.avatar!!.isEmpty()) {
                    acontact!!.avatar = contact!!.avatar
                }
                withContext(Dispatchers.IO) {
                    ContactsUpdate(arrayOf<Contact?>(acontact))()
                }
            }
        }
    }
}

// Removes local contacts missing from the remote friend list, then
// creates or updates the remote entries locally.
suspend fun syncDemoContacts() {
    val demoAll = withContext(Dispatchers.IO) {
        LoadFriendsTask()()
    }
    val contactAll = withContext(Dispatchers.IO) { ContactDaoHolder.contactDao.getContacts() }

    // Deletion happens only when the friend map loaded, so a null map deletes nothing, and each
    // stale contact is deleted in its own call.
    if (contactAll != null) {
        contactAll.forEach { contact ->
            if (demoAll != null && !demoAll.keys.contains(contact.addr)) {
                withContext(Dispatchers.IO) {
                    DeleteContactsLambda(arrayOf<Contact?>(contact))()
                }
            }
        }
    }

    if (demoAll == null) return

    demoAll.forEach { (key, demo) ->
        val alias = if (demo.alias != null) demo.alias else ""
        val remark = if (demo.remark != null) demo.remark else ""
        val contact = withContext(Dispatchers.IO) {
            ContactByAddress(key)()
        }
        if (contact == null) {
            // The key is passed in both the name and the address position, and the empty avatar
            // makes collectContactPayload use the default image for this contact.
            val newContact = Contact(ByteArray(0), key, alias, remark, key)
            withContext(Dispatchers.IO) {
                InsertContactLambda(newContact)()
            }
        } else {
            // Existing rows get only alias and remark, so their name, avatar and balance are kept.
            contact.alias = alias
            contact.remark = remark
            withContext(Dispatchers.IO) {
                ContactsUpdate(arrayOf<Contact?>(contact))()
            }
        }
    }
}

suspend fun syncGroups() {
    val syncGroups = withContext(Dispatchers.IO) {
        SyncGroupsWithDetails(ArrayList<SyncGroup>())()
    }
    syncGroups.forEach { group ->
        val flag = false
        // Owner first, followed by the members
        val accounts = group.members.keys.toMutableList()
        // A group with 10 members gives 11 accounts, so the image uses the owner plus the first
        // eight member keys.
        accounts.add(0, group.owner)

        var avatar = byteArrayOf()
        // Any other failure leaves the avatar empty and the sync continues; CancellationException
        // is rethrown so that cancelling the coroutine still stops it.
        try {
            avatar = collectContactPayload(accounts, flag)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val agc = withContext(Dispatchers.IO) {
            FindGroup(group.gid)()
        }
        if (agc == null) {
            // A new group is stored even when its avatar is empty, with 0 as the first constructor
            // argument.
            val groupInfo = GroupInfo(
                0,
                gid = group.gid,
                name = group.name,
                owner = group.owner,
                members = group.members,
                nonce = group.nonce,
                avatar = avatar
            )
            withContext(Dispatchers.IO) {
                InsertGroup(groupInfo)()
            }
        } else {
            agc.name = group.name
            agc.owner = group.owner
            agc.members = group.members
            agc.nonce = group.nonce
            // The stored avatar is replaced only by a non-empty one, so a failure keeps the stored
            // image.
            if (avatar.isNotEmpty()) {
                agc.avatar = avatar
            }
            withContext(Dispatchers.IO) {
                UpdateGroups(arrayOf<GroupInfo?>(agc))()
            }
        }
    }
}

suspend fun syncGroupIds() {
    val groups = withContext(Dispatchers.IO) {
        SyncGroupIds()()
    } ?: return

    // A null task result or a null group map ends the call without changes.
    val gids = groups.groups ?: return
    // Only the map keys are used, only groups missing locally are fetched, and existing or extra
    // local groups are left alone.
    gids.forEach { (gid, _) ->
        val group = withContext(Dispatchers.IO) {
            FindGroup(gid)()
        }
        if (group == null) {
            val remote = withContext(Dispatchers.IO) {
                FetchGroupMetaTask(gid)()
            }
            if (remote != null) {
                // The row is inserted without an avatar argument.
                val groupInfo = GroupInfo(
                    0,
                    gid = remote.gid,
                    name = remote.name,
                    owner = remote.owner,
                    members = remote.members,
                    nonce = remote.nonce
                )
                withContext(Dispatchers.IO) {
                    InsertGroup(groupInfo)()
                }
            }
        }
    }
}

suspend fun importAccount(data: ByteArray) {
    val account = UserAccountParser.parseUserAccount(data)
    // A null parse result returns before setUserAccount is called.
    account ?: return
    // The account is set on the application before any database write, so it is in place even if
    // the write below fails.
    GalverexApp.getInstance().setUserAccount(account)

    val accountAddr = account.addr
    val dbAccount = withContext(Dispatchers.IO) {
        QueryUserAccount(accountAddr)()
    } ?: run {
        withContext(Dispatchers.IO) {
            InsertUserAccount(account)()
        }
        return
    }

    dbAccount.apply {
        // Five fields are copied onto the stored row; addr equals the lookup key, so it stays the
        // same.
        this.balance = account.balance
        this.name = account.name
        this.avatar = account.avatar
        this.nonce = account.nonce
        this.addr = account.addr
    }
    withContext(Dispatchers.IO) {
        UpdateUserAccount(dbAccount)()
    }
}
}
