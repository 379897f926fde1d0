/*
 * Immutable pair of a file name and its Base64 text, as ScreenshotStore.readAsAttachments produces
 * for each stored path and ReportDraft.toJson writes out.
 */
package com.sysabex.sdk.model;

public final class EncodedFile {

    private String name;
    private String data;

    public EncodedFile(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public final String getData() {
        return data;
    }

    public final String getName() {
        return name;
    }
}
