/*
 * Adds the translucent status flag to the activity's window, so content may draw under the status
 * bar.
 */
package com.fensatia.game.h5sdk.Utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 半透明状态栏
     */
    public static void setHalfTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
