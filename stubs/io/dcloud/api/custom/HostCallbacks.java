// Stand-in, not part of the host's framework: the host's receiving end of an adapter's callbacks.
package io.dcloud.api.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Keeps each callback that the host receives, in order, as "name(arg, arg)", and tells the
 * listener, when one is set, as it arrives.
 */
public abstract class HostCallbacks {
    public static BiConsumer<HostCallbacks, String> listener;

    private final List<String> calls = new ArrayList<>();

    protected final void call(String name, Object... args) {
        String call = name + Arrays.stream(args).map(String::valueOf)
                .collect(Collectors.joining(", ", "(", ")"));
        calls.add(call);
        if (listener != null) {
            listener.accept(this, call);
        }
    }

    public List<String> getCalls() {
        return calls;
    }
}
