package app.chat.dbtasks

class DeleteContactLambda(val contactKey: String) {
    /**
     * Passes contactKey unchanged to findContact; the result type follows that call.
     */
    suspend operator fun invoke() = contactDao.findContact(contactKey)
}
