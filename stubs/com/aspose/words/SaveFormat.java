// Stand-in for Aspose.Words (not served here): the one save format the app asks for.
package com.aspose.words;

public final class SaveFormat {

    public static final int PDF = 40;

    private SaveFormat() {
    }
}
