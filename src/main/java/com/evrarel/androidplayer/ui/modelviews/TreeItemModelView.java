package com.evrarel.androidplayer.ui.modelviews;

/**
 * Three image names, each final and set only in the constructor.
 */
public class TreeItemModelView {
    private final String imageName;
    private final String backgroundImageName;
    private final String elementImageName;

    public TreeItemModelView(String imageName, String backgroundImageName, String elementImageName) {
        this.imageName = imageName;
        this.backgroundImageName = backgroundImageName;
        this.elementImageName = elementImageName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getBackgroundImageName() {
        return backgroundImageName;
    }

    public String getElementImageName() {
        return elementImageName;
    }
}
