/*
 * Binds the generic REST response container to Void, so no payload is expected.
 */
package cn.com.garrolix.xrm.setting;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class ChangePasswordResponse extends RestResponseContainer<Void> {
}
