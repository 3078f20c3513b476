package app.ui.component

import base.ComponentBase
import config.ComponentConfig

/**
 * A UI element that exposes its ComponentConfig alongside ComponentBase members.
 */
interface Component : ComponentBase {

    /** The configuration of this component. */
    val config: ComponentConfig
}
