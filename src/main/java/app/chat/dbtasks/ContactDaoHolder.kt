package app.chat.dbtasks

import app.chat.dao.ContactDao

/**
 * Holds the contact DAO used by the database tasks.
 */
object ContactDaoHolder {
    /**
     * Must be assigned before any task runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactDao: ContactDao
}
