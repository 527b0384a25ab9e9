/*
 * Pairs a language id with its language type string.
 */
package cn.com.garrolix.corelib.model;

public class LanguageEntity {
    public String languageId;
    public String languageType;
}
