/*
 * Mutable holder for one network: encryMode, hasPassword, pwdString, ssidString.
 */
package com.valletor.kwifi_lib

data class WifiBeanInfo(
    var encryMode: String? = null,
    var hasPassword: Boolean = false,
    var pwdString: String? = null,
    var ssidString: String? = null
)
