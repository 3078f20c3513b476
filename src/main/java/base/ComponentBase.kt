package base

/**
 * The base type of the app's UI components (app.ui.component.Component); nothing calls a member of it.
 */
interface ComponentBase
