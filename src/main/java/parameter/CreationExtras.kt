package parameter

/**
 * The parameters handed to a view-model definition (Koin's DefinitionParameters) under the name the
 * factories import.
 */
typealias CreationExtras = org.koin.core.parameter.DefinitionParameters
