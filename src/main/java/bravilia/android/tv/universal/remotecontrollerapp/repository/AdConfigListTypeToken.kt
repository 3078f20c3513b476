/*
 * Captures List<RemoteAdConfig> as a runtime type so Gson can deserialize ad config lists.
 */
package bravilia.android.tv.universal.remotecontrollerapp.repository

import com.google.gson.reflect.TypeToken
import com.hm.admanagerx.RemoteAdConfig

class AdConfigListTypeToken : TypeToken<List<RemoteAdConfig>>()
