package app.resolution

import P8.H_2

interface ResolutionAnchorProvider {
    /**
     * Gives the resolution anchor for a module, or null when it has none.
     */
    fun resolveAnchor(moduleDescriptor: H_2): H_2?
}
