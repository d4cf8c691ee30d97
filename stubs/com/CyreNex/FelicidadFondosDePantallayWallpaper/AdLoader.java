// Stand-in for the ad network, which can't be reached here: it shows no ad and hides the ad slot.
package com.CyreNex.FelicidadFondosDePantallayWallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
