package com.huawei.readandwrite.agent.common;

public interface INoProguard {
    // no proguard
}
