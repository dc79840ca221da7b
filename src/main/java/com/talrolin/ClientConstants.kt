package com.talrolin

object ClientConstants {
    /**
     * Duplicates a port value in CommonConstants, so editing one does not change the other.
     */
    const val WWW_PORT = 5131


}
