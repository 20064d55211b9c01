/*
 * Stand-in for the second third-party ad SDK: an image of an ad (its URL).
 */
package com.bytedance.sdk.openadsdk;

public final class TTImage {
    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
