/*
 * Shows one of two fragments in R.id.fragmentView, chosen from the toolbar menu and remembered in
 * the "BJ" preferences under selfID + "0". onCreate restores the stored index (0 by default) and
 * shows that fragment. onCreateOptionsMenu fills items, which onOptionsItemSelected dereferences,
 * so the menu must exist before any item is handled.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class RezhaGBActivity : AppCompatActivity() {
    /**
     * The preference stores an index into this list, so only 0 and 1 are valid. Any other stored
     * value throws on lookup.
     */
    private val fragmentArray = listOf<Fragment>(GBBZFragment(), GBZDYFragment())
    private var itemSelectedID = 0
    private val selfID = "rezhaGB"
    var items : List<MenuItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "热轧钢棒"

        itemSelectedID = getSharedPreferences("BJ",
                Context.MODE_PRIVATE).getInt(
                selfID + "0", 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportFragmentManager.beginTransaction().replace(
                R.id.fragmentView,
                fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val itemA = menu!!.getItem(0)
        itemA.title = "标准"
        val itemB = menu.getItem(1)
        itemB.title = "自定义"

        items = listOf(itemA, itemB)

        itemState(items!!, itemSelectedID)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                // commit() writes to storage before it returns, so the index is persisted before
                // the fragment switch.
                getSharedPreferences("BJ",
                        Context.MODE_PRIVATE).edit().putInt(
                        selfID + "0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction().replace(
                        R.id.fragmentView,
                        fragmentArray[itemSelectedID]).commit()
            }

            // When getIfBuy() returns false, only freeNote2 runs. The index, stored value, menu
            // state and shown fragment all stay as they were.
            R.id.itemB -> if (!getIfBuy()) {
                freeNote2(this, "自定义")
            } else {
                itemSelectedID = 1
                getSharedPreferences("BJ",
                        Context.MODE_PRIVATE).edit().putInt(
                        selfID + "0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction().replace(
                        R.id.fragmentView,
                        fragmentArray[itemSelectedID]).commit()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }
}
