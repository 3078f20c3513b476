/*
 * Lazily created singleton over a private preference file, offering string reads that default to
 * the empty string and string writes. putString uses commit, which blocks until the value reaches
 * disk.
 */
package app.codec;

import android.content.Context;
import android.content.SharedPreferences;

public class RemotePrefs {

    public static RemotePrefs getInstance(Context ctx) {
        if (_this == null)
            _this = new RemotePrefs(ctx);

        return _this;
    }

    private RemotePrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("TVRemoteControlTV", Context.MODE_PRIVATE);
    }

    public String getString(String field) {
        if (prefs != null)
            return prefs.getString(field, "");
        return "";
    }

    public void putString(String field, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(field, value);
        editor.commit();
    }

    //region Variables

    private static RemotePrefs _this;
    private SharedPreferences prefs;

    //endregion
}
