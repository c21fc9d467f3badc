// Stand-in for the ad SDK's class: keeps what its builder was given.
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private String pid;
    private int fetchCount = 1;
    private String rewardVerifyExt;
    private boolean clickToClose;

    public String getPid() { return pid; }
    public int getFetchCount() { return fetchCount; }
    public String getRewardVerifyExt() { return rewardVerifyExt; }
    public boolean isClickToClose() { return clickToClose; }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) { slot.pid = pid; return this; }
        public Builder setFetchCount(int fetchCount) { slot.fetchCount = fetchCount; return this; }
        public Builder setRewardVerifyExt(String ext) { slot.rewardVerifyExt = ext; return this; }
        public Builder setIsClickToClose(boolean clickToClose) { slot.clickToClose = clickToClose; return this; }

        public MsAdSlot build() {
            return slot;
        }
    }
}
