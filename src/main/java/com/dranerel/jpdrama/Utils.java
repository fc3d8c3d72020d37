/*
 * Looks up a drawable's resource id by its name, giving 0 when none matches.
 */
package com.dranerel.jpdrama;

import android.content.Context;

public class Utils {
    public static int getImageId(Context context, String name) {
        return context.getResources().getIdentifier("drawable/"+name, null, context.getPackageName());
    }
}
