package com.bj.section

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The list that holds every result list: it bounces past its ends by up to a fifth of its height.
 */
class BouncListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    override fun overScrollBy(deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
                              maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean): Boolean {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
            maxOverScrollX, height / 5, isTouchEvent)
    }
}
