package hf

/**
 * Koin's Module under the short name KoinSetup takes.
 */
typealias a_2 = org.koin.core.module.Module
