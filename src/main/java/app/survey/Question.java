/*
 * Holds one survey question's title and answer arrays. buildKey joins prefix and suffix, and
 * QuestionSet supplies the prefix.
 */
package app.survey;

public final class Question {
    public String title;
    public String suffix;
    public String prefix;
    public String[] answers;
    public String correctAnswers[];

    public Question(String[] buttons) {
        // The one-argument form reuses the same array for answers and correctAnswers, so their
        // lengths match.
        suffix = "1718895265";
        title = "Rating";
        answers = buttons;
        correctAnswers = buttons;
    }

    public Question(String title, String[] buttons, String[] correctButtons) {
        suffix = "2114798742";
        this.title = title;
        answers = buttons;
        correctAnswers = correctButtons;
        if (answers.length != correctAnswers.length) {
            throw new IllegalStateException("Answers length must be the same");
        }
    }

    public final String buildKey() {
        // While prefix is still unset, this yields "null_" followed by the suffix.
        return prefix + "_" + suffix;
    }
}
