/*
 * Bridges the native-ad loaded callback to AdLoaderUtils.onAdmobNativeLoaded, which receives the
 * loaded ad together with every value captured at construction, in the same order as the
 * constructor parameters.
 */
package ads.appopen

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

/**
 * adHolder is a mutable Ref box, so a value written into it during the callback is seen by every
 * holder of the same reference.
 */
class NativeAdLoadedHandler (
    private val placement: String,
    private val label: String,
    private val onAdLoaded: (((View, NativeAdLoadType)-> Unit)?),
    private val compact: Boolean,
    private val fragment: Fragment,
    private val container: View?,
    private val adHolder: Ref.ObjectRef<NativeAd?>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        AdLoaderUtils.onAdmobNativeLoaded(
            placement,
            label,
            onAdLoaded,
            compact,
            fragment,
            container,
            adHolder,
            nativeAd
        )
    }
}
