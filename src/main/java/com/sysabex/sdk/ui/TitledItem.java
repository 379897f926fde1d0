/*
 * An item that has a title and can be asked to refresh its content.
 */
package com.sysabex.sdk.ui;

public interface TitledItem {
    void refresh();

    String getTitle();


}
