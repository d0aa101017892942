package moshi

// Moshi's classes under the package the checked-in JSON adapters import them from.
typealias JsonAdapter<T> = com.squareup.moshi.JsonAdapter<T>
typealias JsonWriter = com.squareup.moshi.JsonWriter
typealias Moshi = com.squareup.moshi.Moshi
typealias JsonClass = com.squareup.moshi.JsonClass
