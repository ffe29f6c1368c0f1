package com.jalvavo.music.cloudconfig

/**
 * The update config's answer; update is missing when no version is offered.
 */
data class UpdateConfig(val update: UpdateInfo?)

/**
 * The offered version: its versionCode, the page to get it from (empty for the store page) and
 * the text the prompt shows.
 */
data class UpdateInfo(val versionCode: Int, val url: String?, val content: String?)
