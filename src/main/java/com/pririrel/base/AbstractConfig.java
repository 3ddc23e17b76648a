/*
 * Base for configuration types that each supply a name through getName.
 */
package com.pririrel.base;

import com.free.iab.vip.base.BaseConfig;

/**
 * 抽象配置类
 */

public abstract class AbstractConfig extends BaseConfig {
    public abstract String getName();
}
