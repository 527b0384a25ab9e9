/*
 * Binds the REST response container's payload type to a list of MessageModel so responses parse
 * directly into typed messages.
 */
package cn.com.garrolix.xrm.message;

import cn.com.garrolix.corelib.rest.RestResponseContainer;

import java.util.List;

public class MessageContainer extends RestResponseContainer<List<MessageModel>> {

}
