package app.ui.component

import config.ComponentConfig

/**
 * Creates [Component] instances from a [ComponentConfig].
 */
interface ComponentFactory {
    /**
     * Builds one Component for the given configuration; implementations pick the concrete type.
     */
    fun create(config: ComponentConfig): Component
}
