package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bravilia.android.tv.universal.remotecontrollerapp.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The premium screen's info sheet: the subscription terms, closed by its button or by swiping down.
 */
class InfoBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.info_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.info_close)?.setOnClickListener { dismiss() }
    }
}
