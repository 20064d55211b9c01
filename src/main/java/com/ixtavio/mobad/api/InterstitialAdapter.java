package com.ixtavio.mobad.api;

/**
 * The download config an ApiAdapter gives: option and extra option.
 */
public class InterstitialAdapter {
    public final int option;
    public final String extraOption;

    public InterstitialAdapter(int option, String extraOption) {
        this.option = option;
        this.extraOption = extraOption;
    }
}
