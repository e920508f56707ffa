/*
 * Switches between two fragments under a toolbar using a two-item menu. onCreate restores
 * itemSelectedID from the "BJ" preferences under this screen's own key and shows the matching
 * fragment, and the menu titles are set once the menu is inflated. Picking an item saves the
 * index, updates itemState and replaces the fragment, and the second one is reachable only when
 * ifBuy is true.
 */
package com.bj.section

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class HanjieLHActivity : AppCompatActivity() {

    var items : List<MenuItem>? = null
    /**
     * Order matches the menu: index 0 for the first item, 1 for the second.
     */
    private val fragmentArray = listOf<Fragment>(LHFragment(), CLHFragment())
    /**
     * Changing this prefix leaves earlier saved choices unread, so the screen falls back to index
     * 0.
     */
    private val selfID = "gaopinH"
    private var itemSelectedID = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "高频焊接薄壁H型钢"

        // Get selected item from sp
        val sheredPreferences: SharedPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        itemSelectedID = sheredPreferences.getInt(selfID+"0", 0)

        // Set the toolbar and show the saved fragment.
        val navigation : Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(navigation)
        // Runs on every creation, so the saved fragment is shown again after a restart.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val itemA = menu!!.getItem(0).apply{setTitle("直边")}
        val itemB = menu.getItem(1).apply{setTitle("卷边")}
        items = listOf(itemA, itemB)
        // Marks the restored choice in the freshly inflated menu.
        itemState(items!!,itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                val sheredPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
                // Saved with commit before the fragment swap, so the write finishes first.
                sheredPreferences.edit().putInt(selfID+"0", itemSelectedID).commit()
                itemState(items!!,itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
            }
            R.id.itemB -> {
                // Without ifBuy, only the note is shown and nothing else changes.
                if (!ifBuy){
                    freeNote2(this,"卷边高频焊接薄壁H型钢")
                }
                else{
                    itemSelectedID = 1
                    val sheredPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
                    sheredPreferences.edit().putInt(selfID+"0", itemSelectedID).commit()
                    itemState(items!!,itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
