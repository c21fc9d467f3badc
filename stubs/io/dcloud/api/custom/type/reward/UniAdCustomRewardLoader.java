// Stand-in for the host framework's class: only the members that the adapter uses.
package io.dcloud.api.custom.type.reward;

import android.app.Activity;

import io.dcloud.api.custom.type.UniAdCustomBaseLoader;

/** A reward video: shown full screen over the activity, rewards the user when watched. */
public abstract class UniAdCustomRewardLoader extends UniAdCustomBaseLoader {

    public abstract void show(Activity activity);

    public void onReward() {
        call("onReward");
    }
}
