/*
 * An open DialogContract implementation that keeps a BaseActivity and a nullable DialogModel
 * privately and adds no members.
 */
package com.jalvavo.music.module.dialog

import com.jalvavo.music.activities.base.BaseActivity
import com.jalvavo.music.module.dialog.model.DialogModel

open class DialogPresenter(private var activity: BaseActivity,private var model: DialogModel?): DialogContract{


}
