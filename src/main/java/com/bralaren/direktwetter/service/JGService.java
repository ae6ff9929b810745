/*
 * Empty subclass of the JPush JCommonService, so the library's common service runs under this
 * app's own class.
 */
package com.bralaren.direktwetter.service;

import cn.jpush.android.service.JCommonService;

public class JGService extends JCommonService {
}
