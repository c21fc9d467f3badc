// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom.type.interstitial;

import android.app.Activity;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

/** An interstitial: shown over the activity until closed. */
public abstract class UniAdCustomInterstitialLoader extends UniAdCustomBaseLoader {

    public abstract void show(Activity activity);
}
