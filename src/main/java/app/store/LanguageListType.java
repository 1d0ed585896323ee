/*
 * Gson type token capturing ArrayList<SupportingLanguage> so the language list serializes with its
 * element type.
 */
package app.store;

import com.torrevo.model.Exam.SupportingLanguage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LanguageListType extends TypeToken<ArrayList<SupportingLanguage>> {
    final ExamDao owner;

    LanguageListType(ExamDao owner)
    {
        super();
        this.owner = owner;
    }
}
