/*
 * Holds a single public isSuccess flag, which is false until assigned.
 */
package cn.com.garrolix.xrm.model;

public class BooleanEntity {
    public boolean isSuccess;
}
