/*
 * Mutable width and height mode integers for a native template ad.
 */
package com.ixtavio.mobad.ad.templet;

public class NativeTempletParams {
    public int widthMode;
    public int heightMode;
}
