package dalrilia.documentviewer.modelClasses;

/**
 * One row of the language picker: the flag, the language's own name and its code.
 */
public class LanguagesModel {
    String icon;
    String name;
    String languageCode;

    public LanguagesModel(String icon, String name, String languageCode) {
        this.icon = icon;
        this.name = name;
        this.languageCode = languageCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
