// Stand-in for the CC (bokecc) live SDK's lottery announcement in a room.
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Equal when lotteryId and status match, null ids counting as equal.
 */
public class LotteryAction {
    private final String lotteryId;
    private final int status;

    public LotteryAction(String lotteryId, int status) {
        this.lotteryId = lotteryId;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LotteryAction)) {
            return false;
        }
        LotteryAction other = (LotteryAction) o;
        return status == other.status && (lotteryId == null ? other.lotteryId == null : lotteryId.equals(other.lotteryId));
    }

    @Override
    public int hashCode() {
        return (lotteryId == null ? 0 : lotteryId.hashCode()) * 31 + status;
    }
}
