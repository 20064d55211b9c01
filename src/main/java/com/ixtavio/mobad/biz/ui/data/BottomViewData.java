package com.ixtavio.mobad.biz.ui.data;

/**
 * What the splash bottom view shows next to the app's icon.
 */
public final class BottomViewData {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
