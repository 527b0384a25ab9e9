/*
 * Gives RestResponseContainer a concrete RemoteUserModel payload type under its own class name.
 */
package cn.com.garrolix.xrm.user;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class RemoteUserContainerModel extends RestResponseContainer<RemoteUserModel> {
}
