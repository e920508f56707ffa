/*
 * Hosts one of two section fragments under a toolbar and lets the menu switch between them. The
 * chosen index is stored in the "BJ" preferences and reloaded in onCreate, so the last choice
 * reopens. Both fragments are created once per activity and swapped in with replace, and itemState
 * receives the menu items and the current index after every change.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_toolbar.*

class ZuheJiaoActivity : AppCompatActivity() {
    private val selfID = "zuheJiao"
    private val fragmentArray = listOf<Fragment>(ZuheDJFragment(),ZuheBDJFragment())
    private var itemSelectedID = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "组合角钢"
        val sp = getSharedPreferences("BJ",Context.MODE_PRIVATE)
        // Index 0 is the default; the value picks from fragmentArray, so only 0 or 1 are expected.
        itemSelectedID = sp.getInt(selfID+"0",0)

        setSupportActionBar(toolbar)
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView,fragmentArray[itemSelectedID]).commit()
    }

    // This stays null until onCreateOptionsMenu runs; the selection handler dereferences it,
    // relying on the menu having been built before any item can be picked.
    var items : List<MenuItem>?= null
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val item1 = menu!!.getItem(0)
        item1.title = "等边"
        val item2 = menu.getItem(1)
        item2.title = "不等边"
        items = listOf(item1, item2)
        itemState(items!!,itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isOK = true
        when(item.itemId){
            R.id.itemA ->{
                itemSelectedID = 0
                getSharedPreferences("BJ",Context.MODE_PRIVATE).edit().putInt(selfID+"0",itemSelectedID).commit()
                itemState(items!!,itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView,fragmentArray[itemSelectedID]).commit()
            }
            R.id.itemB -> {
                // The second choice is applied only while ifBuy is true; otherwise freeNote2 is
                // called, and the saved index, menu state and shown fragment stay as they were.
                if (ifBuy){
                    itemSelectedID = 1
                    getSharedPreferences("BJ",Context.MODE_PRIVATE).edit().putInt(selfID+"0",itemSelectedID).commit()
                    itemState(items!!,itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView,fragmentArray[itemSelectedID]).commit()
                 } else {
                    freeNote2(this,"不等边组合角钢")
                }
            }
            else -> isOK = super.onOptionsItemSelected(item)
        }
        return isOK
    }
}
