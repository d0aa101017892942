package lf

/**
 * Koin's Scope under the short name the definitions import.
 */
typealias b_2 = org.koin.core.scope.Scope
