/*
 * Pulls the three scores out of a speech evaluation result held as XML text. parse walks the start
 * tags in order: a rec_paper tag turns on inRecPaper, and the first read_ tag after it yields a
 * Result from its attributes, returned at once. read_ tags before rec_paper, and any after the
 * first one inside it, are never read.
 */
package com.huawei.readandwrite.xunfei.result.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.xunfei.result.Result;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the evaluation XML: xml_result > read_xxx > rec_paper > read_xxx, whose attributes hold
 * the scores of the whole reading.
 */
public class XmlResultParser {

    /**
     * @return the scores, or null for empty input, a parse error or XML without rec_paper
     */
    public Result parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Stays false until rec_paper is met, which keeps the outer read_ tag from being taken
            // for the scores.
            boolean inRecPaper = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("rec_paper".equals(name)) {
                        inRecPaper = true;
                    } else if (inRecPaper && name.startsWith("read_")) {
                        Result result = new Result();
                        result.total_score = readScore(parser, "total_score");
                        result.phone_score = readScore(parser, "phone_score");
                        result.tone_score = readScore(parser, "tone_score");
                        return result;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Parse errors and malformed score numbers alike end here, and parse then returns
            // null.
            LogUtil.e("XmlResultParser: " + e.toString());
        }
        return null;
    }

    private float readScore(XmlPullParser parser, String attr) {
        String value = parser.getAttributeValue(null, attr);
        // A missing or empty attribute counts as 0.
        return TextUtils.isEmpty(value) ? 0f : Float.parseFloat(value);
    }
}
