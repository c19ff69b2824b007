/*
 * Gson wrapper for the questions array. Together with Serializable QuestionModel, it lets a whole
 * round be put into one Intent extra.
 */
package mibevel.superdavid.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one category.
 */
public class QuestionResponse implements Serializable {

    @SerializedName("questions")
    List<QuestionModel> questions;

    public List<QuestionModel> getQuestions() {
        return questions;
    }
}
