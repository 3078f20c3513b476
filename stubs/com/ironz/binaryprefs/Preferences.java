// Stand-in for com.ironz.binaryprefs.Preferences (binaryprefs is not on Maven Central): the stored key set and values.
package com.ironz.binaryprefs;

import java.util.Map;
import java.util.Set;

public interface Preferences {
    Map<String, ?> getAll();

    Set<String> keys();
}
