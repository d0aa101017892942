package dbtasks

// app.chat.dbtasks.ConversationDaoHolder under the package ConversationListViewModel imports it by.
typealias ConversationDaoHolder = app.chat.dbtasks.ConversationDaoHolder
