package cn.com.garrolix.xrm.message;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

import java.util.List;

/**
 * REST response whose data is the list of message types.
 */
public class MessageTypeContainer extends RestResponseContainer<List<MessageTypeModel>> {
}
