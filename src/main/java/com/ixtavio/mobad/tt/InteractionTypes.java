package com.ixtavio.mobad.tt;

/**
 * Maps the second SDK's interaction type (1 opens a web page, 2 downloads an app, 3 dials a
 * number) to the click report's type and action.
 */
final class InteractionTypes {
    private InteractionTypes() {
    }

    static String toReportType(int interactionType) {
        return interactionType >= 1 && interactionType <= 3 ? String.valueOf(interactionType) : "0";
    }

    static String toReportAction(int interactionType) {
        switch (interactionType) {
            case 1:
                return "browser";
            case 2:
                return "download";
            case 3:
                return "dial";
            default:
                return "";
        }
    }
}
