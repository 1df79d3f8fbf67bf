// Stand-in for the GroMore ad SDK's RewardItem: a reward with no server-side data.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    public Map<String, Object> getCustomData() {
        return null;
    }

    public boolean rewardVerify() {
        return true;
    }
}
