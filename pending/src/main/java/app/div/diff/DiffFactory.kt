/*
 * Returns a DivDiffListener over the view and both data snapshots when DivConfig.isDebug is set,
 * and the shared no-op listener otherwise.
 */
package app.div.diff

import config.DivConfig
import core.DivView
import data.DivData

class DiffFactory(private val div2View: DivView) {

    fun create(oldData: DivData?, newData: DivData?): DiffListener =
        if (DivConfig.isDebug) {
            DivDiffListener(div2View, oldData, newData)
        } else {
            DiffListener.noOp
        }
}
