/*
 * Groups questions and stamps documentId onto each question's prefix at construction, and the
 * cache starts empty.
 */
package app.survey;

import java.util.HashMap;

public final class QuestionSet {
    public String documentId = "YOUR_DOCUMENT_ID";
    public Question[] questions;
    public HashMap<String, String> cache;


    public QuestionSet(Question[] questions) {
        this.questions = questions;
        for (int i = 0; i < questions.length; i++) {
            // This mutates the passed questions, and changing documentId afterwards does not
            // update their prefixes.
            questions[i].prefix = documentId;
        }
        cache = new HashMap<>();
    }
}
