/*
 * Reads res/values/dimens.xml, relative to the working directory, and writes four scaled copies
 * for the sw360dp, sw533dp, sw640dp and sw800dp resource folders. Each line holding "</dimen>" has
 * its integer value rescaled, while every other line is copied unchanged into all four outputs.
 * Each result is printed to the console and then written through writeFile. The parsing assumes
 * one dimen per line, an integer value and a two-letter unit.
 */
package com.huawei.readandwrite.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

public class DimenTool {
    public static void gen() {
        File file = new File("./app/src/main/res/values/dimens.xml");
        BufferedReader reader = null;
        StringBuilder sw360 = new StringBuilder();
        StringBuilder sw533 = new StringBuilder();
        StringBuilder sw640 = new StringBuilder();
        StringBuilder sw800 = new StringBuilder();

        try {
            System.out.println("生成不同分辨率：");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String tempString;
            // 一次读入一行，直到读入null为文件结束
            while ((tempString = reader.readLine()) != null) {
                // For a line like <dimen name="a">100dp</dimen>, startTag is <dimen name="a">,
                // unitAndEndTag is "dp</dimen>" and number is "100".
                if (tempString.contains("</dimen>")) {
                    String startTag = tempString.substring(0, tempString.indexOf(">") + 1);
                    String unitAndEndTag = tempString.substring(tempString.lastIndexOf("<") - 2);

                    String number = tempString.substring(tempString.indexOf(">") + 1, tempString.indexOf("</dimen>") - 2);
                    // A non-integer value such as "1.5" throws NumberFormatException, which the
                    // IOException handler below does not catch.
                    int value = Integer.parseInt(number);
                    // Integer arithmetic runs before rounding: for 100, 100*20/3 = 666, so m533 =
                    // 66.6; 100*45/10 = 450, so m360 = 45.0.
                    float m533 = Math.round(value * 20 / 3) / 10.0f;
                    float m360 = Math.round(value * 45 / 10) / 10.0f;
                    sw360.append(startTag).append(m360).append(unitAndEndTag).append("\n");
                    sw533.append(startTag).append(m533).append(unitAndEndTag).append("\n");
                    // sw640 is value × 0.8 in float math, so 100 becomes 80.0; sw800 keeps the
                    // original line.
                    sw640.append(startTag).append(value * 8 / 10.0f).append(unitAndEndTag).append("\n");
                    sw800.append(tempString).append("\n");
                } else {
                    sw360.append(tempString).append("\n");
                    sw640.append(tempString).append("\n");
                    sw800.append(tempString).append("\n");
                    sw533.append(tempString).append("\n");
                }
            }
            System.out.println("<!--  sw sw360 -->");
            System.out.println(sw360);
            System.out.println("<!--  sw sw533 -->");
            System.out.println(sw533);
            System.out.println("<!-- sw640 -->");
            System.out.println(sw640);
            System.out.println("<!--  sw800 -->");
            System.out.println(sw800);

            String sw360file = "./app/src/main/res/values-sw360dp/dimens.xml";
            String sw533file = "./app/src/main/res/values-sw533dp/dimens.xml";
            String sw640file = "./app/src/main/res/values-sw640dp/dimens.xml";
            String sw800file = "./app/src/main/res/values-sw800dp/dimens.xml";

            writeFile(sw360file, sw360.toString());
            writeFile(sw640file, sw640.toString());
            writeFile(sw533file, sw533.toString());
            writeFile(sw800file, sw800.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * Overwrites the file; its directory must already exist, otherwise the FileNotFoundException
     * is only printed. println adds one trailing newline after the content.
     */
    public static void writeFile(String fileName, String content) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName), StandardCharsets.UTF_8));
            out.println(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static void main(String[] args) {
        gen();
    }
}
