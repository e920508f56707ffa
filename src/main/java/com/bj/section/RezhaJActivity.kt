/*
 * Shows one of two fragments on a toolbar screen and lets the options menu switch between them,
 * remembering the choice in the "BJ" shared preferences. onCreate reads the saved index and places
 * that fragment in fragmentView. onCreateOptionsMenu titles the two menu items, keeps them in
 * items and marks the saved one through itemState. onOptionsItemSelected then saves and marks the
 * chosen index and swaps in its fragment, with the second choice gated by ifBuy.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class RezhaJActivity : AppCompatActivity() {
    /**
     * Null until onCreateOptionsMenu runs; the menu handlers dereference it with !!, so they rely
     * on the menu having been built first.
     */
    var items: List<MenuItem>? = null
    private val selfID = "rezhaJ"
    private var itemSelectedID = 0
    private val fragmentArray: List<Fragment> = listOf(RezhaDJFragment(), RezhaBDJFragment())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "热轧角钢"
        // The key is selfID + "0", that is "rezhaJ0"; with nothing stored the index is 0, so the
        // first fragment shows.
        itemSelectedID = getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt(selfID + "0", 0)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val item0 = menu!!.getItem(0)
        item0.title = "等边"
        val item1 = menu.getItem(1)
        item1.title = "不等边"
        items = listOf(item0, item1)
        itemState(items!!, itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID + "0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
            }

            R.id.itemB -> {
                if (!ifBuy) {
                    freeNote2(this, "不等边角钢")
                } else {
                    itemSelectedID = 1
                    getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID + "0", itemSelectedID).commit()
                    itemState(items!!, itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                }
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }

        }
        return true
    }
}
