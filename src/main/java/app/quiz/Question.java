/*
 * Holds one multiple-choice quiz question: four answer texts, the number of the correct answer,
 * and a given answer that the quiz updates as the user answers. Every field except givenAnswer is
 * fixed at construction. Equality and hashCode cover all ten fields, including givenAnswer.
 * Answering a question therefore changes its hash, so it should not sit in a hash-based collection
 * while being answered.
 */
package app.quiz;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Question implements Serializable {
    private final String questionId;
    private final String questionText;
    private final String imageName;
    private final String explanation;
    private final String answer1;
    private final String answer2;
    private final String answer3;
    private final String answer4;
    /**
     * Number of the correct answer, counting answer1 as 1; QuestionLoader only produces values 1
     * to 4.
     */
    private final int correctAnswer;
    /**
     * The only mutable field; 0 means no answer has been given yet, which is the value the loader
     * and QuizSession set.
     */
    private int givenAnswer;

    /**
     * The uitleg parameter becomes explanation. Each string is checked for null and the
     * constructor throws at once on a null string, while the two ints are stored without any range
     * check.
     */
    public Question(String id, String question, String image, String uitleg, String answer1, String answer2, String answer3, String answer4, int correctAnswer, int givenAnswer) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(uitleg, "uitleg");
        Intrinsics.checkNotNullParameter(answer1, "answer1");
        Intrinsics.checkNotNullParameter(answer2, "answer2");
        Intrinsics.checkNotNullParameter(answer3, "answer3");
        Intrinsics.checkNotNullParameter(answer4, "answer4");
        this.questionId = id;
        this.questionText = question;
        this.imageName = image;
        this.explanation = uitleg;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.answer4 = answer4;
        this.correctAnswer = correctAnswer;
        this.givenAnswer = givenAnswer;
    }

    public final String getAnswer1() {
        return this.answer1;
    }

    public final String getAnswer2() {
        return this.answer2;
    }

    public final String getAnswer3() {
        return this.answer3;
    }

    public final String getAnswer4() {
        return this.answer4;
    }

    public final int getCorrectAnswer() {
        return this.correctAnswer;
    }

    /**
     * Returns true for the same reference. Otherwise both objects must be Questions with equal
     * strings (compared null-safely by areEqual) and equal correctAnswer and givenAnswer.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Question) {
                Question other = (Question)o;
                if (Intrinsics.areEqual(this.questionId, other.questionId) && Intrinsics.areEqual(this.questionText, other.questionText) && Intrinsics.areEqual(this.imageName, other.imageName) && Intrinsics.areEqual(this.explanation, other.explanation) && Intrinsics.areEqual(this.answer1, other.answer1) && Intrinsics.areEqual(this.answer2, other.answer2) && Intrinsics.areEqual(this.answer3, other.answer3) && Intrinsics.areEqual(this.answer4, other.answer4)) {
                    if (this.correctAnswer == other.correctAnswer) {
                        if (this.givenAnswer == other.givenAnswer) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getGivenAnswer() {
        return this.givenAnswer;
    }

    public final String getQuestionId() {
        return this.questionId;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public int hashCode() {
        // Folds each field into the result with the multiplier 31, using 0 for a null field. For
        // example, if every string hashed to 0, correctAnswer 2 and givenAnswer 0 would give
        // (0*31+2)*31+0 = 62.
        int result = (this.questionId != null ? this.questionId.hashCode() : 0) * 31;
        result = (result + (this.questionText != null ? this.questionText.hashCode() : 0)) * 31;
        result = (result + (this.imageName != null ? this.imageName.hashCode() : 0)) * 31;
        result = (result + (this.explanation != null ? this.explanation.hashCode() : 0)) * 31;
        result = (result + (this.answer1 != null ? this.answer1.hashCode() : 0)) * 31;
        result = (result + (this.answer2 != null ? this.answer2.hashCode() : 0)) * 31;
        result = (result + (this.answer3 != null ? this.answer3.hashCode() : 0)) * 31;
        result = result + (this.answer4 != null ? this.answer4.hashCode() : 0);

        // Because givenAnswer is part of the hash, calling setGivenAnswer changes the hash of the
        // same object.
        return (result * 31 + this.correctAnswer) * 31 + this.givenAnswer;
    }

    public final String getQuestionText() {
        return this.questionText;
    }

    public final String getExplanation() {
        return this.explanation;
    }

    /**
     * No range check is made here; QuizSession.countCorrect counts a question as right only when
     * this value equals correctAnswer.
     */
    public final void setGivenAnswer(int givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String toString() {
        return "QuestionType3(id=" + this.questionId + ", question=" + this.questionText + ", image=" + this.imageName + ", uitleg=" + this.explanation + ", answer1=" + this.answer1 + ", answer2=" + this.answer2 + ", answer3=" + this.answer3 + ", answer4=" + this.answer4 + ", correctAnswer=" + this.correctAnswer + ", givenAnswer=" + this.givenAnswer + ")";
    }
}
