package com.jalvavo.music.event

/**
 * 空事件
 */
class NoopEvent
