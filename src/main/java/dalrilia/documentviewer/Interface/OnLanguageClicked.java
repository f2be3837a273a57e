/*
 * One-method listener interface that hands implementers the clicked language code string.
 */
package dalrilia.documentviewer.Interface;

public interface OnLanguageClicked {
    void languageCodeClicked(String languageCode);
}
