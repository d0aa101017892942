package app.chat.dbtasks

class CountExpiredMessagesLambda(val ageMillis: Int) {
    /**
     * The Int age widens to Long before subtracting. For example, 86,400,000 gives a cutoff one
     * day before now.
     */
    suspend operator fun invoke() = msgDao.getByConversation(System.currentTimeMillis() - ageMillis)
}
