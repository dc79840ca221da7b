package com.framework

/**
 * What the page hands over for the maintenance screen, as JSON.
 */
class MaintenancePage(val title: String?, val text: String?)
