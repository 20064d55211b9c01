/*
 * Empty options type that RewardAd.loadAd takes; it declares no fields.
 */
package com.ixtavio.mobad.ad;

public class LoadOptions {
}
