/*
 * Stand-in for the crash reporter's starter (a reporting service, not rebuilt here): it keeps the
 * kits it is given and sends nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
