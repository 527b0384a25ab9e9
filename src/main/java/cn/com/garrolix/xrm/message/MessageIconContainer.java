package cn.com.garrolix.xrm.message;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

/**
 * REST response whose data is one icon string, fetched per message type code.
 */
public class MessageIconContainer extends RestResponseContainer<String> {
}
