// Stand-in for the host framework's class: a value holder that the host fills.
package io.dcloud.api.custom.base;

/** One ad request: the network's slot id, how many ads, the user and the host's extra. */
public class UniAdSlot {
    public String slotId;
    public int adCount;
    public String userId;
    public String extra;

    public String getSlotId() { return slotId; }
    public int getAdCount() { return adCount; }
    public String getUserId() { return userId; }
    public String getExtra() { return extra; }
}
