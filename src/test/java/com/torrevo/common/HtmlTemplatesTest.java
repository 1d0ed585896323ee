/*
 * Renders HtmlTemplates.questionHtml with JMustache the way the question screens do. It checks
 * that HTML in a value is left unescaped, that keys left out render empty, that no tags remain,
 * and that the page's script functions are present.
 */
package com.torrevo.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samskivert.mustache.Mustache;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HtmlTemplatesTest {

    @Test
    public void questionPageHasHtmlUnescapedAndMissingKeysEmpty() {
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("question", "<p>Capital of <b>Maharashtra</b>?</p>");

        // As QuestionPaperActivity and QuestionNewActivity compile it; no explanation or direction.
        String html = Mustache.compiler().defaultValue("").compile(HtmlTemplates.questionHtml)
                .execute(valueMap);

        assertTrue(html.contains("<p>Capital of <b>Maharashtra</b>?</p>"));
        // The direction div is still there but empty, because defaultValue("") fills the missing
        // key.
        assertTrue(html.contains("<div id=\"direction\" class=\"direction\"></div>"));
        assertFalse(html.contains("{{"));
        assertTrue(html.contains("function showExplanation()"));
        assertTrue(html.contains("function setFontSize(n)"));
    }
}
