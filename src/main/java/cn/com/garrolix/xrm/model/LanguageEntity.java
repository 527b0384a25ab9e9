/*
 * Holds a single language type value in a public field.
 */
package cn.com.garrolix.xrm.model;

public class LanguageEntity {
    public String languageType;
}
