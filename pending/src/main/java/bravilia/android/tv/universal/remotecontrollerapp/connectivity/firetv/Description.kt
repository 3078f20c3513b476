package bravilia.android.tv.universal.remotecontrollerapp.connectivity.firetv

import V3.a_2
import V3.c_2
import androidx.annotation.Keep

@Keep
class Description {
    @a_2
    @c_2("description")
    var description: String? = null
}
