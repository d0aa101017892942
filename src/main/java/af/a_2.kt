package af

/**
 * Koin's KoinApplication under the short name KoinSetup takes.
 */
typealias a_2 = org.koin.core.KoinApplication
