/*
 * Shows list rows from maps like those builtdAdapterData makes. Separator entries get a plain
 * divider layout, and all other entries get the item layout with image, name and detail. getView
 * and isEnabled run the same test on "name", so separators are drawn differently and also ignore
 * clicks.
 */
package com.bj.section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SimpleAdapter
import android.widget.TextView

class MyListAdapter(private val context: Context, private val data: List<Map<String, *>>, private val resource: Int, from : Array<String>, to : IntArray)
    : SimpleAdapter(context, data, resource, from, to) {
    override fun getView(position:Int, convertView: View?, parent: ViewGroup):View {
        //自定义适配器
        val inflater = LayoutInflater.from(context)
        var view: View? = null
        // A new view is inflated for every position. Rows other than separators need an Int
        // "image" and a String "name" and "detail", or the casts throw.
        if (data.get(position)["name"] == R.string.group_line) {
            view = inflater.inflate(R.layout.group_line, null)
            view.isClickable = false
        } else {
            view = inflater.inflate(resource, null)
            val imageView: ImageView = view.findViewById(R.id.image)
            imageView.setImageResource(data[position]["image"] as Int)
            val nameText : String = data[position]["name"] as String
            val name: TextView = view.findViewById(R.id.name)
            name.text = nameText
            val detail: TextView = view.findViewById(R.id.detail)
            detail.text = data[position]["detail"] as String
        }
        return view!!
    }

    override fun isEnabled(position: Int): Boolean {
        //"group_line"对应的position不能响应点击事件
        return data[position]["name"] != R.string.group_line
    }
}
