package cast;

import android.media.Image;
import android.media.ImageReader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeImageReader;

/**
 * Test helper: Robolectric's native ImageReader hands out an image on every acquire, so
 * acquireLatestImage never finds the queue drained and loops. Here each posted frame is the only
 * queued one: after it, the queue is empty.
 */
@Implements(value = ImageReader.class, minSdk = 28, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowQueuedImageReader extends ShadowNativeImageReader {
    @Implementation
    protected static void __staticInitializer__() {
        ShadowNativeImageReader.__staticInitializer__();
    }

    @Implementation
    protected Image acquireNextImageNoThrowISE() {
        return null;
    }
}
