package app.chat.dbtasks

class ContactQuery(private val contactKey: String) {
    /**
     * Each call queries again; this class keeps no result between calls.
     */
    suspend fun execute()= ContactDaoHolder.contactDao.findNameTuple(contactKey)
}
