package com.ixtavio.mobad.biz.tasks.core;

/**
 * The task settings AdFactoryBase hands the native v1 proxy.
 */
public class ChannelTaskConfig {
    public ChannelTaskConfig() {
    }
}
