package if_

/**
 * Koin's DefinitionParameters under the short name the definitions import.
 */
typealias a_2 = org.koin.core.parameter.DefinitionParameters
