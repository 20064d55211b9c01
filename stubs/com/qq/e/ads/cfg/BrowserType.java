/* Stands in for the first third-party ad SDK (com.qq.e.*): where a clicked ad opens. */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner, Sys
}
