package com.jalvavo.music.home.items

/**
 * The section variable of the channel row's binding; the binding only stores it.
 */
class SectionViewModel
