package com.jalvavo.music.views

import android.app.Dialog
import android.content.Context

/** The video panel's bottom dialogs (the up-next list). */
class VideoDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
