package com.evrarel.androidplayer.ui.modelviews;

/**
 * Subscribe page MV
 */
public class SubscribeModelView {
}
