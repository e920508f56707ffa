/*
 * Hosts one of two fragments, the standard one at index 0 and the custom one at index 1, and lets
 * the toolbar menu switch between them. The chosen index is kept in the "BJ" preferences under
 * "csteel0", restored in onCreate and rewritten on every switch. Switching to the custom fragment
 * happens only when ifBuy is true; otherwise freeNote2 is shown and nothing changes.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem

class CSteelActivity:AppCompatActivity() {
    var items: List<MenuItem>? = null
    private val selfID = "csteel"
    private var itemSelectedID = 0
    /**
     * Created once per activity instance, so every switch reuses the same fragment objects; the
     * index order must match itemA and itemB.
     */
    private val fragmentArray = listOf<Fragment>(
        CSteelBZFragment(),
        CSteelZDYFragment(),
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "C 型钢"
        itemSelectedID = getSharedPreferences("BJ", Context.MODE_PRIVATE)
            .getInt("${selfID}0", 0)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentView, fragmentArray[itemSelectedID])
            .commit()
    }

    //menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        // The menu's first two items are retitled here and stored in items, which
        // onOptionsItemSelected needs to be filled before any item is tapped.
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
                getSharedPreferences("BJ", Context.MODE_PRIVATE)
                    .edit().putInt("${selfID}0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                // The index is saved before the fragment is replaced, so the next onCreate
                // restores the same choice.
                supportFragmentManager.beginTransaction().replace(
                    R.id.fragmentView,
                    fragmentArray[itemSelectedID]
                ).commit()

            }
            R.id.itemB -> {
                if (!ifBuy) {
                    freeNote2(this, "自定义")
                } else {
                    itemSelectedID = 1
                    getSharedPreferences("BJ", Context.MODE_PRIVATE)
                        .edit().putInt("${selfID}0", itemSelectedID).commit()
                    itemState(items!!, itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fragmentView,
                        fragmentArray[itemSelectedID]
                    ).commit()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }
}
