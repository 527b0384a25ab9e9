/*
 * Binds the generic REST response container to the mobile menu payload type.
 */
package cn.com.garrolix.xrm.menu;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

public class MobileMenuContainer extends RestResponseContainer<MobileSystemMenuModel> {
}
