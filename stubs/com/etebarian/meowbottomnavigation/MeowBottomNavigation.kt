/*
 * Stand-in for MeowBottomNavigation, which no registry serves (see README): a row of the added
 * items' icons. show(id) marks that item; a tap marks it and hands its Model to the listener.
 */
package com.etebarian.meowbottomnavigation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class MeowBottomNavigation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    class Model(val id: Int, val icon: Int)

    private var onClickMenu: (Model) -> Unit = {}

    fun add(model: Model) {
        val item = ImageView(context)
        item.tag = model
        item.setImageResource(model.icon)
        item.setOnClickListener {
            show(model.id)
            onClickMenu(model)
        }
        addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun show(id: Int) {
        for (i in 0 until childCount) {
            val item = getChildAt(i)
            item.isSelected = (item.tag as Model).id == id
            item.setBackgroundColor(if (item.isSelected) Color.LTGRAY else Color.TRANSPARENT)
        }
    }

    fun setOnClickMenuListener(listener: (Model) -> Unit) {
        onClickMenu = listener
    }
}
