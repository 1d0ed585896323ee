package com.torrevo.common;

/**
 * The app's own HTML pages, filled by jmustache. Values are put in unescaped ({{{name}}}),
 * because question, direction, explanation, heading and body are HTML themselves.
 * The question pages define showExplanation() and setFontSize(n), which the screens call.
 */
public class HtmlTemplates {

    private static final String questionScript =
            "<script>"
            + "function showExplanation() {"
            + " document.getElementById('explanation').style.display = 'block';"
            + "}"
            + "function setFontSize(n) {"
            + " document.body.style.fontSize = n + 'px';"
            + "}"
            + "</script>";

    private static final String questionBody =
            "<body>"
            + "<div id=\"direction\" class=\"direction\">{{{direction}}}</div>"
            + "<div id=\"question\" class=\"question\">{{{question}}}</div>"
            + "<div id=\"explanation\" class=\"explanation\" style=\"display:none\">"
            + "<b>Explanation</b><br/>{{{explanation}}}</div>"
            + "</body>";

    public static final String questionHtml =
            "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>"
            + "body { background-color: #FFFFFF; color: #212121; font-size: 16px; margin: 8px; }"
            + ".direction { color: #616161; font-style: italic; margin-bottom: 8px; }"
            + ".explanation { border-top: 1px solid #BDBDBD; margin-top: 12px; padding-top: 8px; color: #1B5E20; }"
            + "</style>"
            + questionScript
            + "</head>"
            + questionBody
            + "</html>";

    public static final String questionHtmlNight =
            "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>"
            + "body { background-color: #212121; color: #EEEEEE; font-size: 16px; margin: 8px; }"
            + ".direction { color: #BDBDBD; font-style: italic; margin-bottom: 8px; }"
            + ".explanation { border-top: 1px solid #616161; margin-top: 12px; padding-top: 8px; color: #A5D6A7; }"
            + "</style>"
            + questionScript
            + "</head>"
            + questionBody
            + "</html>";

    public static final String pageTemplate =
            "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>"
            + "body { background-color: #FFFFFF; color: #212121; margin: 8px; }"
            + "h1 { font-size: 20px; }"
            + "</style>"
            + "</head><body>"
            + "{{{heading}}}"
            + "{{{body}}}"
            + "</body></html>";
}
