/*
 * Binds the generic REST response container to a String payload.
 */
package cn.com.garrolix.xrm.setting;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class AvatarContainer extends RestResponseContainer<String> {
}
