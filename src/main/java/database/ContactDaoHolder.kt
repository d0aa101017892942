package database

// app.chat.dbtasks.ContactDaoHolder under the name (and package) some screens import it by.
typealias ContactDaoHolder = app.chat.dbtasks.ContactDaoHolder
