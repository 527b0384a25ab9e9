/*
 * Stand-in for the ActiveAndroid library (annotation.Column), written for this project; not the
 * library's code. Only the members the app calls. Marks a Model field that is stored in the
 * column of the given name.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only name exists here, and every use must give it; ActiveAndroid's Column makes the name
 * optional and also carries attributes such as length and notNull.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** The column name. */
    String name();
}
