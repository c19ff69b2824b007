/*
 * Gson model of one question: its text, an image string, the answer texts and the right answer.
 * Callers find the right button by comparing button text with getRightAnswer, so the two strings
 * must match exactly. Serializable so whole rounds can go in an Intent.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One question with its answers; rightAnswer is the text of the right one.
 */
public class QuestionModel implements Serializable {

    @SerializedName("question")
    String question;

    @SerializedName("image")
    String image;

    @SerializedName("answers")
    List<String> answers;

    @SerializedName("right_answer")
    String rightAnswer;

    public String getQuestion() {
        return question;
    }

    public String getImage() {
        return image;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
