package app.chat.dbtasks

// The stored contact of an address (DeleteContactLambda looks it up) under the name some jobs use.
typealias ContactByAddress = DeleteContactLambda
