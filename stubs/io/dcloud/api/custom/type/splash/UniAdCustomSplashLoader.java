// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom.type.splash;

import android.view.ViewGroup;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

/** A splash ad: shown into the host's container at start-up. */
public abstract class UniAdCustomSplashLoader extends UniAdCustomBaseLoader {

    public abstract void show(ViewGroup container);
}
