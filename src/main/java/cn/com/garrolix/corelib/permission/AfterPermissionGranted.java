/*
 * Method annotation that carries a request code in value; runtime retention lets it be read by
 * reflection.
 */
package cn.com.garrolix.corelib.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /**
     * 申请的requestCode
     */
    int value();
}
