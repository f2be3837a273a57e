package dalrilia.documentviewer.modelClasses;

import java.util.List;

/**
 * One quiz question or flashcard; options is null for a flashcard.
 */
public class StudyItem {
    public String question;
    public String answer;
    public String explanation;
    public List<String> options;
}
