/*
 * Client-to-server request carrying one reward id string, bound to
 * QuestsNetworking.CLAIM_REWARD_PACKET_ID.
 */
package torterix.mc.quests;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ClaimRewardPayload implements class_8710 {
    public static final class_8710.class_9154<ClaimRewardPayload> TYPE =
            new class_8710.class_9154<>(QuestsNetworking.CLAIM_REWARD_PACKET_ID);

    /**
     * The wire form is only this single string, so decode and encode must stay symmetric.
     */
    public static final class_9139<class_2540, ClaimRewardPayload> CODEC =
            new class_9139<class_2540, ClaimRewardPayload>() {
                @Override
                public ClaimRewardPayload decode(class_2540 buf) {
                    return new ClaimRewardPayload(buf.method_19772()); // readString
                }

                @Override
                public void encode(class_2540 buf, ClaimRewardPayload value) {
                    buf.method_10814(value.rewardId); // writeString
                }
            };

    /**
     * The id is not checked here; ClaimRewardHandler ignores null or blank ids and ids without a
     * known prefix.
     */
    public final String rewardId;

    public ClaimRewardPayload(String rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
