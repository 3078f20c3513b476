// Stand-in for Google UMP consent SDK: ConsentForm (listener type only).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
