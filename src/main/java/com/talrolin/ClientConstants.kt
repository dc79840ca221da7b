/*
 * Pins this build's port to one constant from CommonConstants.
 */
package com.talrolin

object ClientConstants {
    const val WWW_PORT = CommonConstants.MEURELO_AZ_PORT_PRO


}
