package di

/**
 * The scope a view-model definition runs in (Koin's Scope) under the name the factories import.
 */
typealias InitializerScope = org.koin.core.scope.Scope
