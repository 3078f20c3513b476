package config

/**
 * The configuration a UI component is built from (app.ui.component.ComponentFactory); nothing reads a member of it.
 */
interface ComponentConfig
