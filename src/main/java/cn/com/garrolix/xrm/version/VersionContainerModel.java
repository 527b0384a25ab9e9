/*
 * Typed REST response envelope whose data payload is a VersionModel.
 */
package cn.com.garrolix.xrm.version;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class VersionContainerModel extends RestResponseContainer<VersionModel> {
}
