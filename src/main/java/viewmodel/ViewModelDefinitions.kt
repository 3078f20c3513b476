package viewmodel

import modules.DefinitionEntry

/**
 * Koin 2 flagged a view-model definition in its properties. Koin 3.1.6 resolves a view model from
 * its factory definition (what `viewModel { }` declares), so there is nothing left to mark.
 */
fun DefinitionEntry<*>.setIsViewModel() = Unit
