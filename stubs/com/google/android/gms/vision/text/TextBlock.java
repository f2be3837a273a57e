// Stand-in for Mobile Vision (not served here): one block (paragraph) of recognised text.
package com.google.android.gms.vision.text;

public final class TextBlock {

    private final String value;

    TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
