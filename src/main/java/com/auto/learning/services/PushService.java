/*
 * Subclasses the JPush common service without adding any behaviour.
 */
package com.auto.learning.services;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
