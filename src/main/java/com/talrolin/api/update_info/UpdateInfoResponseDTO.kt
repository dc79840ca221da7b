package com.talrolin.api.update_info

/** The server's update info, read by Splash.check. */
data class UpdateInfoResponseDTO(
    val doNotShowInReleaseMode: Boolean = false,
    val build: Int = 0,
    val ignoreVersion: Int = 0,
    val mandatory: Boolean = false,
    val title: String = "",
    val subTitle: String = "",
    val content: String = "",
    val url: String = ""
)
