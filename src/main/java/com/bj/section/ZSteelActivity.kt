/*
 * Runs the same two-fragment toolbar pattern for the Z section. The index stored under "zsteel0"
 * in the "BJ" preferences picks which fragment fills fragmentView on start. The options menu
 * relabels its two items and marks the stored one via itemState, and each menu choice writes the
 * new index, re-marks the items and replaces the fragment.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class ZSteelActivity : AppCompatActivity() {
    var items: List<MenuItem>? = null
    private val selfID = "zsteel"
    private var itemSelectedID = 0
    /**
     * Both fragments are built once per activity instance, and the stored index is used directly
     * as the position in this two-element list.
     */
    private val fragmentArray: List<Fragment> = listOf(ZSteelBZFragment(), ZSteelZDYFragment())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "Z 型钢"
        itemSelectedID = getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt(selfID + "0", 0)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val item0 = menu!!.getItem(0)
        item0.title = "标准"
        val item1 = menu.getItem(1)
        item1.title = "自定义"
        items = listOf(item0, item1)
        itemState(items!!, itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                // commit() writes the preference synchronously, so the choice is stored before the
                // fragment swap begins.
                getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID + "0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
            }

            R.id.itemB -> {
                // When ifBuy is false only freeNote2 runs before returning true early, so
                // itemSelectedID, the saved preference and the shown fragment stay as they were.
                if (!ifBuy) {
                    freeNote2(this, "自定义")
                    return true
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
