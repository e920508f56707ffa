/*
 * Displays a list of map rows in two styles. A row whose "name" value equals the resource id
 * R.string.group_line gets a divider layout that cannot be clicked and is reported as disabled.
 * Every other row is inflated from the given resource and filled from its "image", "data", "unit"
 * and "name" entries.
 */
package com.bj.section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.TextView

class OutputAdapter(
        private val context: Context,
        private val data: List<Map<String, *>>,
        private val resource: Int,
        from: Array<String>,
        to: IntArray) : SimpleAdapter(context, data, resource, from, to) {

    /**
     * Every call inflates a new view with no parent, so convertView is never reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {
        val inflater = LayoutInflater.from(context)
        val view : View
        if (data[position]["name"] == R.string.group_line) {
            view = inflater.inflate(R.layout.group_line_x, null)
            view.isClickable = false
        } else {
            view = inflater.inflate(resource, null)
            val image = view.findViewById<ImageView>(R.id.image)
            // A non-divider row must hold an Int under "image" and Strings under "data", "unit"
            // and "name". A missing or differently typed value makes these casts throw.
            image.setImageResource(data[position]["image"] as Int)
            val data = view.findViewById<TextView>(R.id.data)
            data.text = this.data[position]["data"] as String
            val unit = view.findViewById<TextView>(R.id.unit)
            unit.text = this.data[position]["unit"] as String
            val name = view.findViewById<TextView>(R.id.name)
            name.text = this.data[position]["name"] as String
        }
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        return data[position]["name"] != R.string.group_line
    }
}
