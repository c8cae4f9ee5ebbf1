package com.jalsaria.yc.widget;

/**
 * One entry in the chat tool grid: label, icon resource and the action to run on tap.
 */
public interface ChatToolBox$ChatToolItem {
    String getName();

    int getIcon();

    void onItemSelected();
}
