/*
 * Stand-in for the ActiveAndroid library (annotation.Table), written for this project; not the
 * library's code. Only the members the app calls. Names the SQLite table of a Model class and
 * its integer row id column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** The table name. */
    String name();

    /** The INTEGER PRIMARY KEY column that holds Model.getId(). */
    String id() default "Id";
}
