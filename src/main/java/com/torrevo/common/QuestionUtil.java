package com.torrevo.common;

import com.torrevo.model.PaperQuestion.PaperQuestion;

import java.util.ArrayList;
import java.util.List;

public class QuestionUtil {

    /** The questions answered correctly (IsCorrect == 1). */
    public static List<PaperQuestion> correctAnswers(List<PaperQuestion> questions) {
        List<PaperQuestion> correct = new ArrayList<PaperQuestion>();
        for (PaperQuestion question : questions) {
            if (question.getIsCorrect() == 1) {
                correct.add(question);
            }
        }
        return correct;
    }
}
