/*
 * Empty load options for NativeTempletAd2.load; it declares no fields.
 */
package com.ixtavio.mobad.ad.templet;

public class TempletLoadParams {
}
