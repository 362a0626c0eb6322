// Stand-in for the express ad SDK's ad content model (com.dorvanor.sdk.model.AdContent): the texts and image
// URLs a template ad shows.
package com.dorvanor.sdk.model;

public class AdContent {
    private final String title;
    private final String subtitle;
    private final String buttonText;
    private final String iconUrl;
    private final String imageUrl;

    public AdContent(String title, String subtitle, String buttonText, String iconUrl, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
