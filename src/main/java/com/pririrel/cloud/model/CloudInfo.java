package com.pririrel.cloud.model;

import com.free.iab.vip.data.BaseResponse;

/**
 * Cloud up 配置
 */
public class CloudInfo extends BaseResponse {
}
