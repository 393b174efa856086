/* Stand-in for the Facebook Audience Network SDK (an ad service): no ad ever loads. */
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {
    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }
}
