/*
 * Removes every backslash; the regex "\\\\" matches one literal backslash.
 */
package com.bralaren.direktwetter.utils;

public class StringUtil {

    public static String replace(String str){
        return str.replaceAll("\\\\","");
    }
}
