/*
 * Stand-in for the second third-party ad SDK: the request for one ad position. Only the code id
 * and the ad count are read by the stand-in's loads; the other settings are taken and not used.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private String codeId;
    private int adCount = 1;

    private AdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
