package com.ixtavio.mobad.biz.tasks.channel;

import com.ixtavio.mobad.biz.tasks.model.ChannelRequest;
import com.ixtavio.mobad.biz.tasks.model.ChannelResponse;

/**
 * Asks the SDK's server for the channel of a download package.
 */
public interface ChannelTask {
    /**
     * The server's answer, or null when the server answers no HTTP 200.
     */
    ChannelResponse fetch(ChannelRequest request) throws Exception;
}
