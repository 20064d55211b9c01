/* Stands in for the first third-party ad SDK (com.qq.e.*): when an app download asks first. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
