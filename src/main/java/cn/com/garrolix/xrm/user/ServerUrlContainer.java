/*
 * Gives RestResponseContainer a concrete String payload type under its own class name.
 */
package cn.com.garrolix.xrm.user;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class ServerUrlContainer extends RestResponseContainer<String> {
}
