/*
 * Holds a tree item's image names and optional text, read only through getters; no setters exist,
 * so an instance never changes after construction.
 */
package com.evrarel.androidplayer.ui.modelviews;

/**
 * Three image names and a text, each final and set only in the constructor.
 */
public class TreeItemModelView {
    private final String imageName;
    private final String backgroundImageName;
    private final String elementImageName;
    private final String text;

    public TreeItemModelView(String imageName, String backgroundImageName, String elementImageName) {
        // Delegates with a null text, so getText returns null for items built this way and callers
        // must allow for that.
        this(imageName, backgroundImageName, elementImageName, null);
    }

    public TreeItemModelView(String imageName, String backgroundImageName, String elementImageName, String text) {
        this.imageName = imageName;
        this.backgroundImageName = backgroundImageName;
        this.elementImageName = elementImageName;
        this.text = text;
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

    public String getText() {
        return text;
    }
}
